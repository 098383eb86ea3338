/*
 * Callback with a single cancel method, taking no arguments and returning nothing.
 */
package com.galneza.gift.news;

public interface OnTipsDialogListener {

	void cancel();
}
