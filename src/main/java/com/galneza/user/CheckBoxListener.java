/*
 * Reads and writes RegisterActivity's package fields checkBox and pwdEdit directly, so it must be
 * attached after the activity has assigned them.
 */
package com.galneza.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * The register screen's "show password" box: checked shows the password in plain text.
 */
class CheckBoxListener implements View.OnClickListener {
	final RegisterActivity activity;

	CheckBoxListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkBox.isChecked()) {
			activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// After the transformation is swapped, this puts the cursor after the last character so
		// typing continues at the end.
		activity.pwdEdit.setSelection(activity.pwdEdit.getText().length());
	}
}
