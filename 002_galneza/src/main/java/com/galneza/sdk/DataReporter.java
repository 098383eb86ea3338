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

	// ==== customer center, games, share ====

	// ==== update, role data ====
}
