/*
 * Three steps run through DataReporter: load the account's question, check the answer, then change
 * the password. The password change starts only after checkAnswer's reply passes answered. The
 * questions field gates the second step, and userName holds the name the question was loaded for.
 * Outcomes travel as Handler messages through sendData: what 1 carries a server or fixed message,
 * and what 2 a connection error.
 */
package com.galneza.common;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.DataReporter;
import com.galneza.user.ResultAndMessage;

import java.util.List;

/**
 * Find password: loads the account's security question, checks the answer and then sets the new
 * password.
 */
public class FindDialog extends Dialog implements View.OnClickListener {
	private BaseActivity activity;
	private String userName;
	private EditText userEdit;
	private TextView questionView;
	private EditText answerEdit;
	private EditText passwordEdit;
	List questions;
	Handler handler = new FindDialogHandler(this);

	public FindDialog(BaseActivity activity, String userName) {
		super(activity, AppConfig.getResourceId(activity, "Sj_MyDialog", "style"));
		this.activity = activity;
		this.userName = userName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are looked up by name at runtime through id, so these names must
		// exist as resources of the given type.
		setContentView(id("sjfind_dialog", "layout"));
		userEdit = (EditText) findViewById(id("userEdit", "id"));
		questionView = (TextView) findViewById(id("tv_mibao", "id"));
		answerEdit = (EditText) findViewById(id("tv_daan", "id"));
		passwordEdit = (EditText) findViewById(id("et_newpa", "id"));
		findViewById(id("but_mibao", "id")).setOnClickListener(this);
		findViewById(id("resultbutton", "id")).setOnClickListener(this);
		findViewById(id("cancelButton", "id")).setOnClickListener(this);
		userEdit.setText(userName);
		// A name passed in starts the lookup at once; with an empty name the user types one and
		// presses but_mibao.
		if (!"".equals(userName)) {
			loadQuestion();
		}
	}

	private int id(String name, String type) {
		return AppConfig.getResourceId(getContext(), name, type);
	}

	private void loadQuestion() {
		userName = userEdit.getText().toString();
		// Clearing questions makes submit refuse until the field is set again, so no answer is
		// sent against the previous account's question.
		questions = null;
		questionView.setText("");
		DataReporter.getInstance().findSecurityQuestion(getContext(), activity.appId, activity.appKey,
				userName, new FindDialogRequestListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == id("but_mibao", "id")) {
			loadQuestion();
		} else if (v.getId() == id("resultbutton", "id")) {
			if (questions == null) {
				showMsg("请先获取密保问题!");
				return;
			}
			// Answer and new password are read once here; the requests use userName from the last
			// lookup, not the current text of userEdit.
			final String answer = answerEdit.getText().toString();
			final String password = passwordEdit.getText().toString();
			DataReporter.getInstance().checkAnswer(getContext(), activity.appId, activity.appKey, userName,
					answer, new ApiRequestListener() {
						@Override
						public void onSuccess(Object object) {
							if (answered(object)) {
								DataReporter.getInstance().answerChangePassword(getContext(), activity.appId,
										activity.appKey, userName, answer, password, new ApiRequestListener() {
											@Override
											public void onSuccess(Object object) {
												if (answered(object)) {
													// The server's message is queued before dismiss, so
													// the handler still gets it after the dialog closes.
													sendData(1, ((ResultAndMessage) object).getMessage(), handler);
													dismiss();
												}
											}

											@Override
											public void onError(int code) {
												sendData(2, "链接出错，请重试!", handler);
											}
										});
							}
						}

						@Override
						public void onError(int code) {
							sendData(2, "链接出错，请重试!", handler);
						}
					});
		} else {
			dismiss();
		}
	}

	/** True for a good reply; any other reply's message is shown. */
	private boolean answered(Object object) {
		// Casting null succeeds, so a null reply reaches the check below and gets fixed text
		// instead of a server message.
		ResultAndMessage result = (ResultAndMessage) object;
		if (result != null && result.getResult()) {
			return true;
		}
		sendData(1, result == null ? "获取数据失败!" : result.getMessage(), handler);
		return false;
	}

	public void setwenti(String question) {
		questionView.setText(question);
	}

	public void showMsg(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public void sendData(int i, Object msg, Handler handler) {
		// obtainMessage returns a Message already targeted at handler, and sendToTarget queues it
		// on that handler's thread.
		Message message = handler.obtainMessage();
		message.what = i;
		message.obj = msg;
		message.sendToTarget();
	}
}
