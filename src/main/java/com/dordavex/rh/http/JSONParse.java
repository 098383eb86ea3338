/*
 * Turns reply text into beans and, as a side effect, writes the values the layer keeps. parse
 * unwraps the plain envelope, checks _code and routes _datas by URL: a URL ending in "/Login" goes
 * to parseLogon, everything else to parsePay. Keys read with getInt or getString are required and
 * throw JSONException when missing, while optString keys fall back to "" or the given default.
 */
package com.dordavex.rh.http;

import com.dordavex.rh.bean.InitMessage;
import com.dordavex.rh.bean.LoginMessage;
import com.dordavex.rh.bean.PayMessage;
import com.dordavex.rh.config.WatchDog;
import com.galneza.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the fusion server's replies; the values the layer keeps go to WatchDog and AppConfig. */
public class JSONParse {

	// 初始化: 自己SDK的 appId/appKey, 登录/支付开关, 更新
	public static InitMessage parseInitMsg(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		// AppConfig and the WatchDog switches are written before ifOpenSelf is read, so a reply
		// lacking ifOpenSelf throws but leaves them already updated.
		AppConfig.appId = jo.getInt("appId");
		AppConfig.appKey = jo.getString("appKey");
		WatchDog.loginType = jo.optString("loginType");
		WatchDog.loginFalse = jo.optString("loginFalse");
		WatchDog.payType = jo.optString("payType");
		WatchDog.payFalse = jo.optString("payFalse");
		InitMessage im = new InitMessage();
		im.setIfOpenSelf(jo.getString("ifOpenSelf"));
		im.setUpdate(jo.optBoolean("update"));
		im.setType(jo.optString("type"));
		im.setInfo(jo.optString("info"));
		im.setUrl(jo.optString("url"));
		return im;
	}

	public static LoginMessage parseLogon(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		// Written before uid is required, so these change even when the reply then fails for
		// lacking uid.
		WatchDog.paytoken = jo.optString("paytoken");
		WatchDog.ucUid = jo.optString("ucUid");
		LoginMessage lm = new LoginMessage();
		lm.setResult(jo.optBoolean("result"));
		lm.setMessage(jo.optString("message"));
		lm.setUid(jo.getString("uid"));
		lm.setUserName(jo.optString("userName"));
		lm.setToken(jo.optString("token"));
		lm.setSign(jo.optString("sign"));
		lm.setVerifySign(jo.optString("verifySign"));
		lm.setTimestamp(jo.optString("timestamp"));
		lm.setUserType(jo.optInt("userType"));
		return lm;
	}

	public static PayMessage parsePay(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		WatchDog.ucsign = jo.optString("sign");
		PayMessage pm = new PayMessage();
		pm.setOrderid(jo.getString("orderid"));
		pm.setUid(jo.optString("uid"));
		pm.setIfOpenSelf(jo.optString("ifOpenSelf", null));
		return pm;
	}

	// 不加密的接口 (Login, Pay, Platform_pay): _code 非0 时返回 _msg
	public static Object parse(String webApi, String text) throws JSONException {
		JSONObject jo = new JSONObject(text);
		// Example: {"_code":3,"_msg":"closed"} returns the String "closed", which WebApi reports
		// as onFail(1); only _code 0 reaches the payload.
		if (jo.getInt("_code") != 0) {
			return jo.getString("_msg");
		}
		String datas = jo.getString("_datas");
		if (webApi.endsWith("/Login")) {
			return parseLogon(datas);
		}
		return parsePay(datas);
	}
}
