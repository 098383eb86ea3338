/*
 * Binds gift rows in one of two modes, fixed by the list type given at construction. In "giftList"
 * mode the items are GiftInfo, shown with a progress bar and a claim button; in "getedGift" mode
 * they are CardItem, shown with the gift code and a copy button. Button clicks go to the
 * GiftRowListener: onClick with the gift id in the first mode, getCopy with the code and copyMode
 * in the second. An adapter built with the four-argument constructor has no listener, so its
 * clicks do nothing.
 */
package com.galneza.gift.news;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galneza.config.AppConfig;
import com.galneza.sdk.ImageLoader;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {
    private int layoutId;
    Context context;
    private List items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Null when the four-argument constructor was used; each click handler checks it before
     * calling.
     */
    GiftRowListener listener;
    private String listType;
    /**
     * Stays empty until a "getedGift" row is bound, then holds "getedGiftcopy" for every later
     * copy click.
     */
    private String copyMode = "";

    public GiftListAdapter(Context context, int layout, List data, String type) {
        this.context = context;
        this.layoutId = layout;
        this.items = data;
        this.listType = type;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), AppConfig.getResourceId(context, "sjicon_default", "drawable")));
    }

    public GiftListAdapter(Context context, int layout, List data, String type, GiftRowListener listener) {
        this.context = context;
        this.layoutId = layout;
        this.items = data;
        this.listType = type;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), AppConfig.getResourceId(context, "sjicon_default", "drawable")));
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always returns 0; rows carry their data in view tags and
        // click handlers instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftItemHolder holder = null;
        if (convertView == null) {
            // Because one adapter always uses one list type, a recycled row was bound in the same
            // mode, so the views that mode hid stay hidden.
            convertView = this.inflater.inflate(this.layoutId, null);
            holder = new GiftItemHolder();
            holder.image = (ImageView) convertView.findViewById(AppConfig.getResourceId(this.context, "gift_list_image", "id"));
            holder.name = (TextView) convertView.findViewById(AppConfig.getResourceId(this.context, "gift_list_name", "id"));
            holder.content = (TextView) convertView.findViewById(AppConfig.getResourceId(this.context, "gift_list_content", "id"));
            holder.progress = (ProgressBar) convertView.findViewById(AppConfig.getResourceId(this.context, "gift_ProgressBar_size", "id"));
            holder.hint = (TextView) convertView.findViewById(AppConfig.getResourceId(this.context, "gift_hint", "id"));
            holder.saveNumber = (TextView) convertView.findViewById(AppConfig.getResourceId(this.context, "gift_save_number", "id"));
            holder.button = (Button) convertView.findViewById(AppConfig.getResourceId(this.context, "gift_list_button", "id"));
            convertView.setTag(holder);
        } else {
            holder = (GiftItemHolder) convertView.getTag();
        }
        // With a list type other than the two handled, a row is returned with its layout defaults
        // and no data.
        if ("giftList" == this.listType) {
            holder.saveNumber.setVisibility(View.GONE);
            GiftInfo giftInfo = (GiftInfo) this.items.get(position);
            holder.name.setText(giftInfo.getName().trim());
            holder.content.setText(giftInfo.getContent().trim());
            // The progress fraction is scaled to a percentage and truncated: 0.37 becomes 37, and
            // 0.999 becomes 99.
            holder.progress.setProgress((int) (giftInfo.getProgress() * 100.0D));
            this.imageLoader.displayThumbnail(giftInfo.getIcon(), holder.image);
            holder.image.setTag(giftInfo);
            // The gift id rides on the button tag and is read back as a String on click, so a
            // recycled button reports the gift it now shows.
            holder.button.setTag(giftInfo.getId());
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GiftListAdapter.this.listener != null) {
                        GiftListAdapter.this.listener.onClick(v, (String) v.getTag());
                    }
                }
            });
        } else if ("getedGift" == this.listType) {
            holder.progress.setVisibility(View.GONE);
            holder.hint.setText("礼包号：");
            holder.button.setText("复制");
            CardItem item = (CardItem) this.items.get(position);
            // Captured by the listener below, so a click copies the code of the card bound at that
            // time; rebinding the row replaces the listener.
            final String code = item.getCode();
            holder.name.setText(item.getName().trim());
            holder.content.setText(item.getContent().trim());
            holder.saveNumber.setText(code);
            this.imageLoader.displayThumbnail(item.getIcon(), holder.image);
            this.copyMode = "getedGiftcopy";
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GiftListAdapter.this.listener != null) {
                        GiftListAdapter.this.listener.getCopy(v, code, GiftListAdapter.this.copyMode);
                    }
                }
            });
        }

        return convertView;
    }
}
