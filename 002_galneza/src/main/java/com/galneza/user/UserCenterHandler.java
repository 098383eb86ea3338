package com.galneza.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Code 0 hides the tip on success and otherwise calls checkSecurityStatus. Code 13 shows the tip
 * only on failure, 38 always hides it, and 1 toasts the string.
 */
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
			boolean flag = result.getResult();//请求成功为true，失败为false
			if(flag){
				activity.tipView.setVisibility(View.GONE);
			}else{
				activity.checkSecurityStatus();
			}
			
			break;
		case 1:
			String tx1 = (String)message.obj;
			Toast.makeText(activity.getApplicationContext(), tx1, Toast.LENGTH_SHORT).show();
			break;
		case 13:
			ResultAndMessage result1 = (ResultAndMessage) message.obj;
			boolean flag1 = result1.getResult();//请求成功为true，失败为false
			if(flag1){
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
