package com.galneza.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.gift.news.GiftNewsFragment;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.DataReporter;
import com.galneza.utils.SavedAccounts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user center: account info with the change-password form, phone binding and security
 * question, recharge records and the platform's messages, one page each. The tip shows while the
 * account has neither a bound phone nor a security question.
 */
public class UserCenterActivity extends FragmentActivity implements View.OnClickListener {
	View tipView;
	View tabOne, tabTwo, tabThree, tabFour;
	TextView tabOneText, tabTwoText, tabThreeText, tabFourText;
	private ViewPager pager;
	Handler handler = new UserCenterHandler(this);

	private TextView accountText, phoneText, moneyText;
	private EditText oldEdit, newEdit, againEdit;
	private ListViewRefreshMore recordList;
	private View noRecordView;
	private SimpleAdapter recordAdapter;
	private List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	private int recordPage = 1;
	private static final String[] RECORD_KEYS = {"time", "game", "billno", "type", "amount", "state"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(id("sjuser_center_nav", "layout"));
		findViewById(id("recharge_back_btn", "id")).setOnClickListener(this);
		tipView = findViewById(id("tv_account_bang", "id"));
		tabOne = tab("tv_userinfo_lin");
		tabTwo = tab("tv_bangding_lin");
		tabThree = tab("tv_user_rechager_lin");
		tabFour = tab("tv_user_message_lin");
		tabOneText = (TextView) findViewById(id("tv_userinfo", "id"));
		tabTwoText = (TextView) findViewById(id("tv_account_bangding", "id"));
		tabThreeText = (TextView) findViewById(id("tv_user_rechager_record", "id"));
		tabFourText = (TextView) findViewById(id("tv_user_message", "id"));

		List fragments = new ArrayList();
		fragments.add(page(0));
		fragments.add(new UserBangDingFragment(handler));
		fragments.add(page(2));
		fragments.add(new GiftNewsFragment());
		pager = (ViewPager) findViewById(id("usre_vpager", "id"));
		pager.setOffscreenPageLimit(fragments.size());
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(new UserCenterPageChangeListener(this));

		// Bound phone first (code 0); without one, the security question decides (code 13).
		DataReporter.getInstance().getBindStatus(this, AppConfig.appId, AppConfig.appKey,
				AppConfig.gameExtra, post(0));
	}

	int id(String name, String type) {
		return AppConfig.getResourceId(this, name, type);
	}

	private View tab(String name) {
		View v = findViewById(id(name, "id"));
		v.setOnClickListener(this);
		return v;
	}

	private static Page page(int index) {
		Page page = new Page();
		Bundle args = new Bundle();
		args.putInt("page", index);
		page.setArguments(args);
		return page;
	}

	/** Hands a reply to the handler as the given code; no reply or an error as code 1 text. */
	private ApiRequestListener post(final int what) {
		return new ApiRequestListener() {
			@Override
			public void onSuccess(Object object) {
				send(object == null ? 1 : what, object == null ? "获取数据失败!" : object);
			}

			@Override
			public void onError(int errorCode) {
				send(1, "链接出错，请重试!");
			}
		};
	}

