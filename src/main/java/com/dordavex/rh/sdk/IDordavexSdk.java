/*
 * Declares the operations the SDK facade offers: initialization, login reporting, payment, exit,
 * two third-party logins with their own credential parameters, a second payment path, a platform
 * payment request and a user-message request. Every method takes an Android Context. The network
 * calls also take an ApiRequestListener that is handed the outcome.
 */
package com.dordavex.rh.sdk;

import android.content.Context;

import com.dordavex.rh.http.ApiRequestListener;

public interface IDordavexSdk {
	// 初始化接口
	public void init(Context context, int appId, String agent,
			ApiRequestListener listener);

	// 登录接口
	public void login(Context context, int appId, String uid, String serviceId,
			String username, String toke, String money, String lasttime,
			String icon, String nick, ApiRequestListener listener);

	// 支付接口
	public void pay(Context cocontext, int appId, String uid, String serverId,
			String extraInfo, String amount, String roleId, String roleName,
			String grade, ApiRequestListener listener);

	// 退出接口
	public void exit(Context context);

	//UC登录
	public void startLoginUc(Context context, String sid, int appId,
			String udid, String uid, String imeiId, String serviceId,
			String username, String toke, String money, String lasttime,
			String icon, String nick, ApiRequestListener insideListener);

	//华为登录
	public void startLoginHw(final Context context, final String userID,
			final int appId, final String accessToken, final String udid,
			final String uid, final String imeiId, final String serviceId,
			final String username, final String toke, final String money,
			final String lasttime, final String icon, final String nick,
			ApiRequestListener insideListener);

	
	//华为支付
	public void payHw(Context context, int appId, String uid, String serverId,
			String extraInfo,ApiRequestListener insideListener);

	/**
	 * Takes a raw data string and a listener; the DordavexSdk implementation sends no request for
	 * it.
	 */
	public void startRequsetUserMessage(Context contxt, String data,
			ApiRequestListener insideListener);

	/**
	 * The payment is identified by order id alone, so the caller passes no app id or amount.
	 */
	public void startRequsetPaytype(Context context, String orderid,
			ApiRequestListener listener);

}
