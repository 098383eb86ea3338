/*
 * The game's one-method callback; failures arrive as data, such as result "fail".
 */
package com.galneza.common;

public interface ApiListenerInfo {

	void onSuccess(Object obj);
}
