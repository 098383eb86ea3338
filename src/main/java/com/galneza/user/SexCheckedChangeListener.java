package com.galneza.user;

import android.widget.RadioGroup;

/**
 * Sets the form's gender: "2" for the female button, "1" otherwise.
 */
class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final Vipactivity activity;

	SexCheckedChangeListener(Vipactivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.gender = checkedId == activity.femaleButton.getId() ? "2" : "1";
	}
}
