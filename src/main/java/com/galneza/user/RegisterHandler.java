package com.galneza.user;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the register screen's replies: 0 success text, 1 any other reply, 2 a network error.
 * Each one ends the request, so the loading dialog goes.
 */
class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.tipsDialog != null) {
			activity.tipsDialog.dismiss();
		}
		activity.showMsg((String) msg.obj);
	}
}
