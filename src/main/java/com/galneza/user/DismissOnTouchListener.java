/*
 * Closes the fragment's popup window on any touch of the view it is attached to.
 */
package com.galneza.user;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
	final UserBangDingFragment fragment;

	DismissOnTouchListener(UserBangDingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (this.fragment.popupWindow.isShowing()) {
			this.fragment.popupWindow.dismiss();
		}
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
