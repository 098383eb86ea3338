/*
 * Drives paging through the fragment's shared fields pageIndex, isLoading and hasMore, which
 * NewsListHandler resets when each reply lands.
 */
package com.galneza.gift.news;

import com.galneza.user.ListViewRefreshMore;

/**
 * Pulling reloads page 1; reaching the end loads the next page while the server has more.
 */
class NewsRefreshListener implements ListViewRefreshMore.OnRefreshListener {
	final GiftNewsFragment fragment;

	NewsRefreshListener(GiftNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.isLoading = true;
		fragment.pageIndex = 1;
		fragment.loadNews(fragment.pageIndex, fragment.pageSize);
	}

	@Override
	public void onLoadMore() {
		// A load already running, or no more pages, just closes the footer, so a second scroll to
		// the end during a load asks for nothing.
		if (fragment.hasMore && !fragment.isLoading) {
			fragment.isLoading = true;
			fragment.pageIndex++;
			fragment.loadNews(fragment.pageIndex, fragment.pageSize);
		} else {
			fragment.listView.onComplete(fragment.hasMore);
		}
	}
}
