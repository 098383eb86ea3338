/*
 * Runs the UC branch in two steps. ucSdkLogin stores the game's listener and opens UC's login.
 * LoginRHCallback later takes the UC session id, has DordavexSdk confirm it with the fusion server
 * and reports the result to that stored listener. The listener is a single static field, so
 * LoginRHCallback relies on ucSdkLogin having run first, and a second login replaces the first
 * one's listener.
 */
package com.dordavex.rh.sdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import com.dordavex.rh.bean.LoginMessage;
import com.dordavex.rh.config.WebApi;
import com.dordavex.rh.http.ApiRequestListener;
import com.galneza.common.ApiListenerInfo;
import com.galneza.common.LoginMessageInfo;

/**
 * The UC branch ("4") of the fusion layer: UC init and login; a UC session (sid) is confirmed by
 * the fusion server and the game's listener gets the login.
 */
public class Sijiurhuc {
	private static ApiListenerInfo loginListener;

	public static void ucSdkInit() {
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameId", Sjyxrh.rhappid);
		// Sjyxrh.contxt must hold an Activity here and in ucSdkLogin, since both UC calls cast it.
		UCGameSdk.defaultSdk().initSdk((Activity) Sjyxrh.contxt, sdkParams);
	}

	public static void ucSdkLogin(ApiListenerInfo listener) {
		loginListener = listener;
		try {
			UCGameSdk.defaultSdk().login((Activity) Sjyxrh.contxt, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// UC 登录成功: 到融合服务器验证 sid
	public static void LoginRHCallback(String sid) {
		DordavexSdk.getInstance().startLoginUc(Sjyxrh.contxt, sid, Sjyxrh.rhappid, "", "", "",
				Sjyxrh.rh_serviceId, "", "", "", "", "", "", new ApiRequestListener() {
					@Override
					public void onSuccess(Object object) {
						// The reply must be a LoginMessage; its uid also goes into WebApi.RH_UID
						// before the game is told.
						LoginMessage l = (LoginMessage) object;
						LoginMessageInfo loginMessage = new LoginMessageInfo();
						loginMessage.setResult(l.isResult() ? "success" : "fail");
						loginMessage.setMessage(l.getMessage());
						loginMessage.setUid(l.getUid());
						loginMessage.setUserName(l.getUserName());
						loginMessage.setToken(l.getToken());
						loginMessage.setSign(l.getSign());
						loginMessage.setVerifySign(l.getVerifySign());
						loginMessage.setTimestamp(l.getTimestamp());
						loginMessage.setUserType(l.getUserType());
						WebApi.RH_UID = l.getUid();
						loginListener.onSuccess(loginMessage);
					}

					@Override
					public void onFail(int onStateCode) {
						Log.i("kk", "uc login fail " + onStateCode);
						// A failed confirmation still reaches the game through onSuccess, since
						// ApiListenerInfo has no failure method: result is "fail" and every other
						// field is "".
						LoginMessageInfo loginMessage = new LoginMessageInfo();
						loginMessage.setResult("fail");
						loginListener.onSuccess(loginMessage);
					}
				});
	}
}
