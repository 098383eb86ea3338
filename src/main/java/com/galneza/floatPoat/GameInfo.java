/*
 * Data holder for one game entry, filled through setters and read by ApkListAdapter for the name,
 * type, download count, icon and download URL. Every field starts as an empty string, so a getter
 * returns "" rather than null until a setter stores something else. Id, score and file size have
 * setters but no getters, and they are read only by toString.
 */
package com.galneza.floatPoat;

public class GameInfo {
    private String id = "";
    private String gameName = "";
    private String icon = "";
    private String score = "";
    private String gameType = "";
    private String fileSize = "";
    private String downloadUrl = "";
    private String downloadCount = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadCount() {
        return this.downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getGameType() {
        return this.gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, which gives the whole entry in one line for
        // logging.
        return "Game [id=" + this.id + ", gameName=" + this.gameName + ", icon=" + this.icon + ", score=" + this.score + ", gameType=" + this.gameType + ", fileSize=" + this.fileSize + ", downloadUrl=" + this.downloadUrl + ", downloadCount=" + this.downloadCount + "]";
    }
}
