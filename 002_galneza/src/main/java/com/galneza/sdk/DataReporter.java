package com.galneza.sdk;

import android.content.Context;

import com.galneza.http.ApiRequestListener;
import com.galneza.http.HttpTask;

import java.util.HashMap;

/**
 * The platform server's calls. Each method posts its parameters to its URL; the reply is parsed
 * by ResponseParser2 and handed to the listener on the main thread (onError on failure).
 */
public class DataReporter {
	private static DataReporter instance;

	private DataReporter() {
	}

	public static DataReporter getInstance() {
		if (instance == null) {
			instance = new DataReporter();
		}
		return instance;
	}

	private HttpTask post(String url, HashMap<String, Object> params, ApiRequestListener listener) {
		return new HttpTask(url, params, listener).start();
	}

	// ==== accounts: init, login, register, find password ====

	public HttpTask init(Context context, int appId, String appKey, String agent,
			HashMap<String, String> device, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>(device);
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("agent", agent);
		return post("http://api.sdk.example/V7/Basic/Init", params, listener);
	}

	public HttpTask logon(Context context, int appId, String appKey, String serverId,
			String userName, String password, String verId, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("serverId", serverId);
		params.put("userName", userName);
		params.put("password", password);
		params.put("verId", verId);
		return post("http://api.sdk.example/V7/Accounts/LogOn", params, listener);
	}

	public HttpTask register(Context context, int appId, String appKey, String serverId,
			String userName, String password, String verId, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("serverId", serverId);
		params.put("userName", userName);
		params.put("password", password);
		params.put("verId", verId);
		return post("http://api.sdk.example/V7/Accounts/Register", params, listener);
	}

	public HttpTask getRegisterCode(Context context, int appId, String appKey, String userName,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("userName", userName);
		return post("http://api.sdk.example/V7/Accounts/GetCode", params, listener);
	}

	public HttpTask findSecurityQuestion(Context context, int appId, String appKey, String userName,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("userName", userName);
		return post("http://api.sdk.example/V7/Accounts/FindSecurityQuestion", params, listener);
	}

	public HttpTask checkAnswer(Context context, int appId, String appKey, String userName,
			String answer, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("userName", userName);
		params.put("answer", answer);
		return post("http://api.sdk.example/V7/Accounts/CheckAnswer", params, listener);
	}

	public HttpTask answerChangePassword(Context context, int appId, String appKey, String userName,
			String answer, String password, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("userName", userName);
		params.put("answer", answer);
		params.put("password", password);
		return post("http://api.sdk.example/V7/Accounts/AnswerChangePassword", params, listener);
	}

	// ==== user center, binding, VIP ====

	// ==== pay ====

	// ==== gift center, news ====
	public HttpTask requestNewsList(Context context, int appId, String appKey, int page, int pageSize,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/NewsList", params, listener);
	}

	public HttpTask requestNewsContent(Context context, int appId, String appKey, String newsId,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("newsId", newsId);
		return post("http://api.sdk.example/V7/News/Index", params, listener);
	}

	public HttpTask getGiftList(Context context, int appId, String appKey, int page, int pageSize,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/GiftList", params, listener);
	}

	public HttpTask getGift(Context context, int appId, String appKey, String gameExtra, String giftId,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("gameExtra", gameExtra);
		params.put("giftId", giftId);
		return post("http://api.sdk.example/V7/Games/GetGift", params, listener);
	}

	public HttpTask requestReceivedGifts(Context context, int appId, String appKey, String gameExtra, int page,
			int pageSize, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("gameExtra", gameExtra);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/GetedGift", params, listener);
	}

	// ==== customer center, games, share ====
	public HttpTask requestServiceInfo(Context context, int appId, String appKey,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		return post("http://api.sdk.example/V7/Games/ServiceInfo", params, listener);
	}

	public HttpTask requestQuestionList(Context context, int appId, String appKey, int page,
			int pageSize, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/ServiceNews", params, listener);
	}

	public HttpTask requestGameList(Context context, int appId, String appKey, int page,
			int pageSize, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/RecommendGameList", params, listener);
	}

	public HttpTask requestShareInfo(Context context, int appId, String appKey, String gameExtra,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("gameExtra", gameExtra);
		return post("http://api.sdk.example/V7/Games/ShareApp", params, listener);
	}


	// ==== update, role data ====
}
