/*
 * Copies the tapped entry of fragment.dataList into questionEdit and closes the popup.
 */
package com.galneza.user;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
	final UserBangDingFragment fragment;

	SpinnerItemClickListener(UserBangDingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes dataList directly, and each entry must be a CharSequence for the cast
		// to succeed.
		fragment.questionEdit.setText((CharSequence) fragment.dataList.get(position));
		fragment.popupWindow.dismiss();
	}
}
