/*
 * Completes each claimed-gift load on the main thread. It hides the progress bar and clears
 * isLoading so SavedGiftRefreshListener may start another load. On every code it ends by reporting
 * hasMore to the list view.
 */
package com.galneza.gift.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Page 1 replaces the claimed gifts, later pages are added. A page shorter than pageSize is the last.
 */
class SavedGiftHandler extends Handler {
	final GiftSaveFragment fragment;

	SavedGiftHandler(GiftSaveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.isLoading = false;
		switch (message.what) {
		case 0:
			List list = (List) message.obj;
			// With pageSize 20, a page of 20 keeps hasMore true, and a page of 19 or an empty page
			// sets it false.
			fragment.hasMore = list.size() >= fragment.pageSize;
			if (fragment.pageIndex == 1) {
				fragment.showSavedGifts(list, "getedGift");
			} else {
				fragment.savedItems.addAll(list);
				fragment.refreshAdapter();
			}
			break;
		case 1:
		case 2:
			// The failed page is asked for again by the next load.
			if (fragment.pageIndex > 1)
				fragment.pageIndex--;
			fragment.showToast((String) message.obj);
			break;
		}
		fragment.listView.onComplete(fragment.hasMore);
	}
}
