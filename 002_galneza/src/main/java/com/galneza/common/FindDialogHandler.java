package com.galneza.common;

import android.os.Handler;
import android.os.Message;

import com.galneza.user.ResultAndMessage;

class FindDialogHandler extends Handler {
	final FindDialog dialog;

	FindDialogHandler(FindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		ResultAndMessage resultandMessage=null;
		
		switch (paramMessage.what) {
		case 1:
			dialog.showMsg((String) paramMessage.obj);
			break;
		case 2:
			dialog.showMsg((String) paramMessage.obj);
			break;
		case 36:
			resultandMessage=(ResultAndMessage) paramMessage.obj;
			dialog.strings=	resultandMessage.getList();
			if(dialog.strings!=null) 
			dialog.setwenti((String) dialog.strings.get(0));
			break;
		}
	}
}
