/*
 * Turns the contact request's reply into messages for fragment.mHandler, so the fragment's views
 * are touched only from that handler and never from this callback.
 */
package com.galneza.floatPoat;

import com.galneza.http.ApiRequestListener;

/**
 * A successful ServiceInfo is posted as what 9, a failed one as what 1 with its message, a null
 * result as what 1 with fixed text, and errors as what 2.
 */
class ContactRequestCallback implements ApiRequestListener {
	final CustomerContactFragment fragment;

	ContactRequestCallback(CustomerContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			ServiceInfo info = (ServiceInfo) result;
			// Example: a ServiceInfo whose getResult() is false posts what 1 with its own message,
			// which ContactHandler shows as a toast.
			if (info.getResult()) {
				fragment.sendMessage(9, info, fragment.mHandler);
			} else {
				fragment.sendMessage(1, info.getMessage(), fragment.mHandler);
			}
		} else {
			fragment.sendMessage(1, "获取数据失败!", fragment.mHandler);
		}
	}

	@Override
	public void onError(int code) {
		fragment.sendMessage(2, "链接出错，请重试!", fragment.mHandler);
	}
}
