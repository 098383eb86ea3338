/*
 * Forwards the info request's outcome through activity.sendMessage to uiHandler, where
 * VipHandler's case 0 fills the form and case 2 shows the fixed text as a toast.
 */
package com.galneza.user;

import com.galneza.http.ApiRequestListener;

/**
 * Non-null results are posted as what 0, a null result as what 2 with fixed text, and errors as
 * what 2. The error code is ignored.
 */
class VipInfoListener implements ApiRequestListener {
	final Vipactivity activity;

	VipInfoListener(Vipactivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int arg0) {
		activity.sendMessage(2, "链接出错，请重试!", activity.uiHandler);
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			activity.sendMessage(0, result, activity.uiHandler);
		} else {
			activity.sendMessage(2, "获取数据失败!", activity.uiHandler);
		}
	}
}
