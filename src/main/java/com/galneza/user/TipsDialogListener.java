package com.galneza.user;

import android.content.DialogInterface;

/**
 * Cancelling the register screen's loading dialog stops the request it waits for.
 */
class TipsDialogListener implements DialogInterface.OnCancelListener {
	final RegisterActivity activity;

	TipsDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.requestTask != null) {
			activity.requestTask.cancel(true);
		}
	}
}
