/*
 * Result callback: HttpTask calls one of the two methods once per request, on the main thread.
 */
package com.galneza.http;

public interface ApiRequestListener {

	void onSuccess(Object object);

	void onError(int errorCode);
}
