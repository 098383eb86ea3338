/*
 * Updates the activity's tipView from posted results: success on code 0 or 13 hides it, failure on
 * 13 shows it, 38 always hides it, and 1 shows a string as a toast.
 */
package com.galneza.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class UserCenterHandler extends Handler {
	final UserCenterActivity activity;
	
	UserCenterHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			ResultAndMessage result = (ResultAndMessage) message.obj;
			if (result.getResult()) {
				activity.tipView.setVisibility(View.GONE);
			}else{
				// A failed code-0 result triggers checkSecurityStatus instead of changing tipView.
				activity.checkSecurityStatus();
			}
			
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_SHORT).show();
			break;
		case 13:
			result = (ResultAndMessage) message.obj;
			if (result.getResult()) {
				activity.tipView.setVisibility(View.GONE);
			}else{
				activity.tipView.setVisibility(View.VISIBLE);
			}
			break;
		case 38:
			activity.tipView.setVisibility(View.GONE);
			break;
		default:
			break;
		} 
	}
}
