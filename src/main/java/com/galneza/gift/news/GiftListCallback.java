/*
 * Posts to fragment.loadHandler, so GiftListLoadHandler changes the list on that handler's thread;
 * an empty list is still passed on as a result.
 */
package com.galneza.gift.news;

import com.galneza.http.ApiRequestListener;

/**
 * A page of gifts is posted to loadHandler as what 0, a null result as what 1 and errors as what 2.
 */
class GiftListCallback implements ApiRequestListener {
	final GiftListFragment fragment;

	GiftListCallback(GiftListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			fragment.sendMessage(0, result, fragment.loadHandler);
		} else {
			fragment.sendMessage(1, "获取数据失败!", fragment.loadHandler);
		}
	}

	@Override
	public void onError(int code) {
		fragment.sendMessage(2, "链接出错，请重试!", fragment.loadHandler);
	}
}
