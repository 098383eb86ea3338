/*
 * Turns the replies that VipInfoListener and VipSubmitListener post to activity.uiHandler into
 * changes on the Vipactivity fields it holds, so the views change only on this handler's looper.
 * The obj of each message must match the cast its what leads to, or the switch throws
 * ClassCastException.
 */
package com.galneza.user;

import android.os.Handler;
import android.os.Message;

/**
 * Every message closes the tips dialog. Code 0 fills the form from the user's info, 1 shows the
 * submit result's message and 2 shows the text it carries.
 */
class VipHandler extends Handler {
	final Vipactivity activity;

	VipHandler(Vipactivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// tipsDialog may still be null when a reply arrives, so the dismiss is skipped then.
		if (activity.tipsDialog != null)
			activity.tipsDialog.dismiss();
		switch (message.what) {
		case 0:
			UserInfo info = (UserInfo) message.obj;
			// A failed lookup only shows its message and leaves every field of the form as it was.
			if (!info.getResult()) {
				activity.showToast(info.getMessage());
				break;
			}
			activity.qqEdit.setText(info.getQq());
			activity.mobileEdit.setText(info.getPhone());
			activity.nameEdit.setText(info.getTrueName());
			activity.cardEdit.setText(info.getIdCard());
			activity.mailEdit.setText(info.getEmail());
			// The radio group's listener sets gender from the checked button.
			if ("2".equals(info.getSex()))
				activity.femaleButton.setChecked(true);
			activity.gameList = info.getGameList();
			// The total comes from getMoney and is put between a fixed prefix and a unit suffix.
			activity.tipText.setText("您的累计充值：" + info.getMoney() + "元");
			break;
		case 1:
			activity.showToast(((BaseResult) message.obj).getMessage());
			break;
		case 2:
			activity.showToast((String) message.obj);
			break;
		default:
			break;
		}
	}
}
