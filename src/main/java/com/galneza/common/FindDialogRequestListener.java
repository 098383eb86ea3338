/*
 * Turns an API request outcome into messages for the FindDialog's handler, so that UI work happens
 * on the handler's thread. A successful ResultAndMessage is forwarded whole as what 36. A rejected
 * one sends its message text as what 1. A null result sends a fixed error text as what 1, and a
 * transport error sends one as what 2.
 */
package com.galneza.common;

import com.galneza.http.ApiRequestListener;
import com.galneza.user.ResultAndMessage;

class FindDialogRequestListener implements ApiRequestListener {
	final FindDialog dialog;

	FindDialogRequestListener(FindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object object) {
		
		if (object != null) {
			ResultAndMessage resultandMessage=(ResultAndMessage) object;
			if(resultandMessage.getResult()){
			dialog.sendData(36, object, dialog.handler);
			}else
			{
				dialog.sendData(1, resultandMessage.getMessage(), dialog.handler);	
			}
		}else {
			dialog.sendData(1, "获取数据失败!", dialog.handler);
		}
	}

	@Override
	public void onError(int code) {
		dialog.sendData(2, "链接出错，请重试!", dialog.handler);
	}
}
