/*
 * Binds pay channel rows, each a PayTypeRow, to a single TextView, and highlights the selected
 * ones. A row is highlighted with white text and the sjlist_tv_bg drawable when its selected flag
 * is 1. Row 0 is also highlighted while the static defaultSelected is still 0. Every other row
 * gets the default colours.
 */
package com.galneza.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galneza.config.AppConfig;

import java.util.List;

class PayChannelAdapter extends BaseAdapter {
    private List items;
    private Context context;
    /**
     * The field is static, so every instance of this adapter shares it. Creating a new adapter
     * resets it to 0.
     */
    public static int defaultSelected = 0;

    public PayChannelAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // Resetting here lets row 0 be highlighted by default again for the new list.
        defaultSelected = 0;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns null for every position, so callers must read rows from their own list rather than
     * through getItem.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(AppConfig.getResourceId(this.context,
                    "sjpay_list", "layout"), null);
            holder = new ChannelHolder(this);
            holder.textView = (TextView) convertView.findViewById(AppConfig.getResourceId(this.context, "list_tv",
                    "id"));
            convertView.setTag(holder);
        } else {
            holder = (ChannelHolder) convertView.getTag();
        }
        holder.textView.setText(((PayTypeRow) this.items.get(position)).getName());
        // Once any highlighted row has been bound, defaultSelected is 1. Example: if no row is
        // selected, the first bind of position 0 highlights it and sets the flag. Binding position
        // 0 again later, for example after scrolling, shows the default style.
        if (((PayTypeRow) this.items.get(position)).getSelected() == 1
                || (position == 0 && defaultSelected == 0)) {
            defaultSelected = 1;

            holder.textView.setTextColor(this.context.getResources().getColorStateList(
                    AppConfig.getResourceId(this.context, "sjwhite", "color")));

            holder.textView.setBackgroundDrawable(this.context.getResources().getDrawable(
                    AppConfig.getResourceId(this.context, "sjlist_tv_bg", "drawable")));
        } else {
            holder.textView.setTextColor(this.context.getResources().getColorStateList(
                    AppConfig.getResourceId(this.context, "sjrecharge_txt_default", "color")));

            // Both branches set text colour and background, so a recycled view never keeps the
            // other state's look.
            holder.textView.setBackgroundColor(this.context.getResources().getColor(
                    AppConfig.getResourceId(this.context, "sjrecharge_list_bg", "color")));
        }
        return convertView;
    }
}
