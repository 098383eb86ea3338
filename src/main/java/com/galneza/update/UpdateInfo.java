/*
 * Plain holder, filled through setters and read by UpdateActivity. result decides whether a reply
 * is used, updateType decides forced versus optional, and versions and updateTip make up the
 * screen's text.
 */
package com.galneza.update;

/**
 * The platform's update reply: UpdateApp fills every field, UpdateVerPack only url and updateTip.
 */
public class UpdateInfo {
	private boolean result;
	private String message;
	private String versions;
	private String url;
	/**
	 * Kept as a string. UpdateActivity.isForced treats only "0" as optional.
	 */
	private String updateType;
	private String updateTip;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getVersions() {
		return versions;
	}

	public void setVersions(String versions) {
		this.versions = versions;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public String getUpdateTip() {
		return updateTip;
	}

	public void setUpdateTip(String updateTip) {
		this.updateTip = updateTip;
	}
}
