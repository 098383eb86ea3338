/*
 * Binds a list of YeePayBind entries to rows of a layout chosen by the caller. Each row shows the
 * bank name and a masked account ending in the bind's last digits. The yeepayName and
 * yeepayAccount views are looked up by name when a row is first inflated. They are kept in a
 * holder so recycled rows skip that lookup.
 */
package com.galneza.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class YeePayBindAdapter extends BaseAdapter {
    private List items;
    private Context context;
    /**
     * The layout passed in must contain views with the ids yeepayName and yeepayAccount. Otherwise
     * the holder's views are null and setText throws.
     */
    private int layoutId;
    private LayoutInflater inflater;

    public YeePayBindAdapter(Context context, List items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns null for every position, so click handlers must read from their own list instead of
     * from getItem.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BindHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutId, null);
            holder = new BindHolder();
            holder.nameView = (TextView) convertView.findViewById(this.context.getResources().getIdentifier("yeepayName", "id", this.context.getPackageName()));
            holder.accountView = (TextView) convertView.findViewById(this.context.getResources().getIdentifier("yeepayAccount", "id", this.context.getPackageName()));
            convertView.setTag(holder);
        } else {
            holder = (BindHolder) convertView.getTag();
        }

        // Every element of items must be a YeePayBind or this cast throws ClassCastException.
        YeePayBind bind = (YeePayBind) this.items.get(position);
        holder.nameView.setText(bind.getBank());
        // Example: lastNo "1234" is shown as "**1234". An empty lastNo shows just "**".
        holder.accountView.setText("**" + bind.getLastNo());
        return convertView;
    }
}
