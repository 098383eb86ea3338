/*
 * Static entry point that the game calls. The init methods record the app id and key in AppConfig
 * and start SdkInitializer. The login and payment methods launch LoginActivity or PaymentActivity
 * for a result and keep the listener in apiListenerInfo, which the static handler later calls;
 * logouts go to userlistenerinfo. assitiveTouch attaches a floating MyTextView window that a timer
 * refreshes. exit removes that window and clears AppConfig, and onResume shows the icon again.
 */
package com.galneza.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.galneza.config.AppConfig;
import com.galneza.floatPoat.MyTextView;
import com.galneza.http.ApiRequestListener;
import com.galneza.http.HttpTask;
import com.galneza.pay.PaymentActivity;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.push.PushService;
import com.galneza.sdk.DataReporter;
import com.galneza.sdk.SdkInitializer;
import com.galneza.sdk.UpdateActivity;
import com.galneza.user.BaseResult;
import com.galneza.user.LoginActivity;
import com.galneza.user.LoginInfo;
import com.galneza.user.UserStorage;
import com.galneza.utils.DeviceInfoCollector;
import com.galneza.utils.SavedAccounts;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class Sjyx {
	/**
	 * Request codes for startActivityForResult. BaseActivity.callBack also sets LOGIN_RESULT_CODE
	 * as its result code, so the game's onActivityResult sees 100 as both the request and the
	 * result code.
	 */
	public static final int LOGIN_RESULT_CODE = 100;
	public static final int PAY_RESULT_CODE = 101;
	public static final int INIT_CODE = 102;
	public static final int ADDPAY = 103;
	public static final int PINGTAIBIPAY = 104;
	/**
	 * Floating icon shared by assitiveTouch, the payment methods, onResume and exit; null means no
	 * floating window is attached.
	 */
	public static MyTextView icon;
	public static boolean isShow = true;
	/**
	 * Stays true until startWelcomanie has shown the welcome overlay once; exit sets it back so
	 * the next session shows it again.
	 */
	public static boolean iswelcom = true;
	public static Timer timer;
	public static ApiListenerInfo apiListenerInfo;
	public static UserApiListenerInfo userlistenerinfo;
	private static HttpTask Datatask;

	/**
	 * agentVal starts empty, so the properties asset is always read here. Any failure, including a
	 * missing asset, is printed and skipped, and in that case SdkInitializer is never constructed
	 * with the listener.
	 */
	public static void initInterface(Context context, int Appid,
			String Appkey, String vendorid, Boolean isdebug,
			InitListener listener) {
		try {
			AppConfig.appId = Appid;
			AppConfig.appKey = Appkey;
			String agentVal = "";
			if ("".equals(agentVal)) {
				Properties props = new Properties();
				try (InputStream in = context.getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				agentVal = props.getProperty("agent");
			}
			// Device information is collected before SdkInitializer is created; sjInitInterface
			// does not do this step.
			DeviceInfoCollector collector = new DeviceInfoCollector(context);
			collector.collect();
			SdkInitializer instance = new SdkInitializer(context, agentVal, isdebug, true, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as initInterface without device collection, except that a non-empty vendorid becomes
	 * the agent and the asset is read only when vendorid is empty.
	 */
	public static void sjInitInterface(Context context, int Appid,
			String Appkey, String vendorid, Boolean isdebug,
			InitListener listener) {
		try {
			AppConfig.appId = Appid;
			AppConfig.appKey = Appkey;
			String agentVal =vendorid;
			if ("".equals(agentVal)) {
				Properties props = new Properties();
				try (InputStream in = context.getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				agentVal = props.getProperty("agent");
			}
			SdkInitializer instance = new SdkInitializer(context, agentVal, isdebug, true, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The orientation is compared exactly, so only "landscape" selects landscape and any other
	 * value means portrait. A null orientation throws; the exception is caught, and no screen
	 * opens.
	 */
	public static void login(Activity activity, LoginInfo info) {
		try {
			if (info.getOritation().equals("landscape")) {
				AppConfig.isPortrait = false;

			} else {
				AppConfig.isPortrait = true;
			}

			// The agent is always cleared first, so the asset's value replaces whatever the caller
			// set.
			info.setAgent("");
			if ("".equals(info.getAgent())) {
				Properties props = new Properties();
				try (InputStream in = activity.getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				info.setAgent(props.getProperty("agent"));
			}

			Intent intent = new Intent(activity, LoginActivity.class);
			Bundle bundle = new Bundle();
			// 链接sdk首页，将参数放进去
			bundle.putParcelable("sj_login_info", info);
			intent.putExtras(bundle);
			// The login outcome arrives in the caller's onActivityResult with request code
			// LOGIN_RESULT_CODE.
			activity.startActivityForResult(intent, LOGIN_RESULT_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as login(Activity, LoginInfo), but it also copies the app id and key into AppConfig and
	 * stores listener for the static handler.
	 */
	public static void login(Activity activity, LoginInfo info, ApiListenerInfo listener) {

		AppConfig.appId = info.getAppid();
		AppConfig.appKey = info.getAppkey();
		try {
			if (info.getOritation().equals("landscape")) {
				AppConfig.isPortrait = false;

			} else {
				AppConfig.isPortrait = true;
			}

			info.setAgent("");
			if ("".equals(info.getAgent())) {
				Properties props = new Properties();
				try (InputStream in = activity.getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				info.setAgent(props.getProperty("agent"));
			}

			Intent intent = new Intent(activity, LoginActivity.class);
			Bundle bundle = new Bundle();
			// 链接sdk首页，将参数放进去
			bundle.putParcelable("sj_login_info", info);
			Sjyx.apiListenerInfo = listener;
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, LOGIN_RESULT_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as the listener overload of login, except that AppConfig.appId and appKey are left
	 * unchanged.
	 */
	public static void sjLogin(Activity activity, LoginInfo info, ApiListenerInfo listener) {
		try {
			if (info.getOritation().equals("landscape")) {
				AppConfig.isPortrait = false;

			} else {
				AppConfig.isPortrait = true;
			}

			info.setAgent("");
			if ("".equals(info.getAgent())) {
				Properties props = new Properties();
				try (InputStream in = activity.getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				info.setAgent(props.getProperty("agent"));
			}

			Intent intent = new Intent(activity, LoginActivity.class);
			Bundle bundle = new Bundle();
			// 链接sdk首页，将参数放进去
			bundle.putParcelable("sj_login_info", info);
			Sjyx.apiListenerInfo = listener;
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, LOGIN_RESULT_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the payment screen with the info under "sj_pay_info". Before that it hides the
	 * floating icon and clears isShow; onResume makes the icon visible again.
	 */
	public static void payment(Activity activity, SjyxPaymentInfo info) {
		try {
			info.setAgent("");
			if ("".equals(info.getAgent())) {
				Properties props = new Properties();
				try (InputStream in = activity.getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				info.setAgent(props.getProperty("agent"));
			}

			Intent intent = new Intent(activity, PaymentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("sj_pay_info", info);
			intent.putExtras(bundle);
			isShow = false;
			if (icon != null) {
				icon.setVisibility(View.GONE);
			}
			activity.startActivityForResult(intent, PAY_RESULT_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also copies the app id and key from the payment info into AppConfig, and registers listener
	 * before the activity starts.
	 */
	public static void payment(Activity activity, SjyxPaymentInfo info, ApiListenerInfo listener) {
		try {
			AppConfig.appId = info.getAppId();
			AppConfig.appKey = info.getAppKey();
			info.setAgent("");
			if ("".equals(info.getAgent())) {
				Properties props = new Properties();
				try (InputStream in = activity.getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				info.setAgent(props.getProperty("agent"));
			}

			Intent intent = new Intent(activity, PaymentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("sj_pay_info", info);
			intent.putExtras(bundle);
			isShow = false;
			if (icon != null) {
				icon.setVisibility(View.GONE);
			}
			Sjyx.apiListenerInfo = listener;
			activity.startActivityForResult(intent, PAY_RESULT_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Same as the listener overload of payment, but AppConfig is left untouched.
	 */
	public static void sjPayment(Activity activity, SjyxPaymentInfo info, ApiListenerInfo listener) {

		try {
			info.setAgent("");
			if ("".equals(info.getAgent())) {
				Properties props = new Properties();
				try (InputStream in = activity.getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				info.setAgent(props.getProperty("agent"));
			}

			Intent intent = new Intent(activity, PaymentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("sj_pay_info", info);
			intent.putExtras(bundle);
			isShow = false;
			if (icon != null) {
				icon.setVisibility(View.GONE);
			}
			Sjyx.apiListenerInfo = listener;
			activity.startActivityForResult(intent, PAY_RESULT_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The icon is created only once; while icon is non-null later calls do nothing, so exit must
	 * run before the icon can be created again.
	 */
	public static void assitiveTouch(Context context) {

		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		if (icon == null) {

			Display d = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
			DisplayMetrics dm = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(dm);
			float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

			// 空的 Rect，top 始终为 0
			MyTextView.TOOL_BAR_HIGH = new Rect().top;
			MyTextView.params.type = LayoutParams.TYPE_PRIORITY_PHONE;

			// NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets key input, and touches outside the
			// icon, reach the game window underneath.
			MyTextView.params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
			int imageH = 0;
			// Density bands choose the window size and image height. For example, density 2.0
			// falls in (1.5, 2] and gives a 100x100 window with imageH 80, while 3.0 gives 145x145
			// with 110. A density of 0 or less matches no band and leaves imageH at 0.
			if (density > 0 && density <= 1) {

				MyTextView.params.width = 60;
				MyTextView.params.height = 60;
				imageH = 45;

			}
			if (density > 1 && density <= 1.5) {
				MyTextView.params.width = 80;
				MyTextView.params.height = 80;
				imageH = 60;
			}
			if (density > 1.5 && density <= 2) {

				MyTextView.params.width = 100;
				MyTextView.params.height = 100;
				imageH = 80;
			}
			if (density > 2 && density <= 2.5) {

				MyTextView.params.width = 110;
				MyTextView.params.height = 110;
				imageH = 110;
			}
			if (density > 2.5) {

				MyTextView.params.width = 145;
				MyTextView.params.height = 145;
				imageH = 110;
			}
			MyTextView.params.format = PixelFormat.RGBA_8888;
			MyTextView.params.gravity = Gravity.TOP | Gravity.LEFT; // 调整悬浮窗口至左上角

			// 以屏幕左上角为原点，设置x、y初始值，相对于gravity

			MyTextView.params.x = 0;
			// Starts at the left edge, halfway down the display, measured from the top-left
			// because of the gravity set above.
			MyTextView.params.y = d.getHeight() / 2;

			icon = new MyTextView(context, imageH, windowManager);

			windowManager.addView(icon, MyTextView.params);
			UpdateActivity.offerInstall(context);

			// The handler binds to the Looper of the thread that calls assitiveTouch. Timer ticks
			// post what 1 to it, so the view updates run on that thread rather than on the timer
			// thread.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						if (icon != null) {
							icon.upPothot(); // 定时更新图片
							windowManager.updateViewLayout(icon, MyTextView.params);
						}
						break;
					}
					super.handleMessage(msg);
				}
			};

			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};

			// A daemon timer, so it does not keep the process alive. It first fires after 3000 ms
			// and then every 3000 ms. It is stored in both Sjyx.timer and MyTextView.timer, and
			// exit cancels it through the latter.
			MyTextView.timer = timer = new Timer(true);
			timer.schedule(task, 3000, 3000);
		}
	}

	/**
	 * Saves the accounts and sends PushService an intent with action "com.game.time" and an "exit"
	 * extra. It then removes the icon along with its popup and timer, and resets AppConfig's id,
	 * key and extra, so those must be set again by a later init or login. Always returns
	 * "success".
	 */
	public static String exit(Activity activity) {
		saveUserToSd(activity);
		activity.startService(new Intent(activity, PushService.class).setAction("com.game.time").putExtra("exit", "exit"));
		WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		if (icon != null) {
			if (MyTextView.popupWindow != null) {
				MyTextView.popupWindow.dismiss();
			}
			if (MyTextView.timer != null) {
				MyTextView.timer.cancel();
			}
			// 停止刷新页面
			windowManager.removeView(icon);
			icon = null;
		}
		AppConfig.appId = 0; // 用户退出登入时，清除掉appid 和key
		AppConfig.appKey = "";
		AppConfig.gameExtra = "";
		iswelcom = true;
		return "success";
	}

	/**
	 * Joins every saved account into account:password:uid entries, each ending in "#"; for
	 * example, two accounts give "a:p:1#b:q:2#". The string is passed as the last argument of
	 * UserStorage.save. A null list returns without saving, and an empty list saves an empty
	 * string.
	 */
	public static void saveUserToSd(Context context) {

		List<HashMap<String, String>> listMap = new ArrayList<HashMap<String, String>>();
		SavedAccounts savedAccounts = new SavedAccounts(context);
		UserStorage createFile = new UserStorage();

		listMap = savedAccounts.getAccounts(); // 获取正在的被保存的列表
		String user = "";
		String passwd = "";
		String states = "";
		String unlines = "";
		if (listMap == null) {
			return;
		}
		for (int i = 0; i < listMap.size(); i++) {
			user = listMap.get(i).get("account");
			passwd = listMap.get(i).get("password");
			states = listMap.get(i).get("uid");
			unlines = unlines + user + ":" + passwd + ":" + states + "#";
		}

		createFile.save("", "", "", unlines);

	}

	public static void setUserListener(UserApiListenerInfo listener) {
		Sjyx.userlistenerinfo = listener;
	}

	public static void onCreate(Activity activity) {
		// 获取应用上下文，传递到 CrashHandler 实例
		CrashHandle crashHandler = CrashHandle.getInstance();
		crashHandler.init(activity.getApplicationContext());
		// 开始检查并上传之前的错误报告
		crashHandler.sendPreviousReportsToServer();
	}

	public static void onstop(Activity activity) {

	}

	public static void onDestroy(Activity activity) {
		// 页面销毁
	}

	public static void onNewIntent(Intent intent) {

	}

	/**
	 * Acts only when the floating icon exists, making it visible again after a payment hid it.
	 */
	public static void onResume(Activity activity) {
		// 切换页面显示当前按钮状态
		if (icon != null) {
			isShow = true;
			icon.setVisibility(View.VISIBLE);
		}
	}

	public static void onPause(Activity activity) {

	}

	public static void onRestart(Activity activity) {

	}

	public static void applicationDestroy(Context context) {

	}

	/**
	 * Reads the agent from the asset and reports the role and zone data through setExtdataTask. An
	 * IOException is printed, the agent stays empty, and the report is still sent.
	 */
	public static void setExtData(Context context, String machine_id, String balance, String vip, String roleid,
			String rolename, String rolelevel, String zone_id, String zone_name, String major_class,
			String minor_class) {
		String agentVal = "";
		if ("".equals(agentVal)) {
			Properties props = new Properties();
			try {
				try (InputStream in = context.getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				agentVal = props.getProperty("agent");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		setExtdataTask(context, agentVal, balance, vip, roleid, rolename, rolelevel,zone_id, zone_name, major_class,
				minor_class);

	}

	public static void applicationInit(Context context) {

	}
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
	/**
	 * Lays the "sjwecome" layout over the decor view for 3000 ms and then removes it. The empty
	 * click listener makes the overlay clickable, so it absorbs taps instead of passing them to
	 * the game below. The alpha animation runs from 1.0 to 1.0, so it works only as a 3-second
	 * timer whose end callback removes the view.
	 */
	public static void startWelcomanie(Activity activity) {
		if (iswelcom) {
			ViewGroup rootview = (ViewGroup) activity.getWindow().getDecorView();
			LayoutInflater inflate = activity.getLayoutInflater();
			int resouceId = AppConfig.getResourceId(activity, "sjwecome", "layout");
			final ViewGroup goverview = (ViewGroup) inflate.inflate(resouceId, null);
			rootview.addView(goverview);
			goverview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			AlphaAnimation alpha = new AlphaAnimation(1.0F, 1.0F);
			alpha.setDuration(3000);
			alpha.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					goverview.clearAnimation();
					rootview.removeView(goverview);
				}
			});
			goverview.startAnimation(alpha);
			iswelcom = false;
		}
	}
	/**
	 * Sends whatever id, key and game extra AppConfig holds at call time, so a report made after
	 * exit carries id 0 and an empty key. A successful result is only logged, and errors are
	 * ignored.
	 */
	public static void setExtdataTask(Context context, String agentVal, String balance, String vip,
			String roleId, String rolename, String rolelevel, String zone_id, String zone_name, String major_class,
			String minor_class) {
		Datatask = DataReporter.getInstance().report(context, AppConfig.appId, AppConfig.appKey, AppConfig.gameExtra,
				agentVal, balance, vip, roleId, rolename, rolelevel, zone_id, zone_name, major_class,
				minor_class, new ApiRequestListener() {
					@Override
					public void onError(int errorCode) {

					}

					@Override
					public void onSuccess(Object object) {
						if (object != null) {
							BaseResult result = (BaseResult) object;
							Log.i("kk", result.getResult() + result.getMessage());
						}
					}
				});
	}

	/**
	 * Created when Sjyx is first loaded, so it binds to that thread's Looper, and the listeners
	 * run there. Cases 1 and 2 both pass obj to apiListenerInfo.onSuccess, and case 3 passes it to
	 * userlistenerinfo.onLogout. Any exception, including one from a listener that was never set,
	 * is swallowed.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(Message message) {
			try {
				switch (message.what) {
				case 1:
					apiListenerInfo.onSuccess(message.obj);
					break;
					case 2:
						try {
							apiListenerInfo.onSuccess(message.obj);
						} catch (Exception e) {
						}
						break;
					case 3:
						try {
							userlistenerinfo.onLogout(message.obj);
						} catch (Exception e) {
						}
						break;
				}
			} catch (Exception e) {

			}
		};
	};
}
