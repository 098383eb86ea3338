/*
 * GameActivity shows the message it gets from ExitSuccess as the exit result.
 */
package com.galneza.common;

public interface ExitListener {

	void ExitSuccess(String msg);
}
