/*
 * Starts GiftNewsContentActivity for a tapped row and passes the row's id as the "newsId" extra.
 * The fragment gives both the context and the start call, so it must still be attached to an
 * activity when the tap arrives.
 */
package com.galneza.gift.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped news item's page.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final GiftNewsFragment fragment;

	NewsItemClickListener(GiftNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list's head and foot are not selectable, so the position is always a news item.
		NewsItem item = (NewsItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(), GiftNewsContentActivity.class);
		intent.putExtra("newsId", item.getId());
		fragment.startActivity(intent);
	}
}
