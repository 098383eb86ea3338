package com.galneza.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galneza.common.BaseActivity;
import com.galneza.common.FindDialog;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiRequestListener;
import com.galneza.push.PushService;
import com.galneza.sdk.DataReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The login screen: account and password (a remembered account can be picked), with links to
 * register and to find the password. A good login hands the user to the game and closes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText userEdit;
	private EditText pwdEdit;
	private List<HashMap<String, String>> accounts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(id(AppConfig.isPortrait ? "sjlogin_main_port" : "sjlogin_main_land", "layout"));
		userEdit = (EditText) findViewById(id("edit_user", "id"));
		pwdEdit = (EditText) findViewById(id("edit_pwd", "id"));
		for (String name : new String[] { "login", "register", "find_pwd", "pop" }) {
			findViewById(id(name, "id")).setOnClickListener(this);
		}
		accounts = savedAccounts.getAccounts();
		if (accounts == null) {
			// A new install takes back the accounts an earlier one left on the storage.
			savedAccounts.putAccounts(userStorage.read());
			accounts = savedAccounts.getAccounts();
		}
		if (accounts != null) {
			pick(0);
		}
	}

	private int id(String name, String type) {
		return AppConfig.getResourceId(this, name, type);
	}

	private void pick(int which) {
		userEdit.setText(accounts.get(which).get("account"));
		pwdEdit.setText(accounts.get(which).get("password"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == id("login", "id")) {
			if (!verfy(userEdit, pwdEdit)) {
				logon(userEdit.getText().toString(), pwdEdit.getText().toString());
			}
		} else if (v.getId() == id("register", "id")) {
			changePage(this, RegisterActivity.class);
		} else if (v.getId() == id("find_pwd", "id")) {
			new FindDialog(this, userEdit.getText().toString()).show();
		} else if (v.getId() == id("pop", "id")) {
			String[] names = new String[accounts == null ? 0 : accounts.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = accounts.get(i).get("account");
			}
			new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					pick(which);
				}
			}).show();
		}
	}

	private void logon(final String userName, final String password) {
		DataReporter.getInstance().logon(this, appId, appKey, serverId, userName, password, verId,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object object) {
						LoginResult result = (LoginResult) object;
						if (result == null) {
							showMsg("登录失败!");
						} else if (!result.getResult()) {
							showMsg(result.getMessage());
						} else {
							loginSuccess(result, password);
						}
					}

					@Override
					public void onError(int errorCode) {
						showMsg("网络连接失败，请检查您的网络连接!");
					}
				});
	}

	private void loginSuccess(LoginResult result, String password) {
		AppConfig.gameExtra = result.getToken();
		savedAccounts.saveAccount(result.getUserName(), password, result.getUid());
		// 记录游戏开始时间
		savedAccounts.putString(AppConfig.gameTimeKey, "begin",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		startService(new Intent(this, PushService.class));

		callBack("success", result.getMessage(), result.getTimestamp(), result.getUid(), result.getUserName(),
				result.getSign(), result.getToken());
		LoginMessageInfo info = new LoginMessageInfo();
		info.setResult("success");
		info.setMessage(result.getMessage());
		info.setUid(result.getUid());
		info.setUserName(result.getUserName());
		info.setToken(result.getToken());
		info.setSign(result.getSign());
		info.setVerifySign(result.getVerifySign());
		info.setTimestamp(result.getTimestamp());
		info.setUserType(result.getUserType());
		sendData(1, info, Sjyx.handler);
		showLoginFinish(result.getUserName() + "，欢迎回来!", 0, 60, id("icon", "drawable"));
		finish();
	}
}
