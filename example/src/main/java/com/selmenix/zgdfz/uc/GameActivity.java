/*
 * A host activity that drives the Sjyxrh layer by hand: onCreate builds five buttons, a result
 * line and a logout listener, and every Activity lifecycle callback is forwarded to Sjyxrh's
 * instance after super. Each button index goes through press, which makes one layer call and
 * writes the callback's outcome into resultText through show. The uid from a successful login is
 * kept in a field and sent by later pay calls, so pay is meant to follow login.
 */
package com.selmenix.zgdfz.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavex.rh.sdk.Sjyxrh;
import com.galneza.common.ApiListenerInfo;
import com.galneza.common.ExitListener;
import com.galneza.common.InitListener;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.Sjyx;
import com.galneza.common.UserApiListenerInfo;

/**
 * The example game: the host's part and no more. It calls Sjyxrh's lifecycle as a game must, has
 * one button for each call a game makes, and shows what each callback returned.
 */
public class GameActivity extends Activity {
	static final int APP_ID = 1001;
	static final String APP_KEY = "k7Hq2mPz9x";
	static final String SERVER_ID = "1";

	TextView resultText;
	/**
	 * Empty until a login reply carrying a LoginMessageInfo arrives; pay sends whatever it holds,
	 * so paying before login sends an empty uid.
	 */
	String uid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		String[] names = { "init", "login", "pay", "role data", "exit" };
		for (int i = 0; i < names.length; i++) {
			// The anonymous listener can only capture a final local, so the loop index is copied;
			// button i calls press(i), matching the switch's cases 0 to 3 and the default for
			// exit.
			final int which = i;
			Button button = new Button(this);
			button.setText(names[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					press(which);
				}
			});
			root.addView(button);
		}
		resultText = new TextView(this);
		resultText.setText("ready");
		root.addView(resultText);
		setContentView(root);
		Sjyxrh.getInstatnce(this).onCreate(this);
		Sjyx.setUserListener(new UserApiListenerInfo() {
			@Override
			public void onLogout(Object data) {
				show("logout");
			}
		});
	}

	void show(String line) {
		resultText.setText(line);
	}

	void press(int which) {
		switch (which) {
		case 0:
			Sjyxrh.init(this, APP_ID, true, "", new InitListener() {
				@Override
				public void Success(String msg) {
					show("init: success " + msg);
					// The welcome step runs only after init succeeded, never from fail.
					Sjyxrh.getInstatnce(GameActivity.this).startWelcomanie(GameActivity.this);
				}

				@Override
				public void fail(String msg) {
					show("init: fail " + msg);
				}
			});
			break;
		case 1:
			Sjyxrh.login(this, APP_ID, APP_KEY, SERVER_ID, "landscape", new ApiListenerInfo() {
				@Override
				public void onSuccess(Object obj) {
					// Only a LoginMessageInfo is unpacked; any other object is shown through its
					// toString.
					if (obj instanceof LoginMessageInfo) {
						LoginMessageInfo info = (LoginMessageInfo) obj;
						uid = info.getUid();
						show("login: " + info.getResult() + " uid=" + info.getUid() + " " + info.getMessage());
					} else {
						show("login: " + obj);
					}
				}
			});
			break;
		case 2:
			// The order id has the current millisecond count appended, so two presses send
			// different order ids.
			Sjyxrh.pay(this, APP_ID, APP_KEY, "", SERVER_ID, "6", "landscape",
					"order" + System.currentTimeMillis(), uid, "0", "60", 10, "r1", "hero", "5",
					new ApiListenerInfo() {
						@Override
						public void onSuccess(Object obj) {
							show("pay: " + obj);
						}
					});
			break;
		case 3:
			Sjyxrh.getInstatnce(this).setExtData(this, "", "1", "r1", "hero", "5", SERVER_ID, "zone one", "0", "0", "");
			// setExtData takes no listener, so this text only records that the call was made.
			show("role data: sent");
			break;
		default:
			Sjyxrh.getInstatnce(this).exit(this, new ExitListener() {
				@Override
				public void ExitSuccess(String msg) {
					show("exit: " + msg);
				}
			});
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sjyxrh.getInstatnce(this).onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Sjyxrh.getInstatnce(this).onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Sjyxrh.getInstatnce(this).onstop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Sjyxrh.getInstatnce(this).onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sjyxrh.getInstatnce(this).onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sjyxrh.onNewIntent(intent);
	}
}
