/*
 * Full-screen customer centre with two tabs: tvUserInfo loads a CustomerQuestionFragment and
 * tvAccountBinding loads a CustomerContactFragment, each swapped into the user_center_container
 * view. All layouts, ids and colours are looked up by name through AppConfig.getResourceId. On
 * start the activity simulates a click on the contact tab. The back buttons, the back key and
 * onDestroy each set Sjyx.isShow to true and make Sjyx.icon visible again.
 */
package com.galneza.floatPoat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;

public class CustomerActivity extends FragmentActivity implements
		OnClickListener {
	private TextView tvUserInfo;
	private TextView tvAccountBinding;
	// 取得FragmentManager对象
	private FragmentManager fragmentManager = this.getSupportFragmentManager();
	private Button backLeftButton;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(AppConfig.getResourceId(this,
				"sjcustomer_center_main", "layout"));
		initViews();
	}

	private void initViews() {
		backLeftButton = (Button) findViewById(AppConfig.getResourceId(this,
				"recharge_bill_back_btn_left", "id"));
		backButton = (Button) findViewById(AppConfig.getResourceId(this,
				"recharge_bill_back_btn", "id"));
		tvAccountBinding = (TextView) findViewById(AppConfig.getResourceId(this,
				"tv_account_bangding", "id"));
		tvUserInfo = (TextView) findViewById(AppConfig.getResourceId(this,
				"tv_userinfo", "id"));

		tvAccountBinding.setOnClickListener(this);
		tvUserInfo.setOnClickListener(this);
		backLeftButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The simulated click goes through onClick with actionId 2, so the contact page and its
		// grey tab highlight are shown first.
		tvAccountBinding.performClick();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.getResourceId(this,
				"recharge_bill_back_btn_left", "id")) {
			finish();
			Sjyx.isShow=true;
			Sjyx.icon.setVisibility(View.VISIBLE);
		} else if (v.getId() == AppConfig.getResourceId(this,
				"recharge_bill_back_btn", "id")) {
			finish();
			Sjyx.isShow=true;
			Sjyx.icon.setVisibility(View.VISIBLE);
		} else {
			// 开启一个Fragment事务
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Tab 1 is the question list and tab 2 the contact page. The same number serves as the
			// lookup id, the fragment tag and the "actionId" argument string.
			int actionId = 1;
			Bundle b = new Bundle();
			if (v.equals(tvUserInfo)) {
				actionId = 1;
			} else if (v.equals(tvAccountBinding)) {
				actionId = 2;
			}
			b.putString("actionId", actionId + "");
			// 每当点击事件时重新获取一下fragment，保证初始化fragment时仍然有效
			Fragment fragment = fragmentManager.findFragmentById(actionId);

			// Arguments are attached only to a newly created fragment. updateTabColors runs inside
			// createFragment, so the highlight changes only when a new fragment is built.
			if (fragment == null) {
				fragment = createFragment(actionId);
				fragment.setArguments(b);
			}

			transaction.replace(AppConfig.getResourceId(this,
					"user_center_container", "id"), fragment, actionId + "");

			// Every tab switch is pushed onto the back stack. onKeyDown finishes the activity on
			// back, so the back key does not pop these entries.
			transaction.addToBackStack(null);
			transaction.commit();

		}
	}

	/**
	 * 根据下标创建fragment对象
	 */
	private Fragment createFragment(int i) {
		Fragment fragment = null;
		switch (i) {
		case 1:
			updateTabColors(1);
			return new CustomerQuestionFragment();
		case 2:
			updateTabColors(2);
			return new CustomerContactFragment();
		default:
			break;
		}
		return fragment;
	}

	/**
	 * Resets both tabs to sjwhite and then greys only the selected one. For example, index 2
	 * leaves tvUserInfo white and turns tvAccountBinding sjgray.
	 */
	private void updateTabColors(int index) {
		tvAccountBinding.setBackgroundColor(getResources().getColor(
				AppConfig.getResourceId(this, "sjwhite", "color")));
		tvUserInfo.setBackgroundColor(getResources().getColor(
				AppConfig.getResourceId(this, "sjwhite", "color")));

		switch (index) {
		case 1:
			tvUserInfo.setBackgroundColor(getResources().getColor(
					AppConfig.getResourceId(this, "sjgray", "color")));
			break;
		case 2:
			tvAccountBinding.setBackgroundColor(getResources().getColor(
					AppConfig.getResourceId(this, "sjgray", "color")));
			break;

		default:
			break;
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is consumed here; repeats from a held key go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			Sjyx.isShow=true;
			Sjyx.icon.setVisibility(View.VISIBLE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Restoring the icon here as well covers exits that do not pass through the back buttons
		// or the back key.
		super.onDestroy();
		Sjyx.isShow=true;
		Sjyx.icon.setVisibility(View.VISIBLE);
		
	}

}
