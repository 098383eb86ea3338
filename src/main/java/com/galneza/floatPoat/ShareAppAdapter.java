/*
 * Shows a list of ResolveInfo entries, each as an icon and a label loaded through the given
 * PackageManager, in rows inflated from the "sjshar_item" layout. Row views are looked up once and
 * kept in a ShareItemHolder tag, so a recycled row only gets a new icon and label.
 */
package com.galneza.floatPoat;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galneza.config.AppConfig;

import java.util.List;

class ShareAppAdapter
        extends ArrayAdapter {
    private PackageManager packageManager = null;
    /**
     * Used both for resolving resource ids by name and for its layout inflater.
     */
    final ShareActivity activity;

    ShareAppAdapter(ShareActivity activity, PackageManager packageManager, List apps) {
        super(activity, AppConfig.getResourceId(activity, "sjshar_item", "layout"), apps);
        this.activity = activity;
        this.packageManager = packageManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareItemHolder holder;
        if (convertView == null) {
            convertView = this.createItemView(parent);
            holder = new ShareItemHolder();
            holder.icon = (ImageView) convertView.findViewById(AppConfig.getResourceId(this.activity, "icon", "id"));
            holder.label = (TextView) convertView.findViewById(AppConfig.getResourceId(this.activity, "label", "id"));
            convertView.setTag(holder);
        } else {
            holder = (ShareItemHolder) convertView.getTag();
        }
        // loadIcon and loadLabel go through the package manager on every bind; nothing is cached
        // between rows.
        holder.icon.setImageDrawable(((ResolveInfo) this.getItem(position)).loadIcon(this.packageManager));
        holder.label.setText(((ResolveInfo) this.getItem(position)).loadLabel(this.packageManager));
        return convertView;
    }

    private View createItemView(ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the row root's layout params but
        // leaves adding the view to the list.
        return this.activity.getLayoutInflater().inflate(AppConfig.getResourceId(this.activity, "sjshar_item", "layout"), parent, false);
    }

}
