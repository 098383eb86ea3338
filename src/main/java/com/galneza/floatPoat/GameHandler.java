/*
 * Turns request results into MoreGameActivity updates on the thread whose looper it was built on,
 * using the activity's progressBar, setData and showToast.
 */
package com.galneza.floatPoat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Every reply hides the progress bar; what 9 shows the games, 1 and 2 toast the text.
 */
class GameHandler extends Handler {
	final MoreGameActivity activity;

	GameHandler(MoreGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.progressBar.setVisibility(View.GONE);
		switch (message.what) {
		case 9:
			// GameRequestCallback only sends what 9 with a non-empty list.
			activity.setData((List) message.obj);
			break;
		case 1:
		case 2:
			activity.showToast((String) message.obj);
			break;
		default:
			break;
		}
	}
}
