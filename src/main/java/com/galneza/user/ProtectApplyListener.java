/*
 * Relays API callbacks to the fragment: a non-null result posts code 7, whose handler case shows
 * the applied state and loads questions on success; errors post 2 and null posts 1.
 */
package com.galneza.user;

import com.galneza.http.ApiRequestListener;

class ProtectApplyListener implements ApiRequestListener {
	final UserBangDingFragment fragment;

	ProtectApplyListener(UserBangDingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int arg0) {
		fragment.sendMessage(2, "链接出错，请重试!",
				fragment.messageHandler);
	}

	@Override
	public void onSuccess(Object result) {
		if (result!=null) {
			fragment.sendMessage(7, result,fragment.messageHandler);// 获取到值
		} else {
			fragment.sendMessage(1, "获取数据失败!",
					fragment.messageHandler);
		}
	}
}
