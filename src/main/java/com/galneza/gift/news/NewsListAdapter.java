/*
 * Feeds a ListView from a raw List that it holds by reference, so the owner changes that list and
 * then calls notifyDataSetChanged to refresh the rows. Each row is inflated once from layoutId and
 * then reused. Its two text views are looked up by resource name through AppConfig on every bind.
 */
package com.galneza.gift.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galneza.config.AppConfig;

import java.util.List;

/**
 * News rows: title and date of each NewsItem.
 */
public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	private List items;

	public NewsListAdapter(Context context, int layoutId, List items) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
		}
		// Every element must be a NewsItem, or this cast fails.
		NewsItem item = (NewsItem) items.get(position);
		((TextView) convertView.findViewById(AppConfig.getResourceId(context, "news_list_title", "id"))).setText(item.getTitle());
		((TextView) convertView.findViewById(AppConfig.getResourceId(context, "news_time", "id"))).setText(item.getCreateDate());
		return convertView;
	}
}
