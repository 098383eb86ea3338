/*
 * WebApi calls exactly one of these per request, on the main thread.
 */
package com.dordavex.rh.http;

/** The answer of one fusion server request: the parsed reply, or a failure code. */
public interface ApiRequestListener {
	public void onSuccess(Object object);

	public void onFail(int onStateCode);
}
