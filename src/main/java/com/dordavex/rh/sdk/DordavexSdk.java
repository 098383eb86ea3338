/*
 * Implements IDordavexSdk as a lazily created singleton that turns each SDK call into a parameter
 * map and sends it as a background request through WebApi. Most calls first read agent, version or
 * both from the dordavex.properties asset, then add device identifiers from DeviceInfo. Nested
 * data, such as UC pay details or third-party login credentials, is serialized with HashmapToJson
 * and stored as one string value. The _V2 endpoints, which are the URLs ApiResponseFactory2
 * recognizes, go through startThreadRequest2 with the app id as text. The older endpoints use
 * startThreadRequest.
 */
package com.dordavex.rh.sdk;

import android.content.Context;
import android.content.res.AssetManager;

import com.dordavex.rh.bean.HashmapToJson;
import com.dordavex.rh.config.WatchDog;
import com.dordavex.rh.config.WebApi;
import com.dordavex.rh.http.ApiRequestListener;
import com.dordavex.rh.utils.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class DordavexSdk implements IDordavexSdk {
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static DordavexSdk dordavexSdk;
	
	/**
	 * Reassigned on every call to startLoginUc and startLoginHw, while pay builds its own local
	 * converter instead.
	 */
	private HashmapToJson toJson;
	
	private DordavexSdk() {

	}

	public static DordavexSdk getInstance() {

		if (dordavexSdk == null) {
			dordavexSdk = new DordavexSdk();
		}
		return dordavexSdk;
	}

	/**
	 * The version comes from the properties asset and stays null if the asset cannot be read,
	 * because the IOException is swallowed. The agent is the caller's argument, not the asset's
	 * value.
	 */
	@Override
	public void init(Context context, int appId, String agent,
			ApiRequestListener listener) {

		String version = null;
		Properties properties = new Properties();
		try {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = assetManager
					.open("dordavex.properties");
			properties.load(inputStream);
			inputStream.close();
			version=properties.getProperty("version");
		} catch (IOException e) {

		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		
		params.put("version", version);
		params.put("appId", appId+"");
		params.put("agent", agent);
		// Each DeviceInfo value is concatenated with an empty string, so a null identifier is sent
		// as the text "null". The mac value is put unconverted and can stay null.
		params.put("udid", DeviceInfo.getDeviceInfo(context).getUuid()+"");
		params.put("imeiId", DeviceInfo.getDeviceInfo(context).getImei()+"");
		params.put("systemId", DeviceInfo.getDeviceInfo(context).getSystemId()+"");
		params.put("serialId", DeviceInfo.getDeviceInfo(context).getSerialId()+"");
		params.put("mac", DeviceInfo.getDeviceInfo(context).getWifi_mac());
		params.put("systemInfo", DeviceInfo.getDeviceInfo(context).getSystemInfo()+"");
		// systemId and serialId are put a second time with the same values, and since a HashMap
		// keeps one entry per key, the map does not change.
		params.put("systemId", DeviceInfo.getDeviceInfo(context).getSystemId()+"");
		params.put("serialId", DeviceInfo.getDeviceInfo(context).getSerialId()+"");
		WebApi.startThreadRequest2("http://api.gameservice.example/Api/Fusion/Init_V2", listener, params, context,String.valueOf(appId));

	}

	/**
	 * Reports a finished login to Login_V2: agent and version are read from the asset, and the
	 * user fields are copied as given, so nulls stay null. The validate flag is fixed at "1", and
	 * the device udid and imeiId are added.
	 */
	@Override
	// 提交登录成功数据
	public void login(Context context, int appId, String uid, String serviceId, String username, String toke, String money,
			String lasttime, String icon, String nick,
			ApiRequestListener listener) {

		HashMap<String, Object> joparPMap = new HashMap<String, Object>();

		String agent = null;
		String version = null;

		Properties properties = new Properties();
		try {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = assetManager.open("dordavex.properties");
			properties.load(inputStream);
			inputStream.close();
			agent = properties.getProperty("agent");
			version = properties.getProperty("version");

		} catch (IOException e) {

		}

		joparPMap.put("version", version);
		// 渠道标识
		joparPMap.put("agent", agent);
		// 游戏编号
		joparPMap.put("appId", appId+"");
		// 用户id
		joparPMap.put("uid", uid);
		// serviceId
		joparPMap.put("serviceId", serviceId);
		// 用户名
		joparPMap.put("username", username);
		// token
		joparPMap.put("token", toke);
		// 用户平台币
		joparPMap.put("money", money);
		// 最后登录时间
		joparPMap.put("lasttime", lasttime);
		// 用户头像
		joparPMap.put("icon", icon);
		// 用户昵称
		joparPMap.put("nick", nick);
		// 验证成功
		joparPMap.put("validate", "1");
		// 移动设备udid
		joparPMap.put("udid", DeviceInfo.getDeviceInfo(context).getUuid()+"");
		// 移动设备imeiId
		joparPMap.put("imeiId", DeviceInfo.getDeviceInfo(context).getImei()+"");
		
		WebApi.startThreadRequest2("http://api.gameservice.example/Api/Fusion/Login_V2", listener, joparPMap, context,String.valueOf(appId));

	}

	/**
	 * Sends an order to Pay_V2 in two layers. The outer map carries identity, server, amount and
	 * the order number taken from extraInfo. The inner map holds role data, amount, server, a
	 * fixed notify URL and the UC account, and becomes the ucpay JSON string.
	 */
	@Override
	// 执行支付操作
	public void pay(Context context, int appId, String uid, String serverId, String extraInfo, String amount, String roleId, String roleName, String grade,
			ApiRequestListener insideListener) {
		HashMap<String, Object> joparPMap = new HashMap<String, Object>();

		String agent = null;
		String version = null;

		Properties properties = new Properties();
		try {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = assetManager.open("dordavex.properties");
			properties.load(inputStream);
			inputStream.close();
			agent = properties.getProperty("agent");
			version = properties.getProperty("version");

		} catch (IOException e) {

		}
		joparPMap.put("version", version);
		// 渠道标识
		joparPMap.put("agent", agent);
		// 游戏编号
		joparPMap.put("appId", appId+"");
		// 用户id
		joparPMap.put("uid", uid);
		
		joparPMap.put("udid", DeviceInfo.getDeviceInfo(context).getUuid()+"");
		
		joparPMap.put("imeiId", DeviceInfo.getDeviceInfo(context).getImei()+"");
		
		// 区服
		joparPMap.put("serverId", serverId);
		// 订单号码
		joparPMap.put("orderid", extraInfo);
		// 支付金额
		joparPMap.put("amount", amount);
		HashMap<String, Object> joparPMap2 = new HashMap<String, Object>();
		// 角色id
		joparPMap2.put("roleId", roleId);
		// 角色名
		joparPMap2.put("roleName", roleName);
		// 角色等级
		joparPMap2.put("grade", grade);
		// 支付金额
		joparPMap2.put("amount", amount);
		// 区服
		joparPMap2.put("serverId", serverId);
		// 支付回调地址
		joparPMap2.put("notifyUrl", "http://api.gameservice.example/Api/Fusion/uc_pay");
		// UC账号id
		joparPMap2.put("accountId", WatchDog.ucUid);
		
		// The inner map travels as one string value inside the outer parameters, not as nested
		// objects.
		HashmapToJson toJson = new HashmapToJson();
		String returnJson=toJson.toJson(joparPMap2);
		joparPMap.put("ucpay", returnJson);
		
		WebApi.startThreadRequest2("http://api.gameservice.example/Api/Fusion/Pay_V2", insideListener, joparPMap, context,String.valueOf(appId));

		
	}

	/**
	 * No request is made and nothing is cleaned up.
	 */
	@Override
	public void exit(Context context) {

	}
	/**
	 * Sends a UC login to the older Login endpoint. The sid is wrapped alone as JSON under
	 * validateParams and is also sent as uid. The udid, uid and imeiId arguments are ignored in
	 * favour of DeviceInfo values. Every value except agent passes through +"", so null fields are
	 * sent as "null".
	 */
	@Override
	public void startLoginUc(Context context, String sid,int appId, String udid, String uid, String imeiId, String serviceId, String username,
			String toke, String money, String lasttime, String icon, String nick, ApiRequestListener insideListener) {

			String agent = null;
			Properties properties = new Properties();
			try {
				AssetManager assetManager = context.getAssets();
				InputStream inputStream = assetManager.open("dordavex.properties");
				properties.load(inputStream);
				inputStream.close();
				agent = properties.getProperty("agent");

			} catch (IOException e) {

			}
			HashMap<String, Object> joparPMap=new HashMap<String, Object>();
			joparPMap.put("sid", sid+"");
			
			
			toJson = new HashmapToJson();
			String returnJson=toJson.toJson(joparPMap);
			
			HashMap<String, Object> joparPMap2 = new HashMap<String, Object>();
			// 渠道
			joparPMap2.put("agent", agent);
			// game id
			joparPMap2.put("appId", appId+"");
			// 用户id
			joparPMap2.put("uid", sid+"");
			// serviceId
			joparPMap2.put("serviceId", serviceId+"");
			// 用户名
			joparPMap2.put("username", username+"");
			// token
			joparPMap2.put("token", toke+"");
			// money
			joparPMap2.put("money", money+"");
			// lasttime
			joparPMap2.put("lasttime", lasttime+"");
			// 用户头像
			joparPMap2.put("icon", icon+"");
			// 用户昵称
			joparPMap2.put("nick", nick+"");
			
			joparPMap2.put("validate", "1");
			// 移动设备udid
			joparPMap2.put("udid", DeviceInfo.getDeviceInfo(context).getUuid()+"");
			// 移动设备imeiId
			joparPMap2.put("imeiId", DeviceInfo.getDeviceInfo(context).getImei()+"");
			//参数
			joparPMap2.put("validateParams", returnJson+"");

			WebApi.startThreadRequest("http://api.gameservice.example/Api/Fusion/Login", insideListener, joparPMap2, context);
		

	}
	
	/**
	 * Has the same shape as startLoginUc, but userID and accessToken together form the
	 * validateParams JSON and userID is sent as uid. No version is sent on this path.
	 */
	@Override
	public void startLoginHw(final Context context, final String userID, final int appId, final String accessToken,  final String udid,final String uid,  final String imeiId, final String serviceId, final String username, final String toke,
			final String money, final String lasttime, final String icon, final String nick, ApiRequestListener insideListener) {
		String agent = null;
		Properties properties = new Properties();
		try {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = assetManager.open("dordavex.properties");
			properties.load(inputStream);
			inputStream.close();
			agent = properties.getProperty("agent");

		} catch (IOException e) {

		}
		
		HashMap<String, Object> joparPMap=new HashMap<String, Object>();
		joparPMap.put("userID", userID+"");
		joparPMap.put("accessToken", accessToken+"");
		
		toJson = new HashmapToJson();
		String returnJson=toJson.toJson(joparPMap);
		
		HashMap<String, Object> joparPMap2 = new HashMap<String, Object>();
		// 渠道
		joparPMap2.put("agent", agent);
		// game id
		joparPMap2.put("appId", appId+"");
		// 用户id
		joparPMap2.put("uid", userID+"");
		// serviceId
		joparPMap2.put("serviceId", serviceId+"");
		// 用户名
		joparPMap2.put("username", username+"");
		// token
		joparPMap2.put("token", toke+"");
		// money
		joparPMap2.put("money", money+"");
		// lasttime
		joparPMap2.put("lasttime", lasttime+"");
		// 用户头像
		joparPMap2.put("icon", icon+"");
		// 用户昵称
		joparPMap2.put("nick", nick+"");
		
		joparPMap2.put("validate", "1");
		// 移动设备udid
		joparPMap2.put("udid", DeviceInfo.getDeviceInfo(context).getUuid()+"");
		// 移动设备imeiId
		joparPMap2.put("imeiId", DeviceInfo.getDeviceInfo(context).getImei()+"");
		//参数
		joparPMap2.put("validateParams", returnJson+"");

		WebApi.startThreadRequest("http://api.gameservice.example/Api/Fusion/Login", insideListener, joparPMap2, context);
	}
	/**
	 * Posts to the older Pay endpoint with agent, app, user, device, server and order number only,
	 * with no amount or version. A null extraInfo is sent as "null", while a null uid stays null.
	 */
	@Override
	public void payHw(Context context, int appId, String uid, String serverId, String extraInfo, ApiRequestListener insideListener) {
		HashMap<String, Object> joparPMap = new HashMap<String, Object>();

		String agent = null;

		Properties properties = new Properties();
		try {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = assetManager.open("dordavex.properties");
			properties.load(inputStream);
			inputStream.close();
			agent = properties.getProperty("agent");

		} catch (IOException e) {

		}

		// 渠道标识
		joparPMap.put("agent", agent);
		// 游戏编号
		joparPMap.put("appId", appId+"");
		// 用户id
		joparPMap.put("uid", uid);
		
		joparPMap.put("udid", DeviceInfo.getDeviceInfo(context).getUuid()+"");
		
		joparPMap.put("imeiId", DeviceInfo.getDeviceInfo(context).getImei()+"");
		
		// 区服
		joparPMap.put("serverId", serverId);
		// 订单号码
		joparPMap.put("orderid", extraInfo+"");
		

		WebApi.startThreadRequest("http://api.gameservice.example/Api/Fusion/Pay", insideListener, joparPMap, context);
		
	}

	/**
	 * Requests platform payment for an existing order. The app id comes from Sjyxrh.rhappid rather
	 * than a parameter, and no asset or device data is read.
	 */
	@Override
	public void startRequsetPaytype(Context context, String orderid,ApiRequestListener listener) {
		
		HashMap<String, Object> joparPMap = new HashMap<String, Object>();
		
		//订单号码
		joparPMap.put("orderid", orderid);
		//支付方式
		joparPMap.put("pay_type", "platform");
		//游戏编号
		joparPMap.put("appId", Sjyxrh.rhappid+"");
		
		
		
		WebApi.startThreadRequest("http://api.gameservice.example/Api/Fusion/Platform_pay", listener, joparPMap, context);
		
	}
	/**
	 * The data and listener are never used, so the listener receives no callback.
	 */
	@Override
	public void startRequsetUserMessage(Context contxt, String data,
			ApiRequestListener insideListener) {
		
	}

	
}
