/*
 * Turns a news-detail reply into a message for the activity's handler, so NewsDetailHandler shows
 * the page or toasts a failure text on the handler's thread. A non-null result must be a List, or
 * the size check's cast fails.
 */
package com.galneza.gift.news;

import com.galneza.http.ApiRequestListener;

import java.util.List;

/**
 * The news page is posted as what 0; a null or empty result (no such news) as what 1 and errors
 * as what 2.
 */
class NewsDetailCallback implements ApiRequestListener {
	final GiftNewsContentActivity activity;

	NewsDetailCallback(GiftNewsContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null && ((List) result).size() > 0) {
			activity.sendMessage(0, result, activity.handler);
		} else {
			activity.sendMessage(1, "获取数据失败!", activity.handler);
		}
	}

	@Override
	public void onError(int code) {
		activity.sendMessage(2, "链接出错，请重试!", activity.handler);
	}
}
