/*
 * Maps a registration response to RegisterActivity.sendData codes: 0 for success with a non-empty
 * message, 1 otherwise, and 2 on a network error.
 */
package com.galneza.user;

import com.galneza.http.ApiRequestListener;

class RegisterResultListener implements ApiRequestListener {
	final RegisterActivity activity;
	
	RegisterResultListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int arg0) {
		activity.sendData(2, "网络连接失败，请检查您的网络连接!", activity.handler);
	}

	@Override
	public void onSuccess(Object obj) {
		ResultAndMessage result = (ResultAndMessage) obj;
		String msg = result.getMessage(); // 返回结果信息

		// A true result with a null or empty message still falls through to code 1.
		if (result.getResult() && msg != null && !msg.equals("")) {
			activity.sendData(0, msg, activity.handler);
		} else {
			activity.sendData(1, msg, activity.handler);
		}
	}
}
