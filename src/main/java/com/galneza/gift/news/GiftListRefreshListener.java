/*
 * Drives GiftListFragment's paging from the list's pull and scroll callbacks; loading is set
 * before each request, and GiftListLoadHandler clears it when the reply arrives.
 */
package com.galneza.gift.news;

import com.galneza.user.ListViewRefreshMore;

/**
 * Pulling reloads page 1 of the gifts; reaching the end loads the next page until all are loaded.
 */
class GiftListRefreshListener implements ListViewRefreshMore.OnRefreshListener {
	final GiftListFragment fragment;

	GiftListRefreshListener(GiftListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// A refresh is not blocked by loading, so it goes ahead even while a load-more is running.
		fragment.loading = true;
		fragment.page = 1;
		fragment.loadGifts(fragment.page, fragment.pageSize);
	}

	@Override
	public void onLoadMore() {
		if (!fragment.loaded && !fragment.loading) {
			fragment.loading = true;
			fragment.page++;
			fragment.loadGifts(fragment.page, fragment.pageSize);
		} else {
			// With nothing to load, the list is told at once, so its load-more state ends without
			// a request.
			fragment.listView.onComplete(!fragment.loaded);
		}
	}
}
