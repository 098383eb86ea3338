/*
 * GameActivity starts its welcome step only from Success, never from fail.
 */
package com.galneza.common;

public interface InitListener {

	void Success(String msg);

	void fail(String msg);
}
