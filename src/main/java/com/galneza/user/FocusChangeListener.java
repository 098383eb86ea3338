/*
 * Copies pwdEdit's text into RegisterActivity's password field each time the field loses focus.
 * password therefore holds only the edits made up to the last focus loss.
 */
package com.galneza.user;

import android.view.View;

/**
 * Keeps the typed password in the register screen's password field once the field is left.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	FocusChangeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.password = activity.pwdEdit.getText().toString();
		}
	}
}
