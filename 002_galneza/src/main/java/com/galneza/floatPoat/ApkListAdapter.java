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

/**
 * Shows GameInfo rows, each with a download button bound to that game's URL.
 */
public class ApkListAdapter extends BaseAdapter {
    private int layoutId;
    private Context context;
    private List items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Handler handler;
    private ArrayList cachedApks = new ArrayList();
    /**
     * Computed once per adapter: the "49app" folder under the external storage root, for example
     * "/storage/emulated/0/49app".
     */
    String apkDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/49app").toString();

    public ApkListAdapter(Context context, int layoutId, List items, Handler handler) {

        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        // The "icon" drawable is decoded once here and passed to the ImageLoader constructor, so
        // it is shared by every row.
        this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), AppConfig.getResourceId(context, "icon", "drawable")));
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position, not the GameInfo. Callers that need the entry must index the
        // list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameItemHolder itemHolder;
        // Lookups run only for a freshly inflated row. Recycled rows get their holder back from
        // the tag.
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
        GameInfo geme = (GameInfo) this.items.get(position);
        itemHolder.gameName.setText(geme.getGameName());
        itemHolder.subtitle.setText(geme.getGameType());
        itemHolder.downloadCount.setText(new StringBuilder(String.valueOf((Object) "| 下载数：")).append(geme.getDownloadCount()).toString());
        this.imageLoader.display(geme.getIcon(), itemHolder.icon);
        itemHolder.icon.setTag(geme);
        // A new listener is attached on every bind, so a recycled button always points at the
        // current row's URL.
        itemHolder.button.setOnClickListener(new DownloadClickListener(this.context, geme.getDownloadUrl(), itemHolder.button, "down"));
        String apkFileName = geme.getDownloadUrl().substring(geme.getDownloadUrl().lastIndexOf("/") + 1, geme.getDownloadUrl().contains(".apk") ? geme.getDownloadUrl().indexOf(".apk") : geme.getDownloadUrl().length());
        // Delete a cached APK for this game if it can no longer be parsed as a package archive
        for (int index = 0; index < this.cachedApks.size(); ++index) {
            // Each cached entry is a HashMap whose "name" value is a file name without extension.
            // It is checked as apkDir + "/" + name + ".apk".
            if ((apkFileName.equals(((HashMap) this.cachedApks.get(index)).get("name"))) && (!this.isValidArchive(this.context, new StringBuilder(String.valueOf(this.apkDir)).append("/").append(((HashMap) this.cachedApks.get(index)).get("name")).append(".apk").toString()))) {
                File file = new File(new StringBuilder(String.valueOf(this.apkDir)).append("/").append(((HashMap) this.cachedApks.get(index)).get("name")).append(".apk").toString());
                if (file.isFile()) {
                    file.delete();
                }

            }
        }
        return convertView;
    }

    /**
     * True only when PackageManager can read package info from the file. A null result returns
     * false and keeps the file. An exception returns false and deletes the file.
     */
    public boolean isValidArchive(Context context, String archiveFilePath) {
        boolean success = false;
        try {
            PackageManager pkgMng = context.getPackageManager();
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
