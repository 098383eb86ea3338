/*
 * A Parcelable with an empty logout callback; it writes no fields to a parcel and reports no
 * special contents.
 */
package com.galneza.common;

import android.os.Parcel;
import android.os.Parcelable;

public class UserApiListenerInfo implements Parcelable {

	public void onLogout(Object data) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}	
	
}
