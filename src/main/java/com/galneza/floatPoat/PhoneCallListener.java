/*
 * Handles the two buttons of a Phonedialog opened from CustomerContactFragment and tells them
 * apart by resource id. outerFragment must be set before a click, because onClick dereferences it
 * with no null check.
 */
package com.galneza.floatPoat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galneza.config.AppConfig;

/**
 * Phone dialog listener. Cancel only dismisses; the phone button dismisses and then dials the
 * outer fragment's mobile.
 */
class PhoneCallListener implements Phonedialog.Phonelistener {

	CustomerContactFragment outerFragment;

	@Override
	public void onClick(View v, String phone, String callName) {

		// The phone and callName arguments go unused; the number comes from the fragment.
		if (v.getId() == AppConfig.getResourceId(outerFragment.getActivity(),
				"dialog_cancel", "id")) {
			outerFragment.phoneDialog.dismiss();
		} else if (v.getId() == AppConfig.getResourceId(
				outerFragment.getActivity(), "dialog_phone", "id")) {
			outerFragment.phoneDialog.dismiss();
			try {

				// An empty mobile falls back to a fixed number, and that number is stored back
				// into the fragment.
				if ("".equals(outerFragment.mobile)) {
					outerFragment.mobile = "020-55550123";
				}
				// ACTION_CALL dials at once and needs the CALL_PHONE permission; a denied
				// permission or a device with no dialer ends in the catch and the toast.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + outerFragment.mobile));
				outerFragment.getActivity().startActivity(intent);
			} catch (Exception e) {
				outerFragment.showToast("该设备不支持拨打!");
			}

		}

	}

}
