/*
 * Both public entry points funnel into request and differ only in which parser reads a 200 reply:
 * ApiResponseFactory2 for the encrypted V2 endpoints, JSONParse for the rest. Each call starts its
 * own thread, so requests run concurrently and may finish in any order. The single main-looper
 * Handler makes every listener callback run on the main thread.
 */
package com.dordavex.rh.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dordavex.rh.http.ApiRequestListener;
import com.dordavex.rh.http.JSONParse;
import com.dordavex.rh.http.news.ApiResponseFactory2;
import com.galneza.http.HttpEntityUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import java.util.HashMap;

/**
 * Posts a fusion server request off the main thread and hands the parsed reply to the listener on
 * the main thread. onFail gets -1 when the server can't be reached, the HTTP status when it isn't
 * 200, and 1 when the server refused (its _msg) or the reply could not be read.
 */
public class WebApi {
	/**
	 * Holds the fusion uid; Sijiurhuc sets it after a confirmed UC login.
	 */
	public static String RH_UID;
	private static final Handler handler = new Handler(Looper.getMainLooper());

	// 加密接口 (*_V2)
	public static void startThreadRequest2(String url, ApiRequestListener listener,
			HashMap<String, Object> params, Context context, String appId) {
		// context and appId are not used by the request.
		request(url, listener, params, true);
	}

	public static void startThreadRequest(String url, ApiRequestListener listener,
			HashMap<String, Object> params, Context context) {
		request(url, listener, params, false);
	}

	private static void request(final String url, final ApiRequestListener listener,
			final HashMap<String, Object> params, final boolean v2) {
		new Thread() {
			@Override
			public void run() {
				Object result = null;
				int code = -1;
				try {
					HttpResponse response = HttpEntityUtil.post(url, params);
					code = response.getStatusLine().getStatusCode();
					if (code == HttpStatus.SC_OK) {
						// Status 200 is replaced by 1 before parsing, so a parse that throws or
						// yields a String reaches onFail(1), not onFail(200).
						code = 1;
						result = v2 ? ApiResponseFactory2.handleResponse(url, response)
								: JSONParse.parse(url, new String(HttpEntityUtil.getContent(response).readAllBytes(), "UTF-8"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Object obj = result;
				final int stateCode = code;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// For the plain endpoints a String result is the server's _msg from
						// JSONParse.parse; it is only logged, and the listener sees just the code.
						if (obj == null || obj instanceof String) {
							Log.i("kk", url + " fail " + stateCode + " " + obj);
							listener.onFail(stateCode);
						} else {
							listener.onSuccess(obj);
						}
					}
				});
			}
		}.start();
	}
}
