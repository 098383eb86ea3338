/*
 * Gets the clicked view, the description text and the dialog's mode string.
 */
package com.galneza.gift.news;

import android.view.View;

/**
 * Buttons of GiftListDialog in "uid is empty" mode.
 */
public interface GiftMessageListener {

	void onClick(View v, String des, String mode);
}
