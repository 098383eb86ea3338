/*
 * Ends a news-detail load on the handler's thread. The progress bar always hides, what 0 shows obj
 * as the page list, and any other code toasts obj as text.
 */
package com.galneza.gift.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class NewsDetailHandler extends Handler {
	final GiftNewsContentActivity activity;

	NewsDetailHandler(GiftNewsContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.progressBar.setVisibility(View.GONE);
		if (message.what == 0) {
			activity.showNews((List) message.obj);
		} else {
			activity.showToast((String) message.obj);
		}
	}
}
