/*
 * Moves the claimed-gift paging state held in GiftSaveFragment. isLoading is set here before each
 * request and cleared by SavedGiftHandler when the reply comes in.
 */
package com.galneza.gift.news;

import com.galneza.user.ListViewRefreshMore;

/**
 * Pulling reloads page 1 of the claimed gifts; reaching the end loads the next page while there
 * are more.
 */
class SavedGiftRefreshListener implements ListViewRefreshMore.OnRefreshListener {
	final GiftSaveFragment fragment;

	SavedGiftRefreshListener(GiftSaveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.isLoading = true;
		fragment.pageIndex = 1;
		fragment.loadSavedGifts(fragment.pageIndex, fragment.pageSize);
	}

	@Override
	public void onLoadMore() {
		// Otherwise the footer is closed at once with the current hasMore, so no second request
		// overlaps one that is still running.
		if (fragment.hasMore && !fragment.isLoading) {
			fragment.isLoading = true;
			fragment.pageIndex++;
			fragment.loadSavedGifts(fragment.pageIndex, fragment.pageSize);
		} else {
			fragment.listView.onComplete(fragment.hasMore);
		}
	}
}
