/*
 * Forwards the submit request's outcome through activity.sendMessage to uiHandler, where
 * VipHandler's case 1 casts a non-null result to BaseResult and shows its message, and case 2
 * shows the fixed text.
 */
package com.galneza.user;

import com.galneza.http.ApiRequestListener;

/**
 * Non-null results are posted as what 1, a null result as what 2 with fixed text, and errors as
 * what 2. The error code is ignored.
 */
class VipSubmitListener implements ApiRequestListener {
	final Vipactivity activity;

	VipSubmitListener(Vipactivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int arg0) {
		activity.sendMessage(2, "链接出错，请重试!", activity.uiHandler);
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			activity.sendMessage(1, result, activity.uiHandler);
		} else {
			activity.sendMessage(2, "提交失败!", activity.uiHandler);
		}
	}
}
