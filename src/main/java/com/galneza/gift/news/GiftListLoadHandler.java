/*
 * Applies a loaded page to GiftListFragment. It hides the progress layout and clears loading, then
 * either stores the page or steps the page counter back on failure. It always tells the list view
 * whether more pages remain.
 */
package com.galneza.gift.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Page 1 replaces the gift list, later pages are added to it. A page shorter than pageSize is the
 * last (loaded).
 */
class GiftListLoadHandler extends Handler {
	final GiftListFragment fragment;

	GiftListLoadHandler(GiftListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		fragment.progressLayout.setVisibility(View.GONE);
		fragment.loading = false;
		switch (message.what) {
		case 0:
			List list = (List) message.obj;
			// With pageSize 10, a page of 10 rows leaves loaded false and a page of 7 sets it
			// true.
			fragment.loaded = list.size() < fragment.pageSize;
			if (fragment.page == 1) {
				fragment.setupAdapter(list, "giftList");
			} else {
				fragment.gifts.addAll(list);
				fragment.refreshAdapter();
			}
			break;
		case 1:
		case 2:
			// The failed page is asked for again by the next load.
			if (fragment.page > 1)
				fragment.page--;
			fragment.showToast((String) message.obj);
			break;
		}
		// Runs after every message, failures included, so the list's refresh or load-more always
		// ends.
		fragment.listView.onComplete(!fragment.loaded);
	}
}
