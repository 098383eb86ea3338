/*
 * Runs on AsyncTask: start puts doInBackground on the shared thread pool, so several requests may
 * run at once, and onPostExecute then runs on the main thread. errorCode carries a failure from
 * the background thread to the main thread. It is 0 on success, the HTTP status for a non-OK
 * reply, or -1 for any exception.
 */
package com.galneza.http;

import android.os.AsyncTask;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * One platform request: posts its parameters off the main thread, parses the reply with
 * ResponseParser2 and hands the result to the listener on the main thread.
 */
public class HttpTask extends AsyncTask<Void, Void, Object> {
	private final String url;
	private final Map<String, ?> params;
	private final ApiRequestListener listener;
	private int errorCode = 0;

	public HttpTask(String url, Map<String, ?> params, ApiRequestListener listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	public HttpTask start() {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return this;
	}

	@Override
	protected Object doInBackground(Void... args) {
		try {
			HttpResponse response = HttpEntityUtil.post(url, params);
			int status = response.getStatusLine().getStatusCode();
			// A non-200 reply such as 404 is reported as onError(404), and its body is never
			// parsed.
			if (status != HttpStatus.SC_OK) {
				errorCode = status;
				return null;
			}
			return ResponseParser2.parseResponse(url, response);
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = -1;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (listener == null) {
			return;
		}
		if (errorCode != 0) {
			listener.onError(errorCode);
		} else {
			listener.onSuccess(result);
		}
	}
}
