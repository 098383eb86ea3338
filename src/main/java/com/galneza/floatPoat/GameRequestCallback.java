/*
 * Bridges the more-games request to MoreGameActivity: it only posts messages to activity.handler,
 * so all view work happens in GameHandler on that handler's thread.
 */
package com.galneza.floatPoat;

import com.galneza.http.ApiRequestListener;

import java.util.List;

/**
 * A non-empty game list is posted as what 9, an empty or null one as what 1 with fixed text, and
 * errors as what 2.
 */
class GameRequestCallback implements ApiRequestListener {
	final MoreGameActivity activity;

	GameRequestCallback(MoreGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null && !((List) result).isEmpty()) {
			activity.sendMessage(9, result, activity.handler);
		} else {
			activity.sendMessage(1, "获取数据失败!", activity.handler);
		}
	}

	@Override
	public void onError(int code) {
		// The error code is not used; every code gives the same text.
		activity.sendMessage(2, "链接出错，请重试!", activity.handler);
	}
}
