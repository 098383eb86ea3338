/*
 * Turns the question request's result into messages on fragment.handler, so QuestionHandler does
 * the view work on that handler's thread.
 */
package com.galneza.floatPoat;

import com.galneza.http.ApiRequestListener;
import com.galneza.user.ResultAndMessage;

/**
 * A successful question page is posted as what 36, a failed one as what 1 with its message, a
 * null result as what 1 with fixed text, and errors as what 2.
 */
class QuestionRequestCallback implements ApiRequestListener {
	final CustomerQuestionFragment fragment;

	QuestionRequestCallback(CustomerQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			ResultAndMessage page = (ResultAndMessage) result;
			// A false result is a server refusal, and the server's own message is shown in place
			// of the fixed text.
			if (page.getResult()) {
				fragment.sendMessage(36, page, fragment.handler);
			} else {
				fragment.sendMessage(1, page.getMessage(), fragment.handler);
			}
		} else {
			fragment.sendMessage(1, "获取数据失败!", fragment.handler);
		}
	}

	@Override
	public void onError(int code) {
		// The code is ignored; every error gives the same text.
		fragment.sendMessage(2, "链接出错，请重试!", fragment.handler);
	}
}
