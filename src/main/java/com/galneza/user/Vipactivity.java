/*
 * Full-screen form activity that collects qq, mobile, name, ID card, mail and gender and submits
 * them through DataReporter. onCreate binds the views, shows a non-cancelable tips dialog and
 * starts the VIP info request, which VipInfoListener answers. Submitting runs readInputs and then
 * submitForm, which validates the fields and calls submitToServer; that shows the dialog again and
 * sends the form with VipSubmitListener. onDestroy dismisses the dialog and cancels both requests.
 */
package com.galneza.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.common.TipsDialog;
import com.galneza.config.AppConfig;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Vipactivity extends Activity implements View.OnClickListener {
	EditText qqEdit, mobileEdit, nameEdit, cardEdit, mailEdit, gameEdit;
	private RadioGroup sexGroup;
	Button submitButton;
	private Button backButton;
	private RelativeLayout gameLayout, imageLayout;
	private ImageView gameButton;
	RadioButton femaleButton;
	private RadioButton maleButton;
	/**
	 * Starts as "1" and is sent unchanged unless something assigns it; SexCheckedChangeListener is
	 * registered on sexGroup.
	 */
	String gender = "1";
	/**
	 * readInputs fills these from the edit texts; submitForm reads these fields, not the views.
	 */
	private String qq, mobile, name, card, mail;
	LinearLayout dateLayout, tipLayout;
	TipsDialog tipsDialog = null;
	List dataList, gameList = new ArrayList();
	GameDialog gameDialog;
	String birthday, address, province, city, occupation, remark;
	TextView tipText, tipTextA, tipTextB;
	private HttpTask vipRequest, submitRequest;
	/**
	 * matches() must cover the whole input: one of the listed three-digit prefixes followed by
	 * exactly eight digits, eleven digits in all, so a leading +86 or inner spaces make it fail.
	 */
	private static Pattern phonePattern = Pattern
			.compile("(130|131|132|145|155|156|185|186|134|135|136|137|138|139|147|150|151|152|157|158|159|182|183|187|188|133|153|189|180|181|178|184|145|176|133|153|177|170)\\d{8}");

	List optionList = new ArrayList();

	/**
	 * Passed to submitToServer as is; it stays null unless assigned.
	 */
	String channel;

	Handler uiHandler = new VipHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(AppConfig.getResourceId(getApplicationContext(),
				"sjvip_main", "layout"));

		initViews();
		showTipsDialog();
		initVipSdk();
	}

	// 初始化各个控件

	private void initViews() {

		// Each id is resolved by name through AppConfig.getResourceId, so the names must match the
		// layout exactly.
		qqEdit = (EditText) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "qq_Edit", "id"));
		mobileEdit = (EditText) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "mobilbe_Edit", "id"));
		nameEdit = (EditText) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "name_Edit", "id"));
		cardEdit = (EditText) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "card_Edit", "id"));
		mailEdit = (EditText) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "maill_Edit", "id"));
		sexGroup = (RadioGroup) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "sex", "id"));
		backButton = (Button) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "vip_back_btn", "id"));
		maleButton = (RadioButton) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "male", "id"));
		femaleButton = (RadioButton) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "female", "id"));
		submitButton = (Button) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "submit_vip", "id"));
		dateLayout = (LinearLayout) this.findViewById(AppConfig.getResourceId(
				this, "date", "id"));
		tipText = (TextView) this.findViewById(AppConfig.getResourceId(this,
				"tip_tex", "id"));
		tipLayout = (LinearLayout) this.findViewById(AppConfig.getResourceId(
				this, "tip_t", "id"));
		gameEdit = (EditText) findViewById(AppConfig.getResourceId(
				this.getApplicationContext(), "game_Edit", "id"));
		gameLayout = (RelativeLayout) findViewById(AppConfig.getResourceId(
				this, "rl_game", "id"));
		gameButton = (ImageView) findViewById(AppConfig.getResourceId(this,
				"game_bt", "id"));
		imageLayout = (RelativeLayout) findViewById(AppConfig.getResourceId(
				this, "rl_ima", "id"));
		tipTextA = (TextView) findViewById(AppConfig.getResourceId(this,
				"text_tipa", "id"));
		tipTextB = (TextView) findViewById(AppConfig.getResourceId(this,
				"text_tipb", "id"));

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		gameLayout.setOnClickListener(this);
		gameButton.setOnClickListener(this);
		sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this));
	}

	@Override
	public void onClick(View v) {

		// Ids are resolved by name again on each click and compared with the clicked view's id;
		// the three game areas all open the same dialog.
		if (AppConfig.getResourceId(this.getApplicationContext(),
				"vip_back_btn", "id") == v.getId())
			finish();
		else if (AppConfig.getResourceId(getApplicationContext(),
				"submit_vip", "id") == v.getId()) {

			// readInputs must run first, because submitForm validates the cached fields.
			readInputs();
			submitForm();
		} else if (AppConfig.getResourceId(this, "rl_game", "id") == v.getId())
			showGameDialog();
		else if (AppConfig.getResourceId(this, "game_bt", "id") == v.getId())
			showGameDialog();
		else if (AppConfig.getResourceId(this, "rl_ima", "id") == v.getId())
			showGameDialog();

	}

	public void submitForm() {

		// Checks run in order and stop at the first failure: qq, name, ID card, then phone format;
		// mail is not checked and may be empty.
		if (qq == null || qq.equals(""))
			showToast("请输入qq号");
		else if (name == null || name.equals(""))
			showToast("请输入你的姓名");
		else if (card == null || card.equals(""))
			showToast("请输入身份证号码");
		else if (mobile == null || !isValidPhone(mobile))
			showToast("手机号码有误");
		else {
			submitToServer(qq, mobile, name, gender, card, mail, channel);

		}
	}

	public void readInputs() {
		qq = qqEdit.getText().toString().trim();
		mobile = mobileEdit.getText().toString().trim();
		name = nameEdit.getText().toString().trim();
		card = cardEdit.getText().toString().trim();
		mail = mailEdit.getText().toString().trim();

	}

	/**
	 * Null returns false; otherwise the whole string must match phonePattern.
	 */
	public static boolean isValidPhone(String phoneNo) {
		if (phoneNo != null) {
			return phonePattern.matcher(phoneNo).matches();
		} else {
			return false;
		}
	}

	public void showToast(String text) {
		Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}

	public void initVipSdk() {

		vipRequest = DataReporter.getInstance().requestVipInfo(
				this,
				AppConfig.appId,
				AppConfig.appKey,
				AppConfig.gameExtra, new VipInfoListener(this));
	}

	/**
	 * obtainMessage takes a pooled Message bound to handler, and sendToTarget queues it on that
	 * handler's thread.
	 */
	public void sendMessage(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	public void showTipsDialog() {

		// Each call creates a new dialog and replaces the field, so onDestroy dismisses only the
		// latest one.
		tipsDialog = new TipsDialog(
				this,
				this.getResources().getIdentifier("Sj_MyDialog", "style",
						this.getPackageName()), new Dialog.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
		// With cancelable set to false the back key does not cancel the dialog, so the onCancel
		// finish runs only if cancel() is called in code.
		tipsDialog.setCancelable(false);
		tipsDialog.show();
	}

	private void showGameDialog() {
		// Builds a fresh GameDialog over gameList on every click, with GameSelectListener
		// receiving the choice.
		gameDialog = new GameDialog(this, this.getResources().getIdentifier(
				"Sj_MyDialog", "style", this.getPackageName()), gameList,
				new GameSelectListener(this));
		gameDialog.show();
	}

	public void submitToServer(String qq, String phone, String name,
			String gender, String cardId, String mail, String channel) {
		// Shows a new tips dialog while the submit request runs.
		showTipsDialog();
		submitRequest = DataReporter.getInstance().submitVipInfo(this, AppConfig.appId,
				AppConfig.appKey, AppConfig.gameExtra, qq, phone, name, gender,
				cardId, mail, channel, new VipSubmitListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tipsDialog != null) {
			tipsDialog.dismiss();
		}
		// Each request is cancelled with cancel(true) only if it was started; submitRequest stays
		// null until a valid form is submitted.
		if (vipRequest != null) {
			vipRequest.cancel(true);
		}
		if (submitRequest != null) {
			submitRequest.cancel(true);
		}
	}

}
