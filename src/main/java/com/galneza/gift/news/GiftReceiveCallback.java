/*
 * Posts claim replies to fragment.refreshHandler, so GiftListRefreshHandler dismisses the tips
 * dialog and shows the result on that handler's thread. The error code is not used.
 */
package com.galneza.gift.news;

import com.galneza.http.ApiRequestListener;

/**
 * The claim's result (a one-item GiftCardInfo list) is posted to refreshHandler as what 0, a null
 * result as what 1 and errors as what 2.
 */
class GiftReceiveCallback implements ApiRequestListener {
	final GiftListFragment fragment;

	GiftReceiveCallback(GiftListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			fragment.sendMessage(0, result, fragment.refreshHandler);
		} else {
			fragment.sendMessage(1, "领取失败!", fragment.refreshHandler);
		}
	}

	@Override
	public void onError(int code) {
		fragment.sendMessage(2, "链接出错，请重试!", fragment.refreshHandler);
	}
}
