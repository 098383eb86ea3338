/*
 * Applies results posted by FindDialogRequestListener to a FindDialog on the handler's thread.
 * Messages with what 1 or 2 show the string obj as a message; what 36 stores the question list
 * from a ResultAndMessage and shows its first entry.
 */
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
	public void handleMessage(Message msg) {
		ResultAndMessage resultandMessage=null;
		
		switch (msg.what) {
		case 1:
			dialog.showMsg((String) msg.obj);
			break;
		case 2:
			dialog.showMsg((String) msg.obj);
			break;
		case 36:
			resultandMessage=(ResultAndMessage) msg.obj;
			dialog.questions=	resultandMessage.getList();
			if(dialog.questions!=null) 
			dialog.setwenti((String) dialog.questions.get(0));
			break;
		}
	}
}
