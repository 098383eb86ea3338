/*
 * Binds a list of GameInfo entries to rows inflated from a layout the caller chooses. Each row
 * shows the game's name, type and download count, an icon fetched by ImageLoader, and a button
 * wired to a DownloadClickListener for that game's URL. While binding a row, getView derives an
 * APK file name from the game's download URL. For each cachedApks entry with that name, it asks
 * isValidArchive whether the matching file in apkDir can be parsed, and deletes the file if it
 * cannot.
 */
package com.galneza.floatPoat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galneza.config.AppConfig;
import com.galneza.sdk.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApkListAdapter extends BaseAdapter {
    private int layoutId;
    private Context context;
    /**
     * Holds GameInfo objects; getView casts each element by position, so an element of any other
     * type fails there.
     */
    private List items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Handler handler;
    /**
     * Entries are HashMaps whose "name" value is an APK file name without the ".apk" suffix,
     * compared with the name derived from a download URL.
     */
    private ArrayList cachedApks = new ArrayList();
    /**
     * Directory under external storage where a cached entry's file is looked for as its name plus
     * ".apk".
     */
    String apkDir = Environment.getExternalStorageDirectory().getPath() + "/49app";

    public ApkListAdapter(Context context, int layoutId, List items, Handler handler) {

        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        // The drawable is decoded once here and the one ImageLoader serves every row this adapter
        // binds.
        this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), AppConfig.getResourceId(context, "icon", "drawable")));
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not the GameInfo; a handler holding only the icon view can
        // recover the game from its tag instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameItemHolder itemHolder;
        // A fresh row gets its five views looked up once and kept in the tag, so a recycled row
        // skips the lookups; the null parent means the row root's layout params are not applied.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutId, null);
            itemHolder = new GameItemHolder();
            itemHolder.icon = (ImageView) convertView.findViewById(AppConfig.getResourceId(this.context, "icon_game_image", "id"));
            itemHolder.gameName = (TextView) convertView.findViewById(AppConfig.getResourceId(this.context, "icon_game_name", "id"));
            itemHolder.subtitle = (TextView) convertView.findViewById(AppConfig.getResourceId(this.context, "icon_game_sub", "id"));
            itemHolder.downloadCount = (TextView) convertView.findViewById(AppConfig.getResourceId(this.context, "icon_game_sub_ca", "id"));
            itemHolder.button = (Button) convertView.findViewById(AppConfig.getResourceId(this.context, "icon_game_button", "id"));
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (GameItemHolder) convertView.getTag();
        }
        GameInfo game = (GameInfo) this.items.get(position);
        itemHolder.gameName.setText(game.getGameName());
        itemHolder.subtitle.setText(game.getGameType());
        itemHolder.downloadCount.setText("| 下载数：" + game.getDownloadCount());
        this.imageLoader.display(game.getIcon(), itemHolder.icon);
        itemHolder.icon.setTag(game);
        // A new listener is attached on every bind, replacing the one left on a recycled button,
        // so the button always acts on the game now shown.
        itemHolder.button.setOnClickListener(new DownloadClickListener(this.context, game.getDownloadUrl(), itemHolder.button, "down"));
        // Takes the text after the last "/" up to the first ".apk", or up to the end if there is
        // none; both "files/game.apk" and "files/game" yield "game".
        String apkFileName = game.getDownloadUrl().substring(game.getDownloadUrl().lastIndexOf("/") + 1, game.getDownloadUrl().contains(".apk") ? game.getDownloadUrl().indexOf(".apk") : game.getDownloadUrl().length());
        // Delete a cached APK for this game if it can no longer be parsed as a package archive
        for (int index = 0; index < this.cachedApks.size(); ++index) {
            // Only an entry whose name equals the derived name is checked, and its file is tested
            // first, so a readable APK is kept.
            if ((apkFileName.equals(((HashMap) this.cachedApks.get(index)).get("name"))) && (!this.isValidArchive(this.context, this.apkDir + "/" + ((HashMap) this.cachedApks.get(index)).get("name") + ".apk"))) {
                File file = new File(this.apkDir + "/" + ((HashMap) this.cachedApks.get(index)).get("name") + ".apk");
                // isFile skips a path that is missing or is a directory.
                if (file.isFile()) {
                    file.delete();
                }

            }
        }
        return convertView;
    }

    /**
     * Returns true when getPackageArchiveInfo can parse the file at the path. A null result gives
     * false and leaves the file in place, while an exception gives false and also deletes the file
     * if it is a regular file.
     */
    public boolean isValidArchive(Context context, String archiveFilePath) {
        boolean success = false;
        try {
            PackageManager pkgMng = context.getPackageManager();
            // Logs the path at error level on every check, not only on failure.
            Log.e("archiveFilePath", archiveFilePath);
            PackageInfo pkgInfo = pkgMng.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
            success = pkgInfo != null;
        } catch (Exception e) {
            success = false;
            File file = new File(archiveFilePath);
            if (file.isFile()) {
                file.delete();
            }

        }
        return success;
    }
}
