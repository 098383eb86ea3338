package com.galneza.user;

import android.content.DialogInterface;

import com.galneza.http.HttpTask;

/**
 * Cancelling the tips dialog (back key or its close button) stops the request it covers, so its
 * reply is never handed on.
 */
class ShowTipsListener implements DialogInterface.OnCancelListener {
	final UserBangDingFragment fragment;
	private final HttpTask task;

	ShowTipsListener(UserBangDingFragment fragment, HttpTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (task != null) {
			task.cancel(true);
		}
	}
}
