/*
 * Delivers every result by posting to the main looper and reflectively calling each of the
 * registered receiver's @Subscribe methods whose event number matches, with or without the data
 * argument; a call made without an activity or before a successful initSdk throws instead.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * STAND-IN for the UC channel SDK (a sign-in/billing service that can't be had here), with only
 * the calls the fusion layer makes. Results come as events on the main thread, handed to the
 * registered receiver's @Subscribe methods. Its login gives a new session id; its pay creates an
 * order and never pays it.
 */
public class UCGameSdk {
	private static final UCGameSdk sdk = new UCGameSdk();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SDKEventReceiver receiver;
	private boolean inited;
	/** The role data last submitted (what the real SDK sends to its server). */
	public SDKParams roleData;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		this.receiver = receiver;
	}

	public void initSdk(Activity activity, SDKParams params) {
		inited = activity != null && params != null && params.get("gameId") != null;
		if (inited) {
			send(1, null);
		} else {
			send(2, "缺少参数 gameId");
		}
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		send(4, UUID.randomUUID().toString().replace("-", ""));
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		require(params, "cpOrderId", "amount", "accountId", "notifyUrl", "sign");
		send(7, new OrderInfo("UC" + System.currentTimeMillis(), (String) params.get("amount")));
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		require(params, "roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");
		roleData = params;
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						send(15, "exit");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						send(16, "cancel");
					}
				}).setCancelable(false).show();
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		if (!inited) {
			throw new AliNotInitException();
		}
	}

	private static void require(SDKParams params, String... names) {
		for (String name : names) {
			Object value = params == null ? null : params.get(name);
			if (value == null || "".equals(value)) {
				throw new IllegalArgumentException("缺少参数 " + name);
			}
		}
	}

	private void send(final int event, final Object data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (receiver == null) {
					return;
				}
				for (Method m : receiver.getClass().getDeclaredMethods()) {
					Subscribe s = m.getAnnotation(Subscribe.class);
					if (s != null && s.event() == event) {
						try {
							m.setAccessible(true);
							if (m.getParameterTypes().length == 0) {
								m.invoke(receiver);
							} else {
								m.invoke(receiver, data);
							}
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				}
			}
		});
	}
}
