/*
 * Relays the claimed-gift reply to the fragment's handler so SavedGiftHandler runs on the main
 * thread. An empty list is still passed on as what 0, and SavedGiftHandler then treats it as the
 * last page.
 */
package com.galneza.gift.news;

import com.galneza.http.ApiRequestListener;

/**
 * A page of claimed gifts is posted as what 0, a null result as what 1 and errors as what 2.
 */
class SavedGiftCallback implements ApiRequestListener {
	final GiftSaveFragment fragment;

	SavedGiftCallback(GiftSaveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			fragment.sendMessage(0, result, fragment.handler);
		} else {
			fragment.sendMessage(1, "获取数据失败!", fragment.handler);
		}
	}

	@Override
	public void onError(int code) {
		fragment.sendMessage(2, "链接出错，请重试!", fragment.handler);
	}
}