	private void send(int what, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	void checkSecurityStatus() {
		DataReporter.getInstance().getProtectInfo(this, AppConfig.appId, AppConfig.appKey,
				AppConfig.gameExtra, post(13));
	}

	void resetTabs() {
		for (View tab : new View[] {tabOne, tabTwo, tabThree, tabFour}) {
			tab.setBackgroundDrawable(getResources().getDrawable(id("sjuser_tab_a", "drawable")));
		}
		for (TextView text : new TextView[] {tabOneText, tabTwoText, tabThreeText, tabFourText}) {
			text.setTextColor(getResources().getColor(id("sjblack", "color")));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == id("recharge_back_btn", "id")) {
			finish();
		} else if (v == tabOne) {
			pager.setCurrentItem(0);
		} else if (v == tabTwo) {
			pager.setCurrentItem(1);
		} else if (v == tabThree) {
			pager.setCurrentItem(2);
		} else if (v == tabFour) {
			pager.setCurrentItem(3);
		} else if (v.getId() == id("button_b", "id")) {
			changePassword();
		}
	}

	private void toast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	/** Page 0: the logged-in account (the latest saved one) and what PayDetail returns for it. */
	void showInfo(View view) {
		accountText = (TextView) view.findViewById(id("tv_zhanghao", "id"));
		phoneText = (TextView) view.findViewById(id("tv_zhanghaop", "id"));
		moneyText = (TextView) view.findViewById(id("tv_zenbi", "id"));
		oldEdit = (EditText) view.findViewById(id("et_yuanpassword", "id"));
		newEdit = (EditText) view.findViewById(id("et_newpassword", "id"));
		againEdit = (EditText) view.findViewById(id("et_twopassword", "id"));
		view.findViewById(id("button_b", "id")).setOnClickListener(this);
		List<HashMap<String, String>> saved = new SavedAccounts(this).getAccounts();
		accountText.setText(saved == null ? "" : saved.get(0).get("account"));
		DataReporter.getInstance().requestVipInfo(this, AppConfig.appId, AppConfig.appKey,
				AppConfig.gameExtra, new ApiRequestListener() {
					@Override
					public void onSuccess(Object object) {
						UserInfo info = (UserInfo) object;
						if (info == null || !info.getResult()) {
							toast(info == null ? "获取数据失败!" : info.getMessage());
						} else {
							phoneText.setText(info.getPhone());
							moneyText.setText(info.getMoney() + "元");
						}
					}

					@Override
					public void onError(int errorCode) {
						toast("链接出错，请重试!");
					}
				});
	}

	private void changePassword() {
		final String password = newEdit.getText().toString().trim();
		String old = oldEdit.getText().toString().trim();
		if (old.equals("") || password.equals("")) {
			toast("请输入密码");
		} else if (!password.equals(againEdit.getText().toString().trim())) {
			toast("两次输入的新密码不一致");
		} else {
			DataReporter.getInstance().changePassword(this, AppConfig.appId, AppConfig.appKey,
					AppConfig.gameExtra, old, password, new ApiRequestListener() {
						@Override
						public void onSuccess(Object object) {
							ResultAndMessage result = (ResultAndMessage) object;
							if (result == null) {
								toast("获取数据失败!");
								return;
							}
							toast(result.getMessage());
							if (result.getResult()) {
								// The login screen then offers the new password.
								SavedAccounts saved = new SavedAccounts(UserCenterActivity.this);
								List<HashMap<String, String>> accounts = saved.getAccounts();
								if (accounts != null) {
									saved.saveAccount(accounts.get(0).get("account"), password, accounts.get(0).get("uid"));
								}
								oldEdit.setText("");
								newEdit.setText("");
								againEdit.setText("");
							}
						}

						@Override
						public void onError(int errorCode) {
							toast("链接出错，请重试!");
						}
					});
		}
	}

	/** Page 2: the recharge records, ten a page; pulling down reloads, the end loads the next. */
	void showRecords(View view) {
		recordList = (ListViewRefreshMore) view.findViewById(id("lv_record", "id"));
		noRecordView = view.findViewById(id("records_no_data", "id"));
		recordAdapter = new SimpleAdapter(this, records, id("sjrecords_item", "layout"), RECORD_KEYS,
				new int[] {id("item_time", "id"), id("item_name", "id"), id("item_order", "id"),
						id("records_pay_type", "id"), id("item_pay", "id"), id("item_state", "id")});
		recordList.setAdapter(recordAdapter);
		recordList.setOnRefreshListener(new ListViewRefreshMore.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadRecords(1);
			}

			@Override
			public void onLoadMore() {
				loadRecords(recordPage + 1);
			}
		});
		loadRecords(1);
	}

	private void loadRecords(final int page) {
		DataReporter.getInstance().requestOrderList(this, AppConfig.appId, AppConfig.appKey,
				AppConfig.gameExtra, page, 10, new ApiRequestListener() {
					@Override
					public void onSuccess(Object object) {
						OrderPage orders = (OrderPage) object;
						if (orders == null || !orders.getResult()) {
							toast(orders == null ? "获取数据失败!" : orders.getMessage());
							recordList.onComplete(true);
							return;
						}
						if (page == 1) {
							records.clear();
						}
						for (OrderItem item : orders.items) {
							Map<String, String> row = new HashMap<String, String>();
							String[] values = {item.getCreateDate(), item.getGameName(), item.getBillno(),
									item.getPayTypeName(), item.getAmount() + "元",
									"1".equals(item.getOrderStatus()) ? "充值成功" : "未支付"};
							for (int i = 0; i < values.length; i++) {
								row.put(RECORD_KEYS[i], values[i]);
							}
							records.add(row);
						}
						recordPage = page;
						recordAdapter.notifyDataSetChanged();
						noRecordView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
						recordList.onComplete(page < orders.getTotalPageCount());
					}

					@Override
					public void onError(int errorCode) {
						toast("链接出错，请重试!");
						recordList.onComplete(true);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Sjyx.icon != null) {
			Sjyx.isShow = true;
			Sjyx.icon.setVisibility(View.VISIBLE);
		}
	}

	/** Page 0 (account info) or page 2 (recharge records); the activity fills it. */
	public static class Page extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			UserCenterActivity activity = (UserCenterActivity) getActivity();
			boolean info = getArguments().getInt("page") == 0;
			View view = inflater.inflate(activity.id(info ? "sjuser_info_fragment" : "sjuser_rechargerecord",
					"layout"), container, false);
			if (info) {
				activity.showInfo(view);
			} else {
				activity.showRecords(view);
			}
			return view;
		}
	}
}
