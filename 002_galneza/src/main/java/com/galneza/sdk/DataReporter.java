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
