/*
 * Applies request results to CustomerContactFragment on the Looper of the thread that created it.
 * The dialog is closed first, so it goes away for every outcome, including unknown what values.
 */
package com.galneza.floatPoat;

import android.os.Handler;
import android.os.Message;

/**
 * Every message closes the tips dialog. What 9 keeps the ServiceInfo on the fragment and binds
 * it; 1 and 2 toast the text.
 */
class ContactHandler extends Handler {
	final CustomerContactFragment fragment;

	ContactHandler(CustomerContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		if (fragment.tipsDialog != null) {
			fragment.tipsDialog.dismiss();
		}
		switch (message.what) {
		case 9:
			// info is stored before binding, so the fragment keeps the last good reply.
			fragment.info = (ServiceInfo) message.obj;
			fragment.bindData(fragment.info);
			break;
		case 1:
		case 2:
			fragment.showToast((String) message.obj);
			break;
		default:
			break;
		}
	}
}
