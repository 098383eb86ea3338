/*
 * Applies the results of the fragment's requests to its panels (llUserInfo, llPassword, llMibao,
 * llBangding, rlUserMibao) on this handler's thread. Every message first dismisses the tips
 * dialog, and then the what code picks the action: 0, 7, 8 and 13 swap the visible panels
 * according to a ResultAndMessage, 1, 2 and 9 show toasts, 6 advances the verification-code
 * countdown, and 36 stores the question list. Some success paths start a next step, such as
 * posting 38 to fragment.handler or loading questions.
 */
package com.galneza.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galneza.config.AppConfig;

class BindingFragmentHandler extends Handler {
	final UserBangDingFragment fragment;

	BindingFragmentHandler(UserBangDingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		// This runs for every code, including countdown ticks, so any pending tips dialog closes
		// as soon as any message arrives.
		if (this.fragment.tipsDialog != null)
			this.fragment.tipsDialog.dismiss();
		switch (message.what) {
		case 0:
			// obj is a ResultAndMessage here because BindResultListener posts code 0 only with a
			// non-null result.
			ResultAndMessage result = (ResultAndMessage) message.obj;
			if (result.getResult()) {//成功
				this.fragment.llUserInfo.setVisibility(View.GONE);
				this.fragment.llPassword.setVisibility(View.GONE);
				this.fragment.llMibao.setVisibility(View.GONE);
				this.fragment.llBangding.setVisibility(View.VISIBLE);
				this.fragment.tvResult.setText("此账号已绑定手机");
				// Posts code 38 with an empty string to fragment.handler, not to messageHandler.
				this.fragment.sendMessage(38, "", this.fragment.handler);
			}else{//失败
				this.fragment.llUserInfo.setVisibility(View.VISIBLE);
				this.fragment.llPassword.setVisibility(View.VISIBLE);
				this.fragment.llBangding.setVisibility(View.GONE);
				fragment.showToast(result.getMessage());
			}

			break;
		case 1:
			this.fragment.showToast((String) message.obj);
			break;
		case 2:
			this.fragment.showToast((String) message.obj);
			break;
		case 6:
			// 验证码倒计时
			if (60 - this.fragment.countdownSeconds == 0) {
				this.fragment.codeButton.setClickable(true);
				this.fragment.active = false;
				this.fragment.codeButton.setBackgroundDrawable(this.fragment
						.getActivity()
						.getResources()
						.getDrawable(
								AppConfig.getResourceId(
										this.fragment.getActivity(),
										"sjorange_btn_style", "drawable")));
				this.fragment.codeButton.setText("获取手机验证码");
				this.fragment.countdownSeconds = 0;
			} else {
				this.fragment.codeButton.setText(60 - this.fragment.countdownSeconds + "s");
			}
			// This also runs after the reset branch, so a finished countdown leaves the counter at
			// 1.
			this.fragment.countdownSeconds += 1;
			break;
		case 7:
			//申请密保回调 
			result = (ResultAndMessage) message.obj;
			if (result.getResult()) {//成功
				this.fragment.llUserInfo.setVisibility(View.GONE);
				this.fragment.llPassword.setVisibility(View.GONE);
				this.fragment.llMibao.setVisibility(View.GONE);
				this.fragment.llBangding.setVisibility(View.VISIBLE);
				this.fragment.tvResult.setText("此账号已申请密保");
				this.fragment.rlUserMibao.setVisibility(View.VISIBLE);
				this.fragment.sendMessage(38, "", this.fragment.handler);
				// On success the question list is also requested.
				this.fragment.loadQuestions();//加载问题列表
			}else{//失败
				this.fragment.llMibao.setVisibility(View.VISIBLE);
				this.fragment.llBangding.setVisibility(View.GONE);
				this.fragment.llUserInfo.setVisibility(View.GONE);
				this.fragment.llPassword.setVisibility(View.GONE);
				this.fragment.rlUserMibao.setVisibility(View.GONE);
				fragment.showToast(result.getMessage());
			}
			
			break;
		// Status result: success shows the bound panel and failure shows the user-info and
		// password panels; rlUserMibao is visible either way.
		case 8:
			result = (ResultAndMessage) message.obj;
			if (result.getResult()) {//成功
				this.fragment.llUserInfo.setVisibility(View.GONE);
				this.fragment.llPassword.setVisibility(View.GONE);
				this.fragment.llBangding.setVisibility(View.VISIBLE);
				this.fragment.llUserInfo.setVisibility(View.GONE);
				this.fragment.llPassword.setVisibility(View.GONE);
				this.fragment.llMibao.setVisibility(View.GONE);
				this.fragment.rlUserMibao.setVisibility(View.VISIBLE);
				this.fragment.tvResult.setText("此账号已绑定手机");
			}else{//失败
				this.fragment.llUserInfo.setVisibility(View.VISIBLE);
				this.fragment.llPassword.setVisibility(View.VISIBLE);
				this.fragment.llBangding.setVisibility(View.GONE);
				this.fragment.llMibao.setVisibility(View.GONE);
				this.fragment.rlUserMibao.setVisibility(View.VISIBLE);
			}
			break;
		case 9:
			result = (ResultAndMessage) message.obj;
			fragment.showToast(result.getMessage());

			break;
		case 13:
			//申请密保回调
			result = (ResultAndMessage) message.obj;
			if (result.getResult()) {//成功
				Toast.makeText(this.fragment.getActivity(),"此账号已申请密保", Toast.LENGTH_SHORT).show();
			}else{//失败
				this.fragment.llMibao.setVisibility(View.VISIBLE);
				this.fragment.llBangding.setVisibility(View.GONE);
				this.fragment.llUserInfo.setVisibility(View.GONE);
				this.fragment.llPassword.setVisibility(View.GONE);
				this.fragment.rlUserMibao.setVisibility(View.GONE);
				
				// On failure the llMibao form is shown and loadSecurityQuestions is called.
				fragment.loadSecurityQuestions();
			}
			break;
		case 36:
			//问题列表回调
			result = (ResultAndMessage) message.obj;
			// A null list keeps any earlier dataList. When the list is non-empty, its first entry
			// prefills questionEdit and must be a CharSequence.
			if(result.getList() != null){
				this.fragment.dataList = result.getList();
			}
			if (fragment.dataList!= null && fragment.dataList.size() > 0) {
				fragment.questionEdit
						.setText((CharSequence) fragment.dataList.get(0));
			}
			break;
		default:
			break;

		}
	}
}
