/*
 * Gets the clicked view, the gift title, its code and the dialog's mode string.
 */
package com.galneza.gift.news;

import android.view.View;

/**
 * Buttons of GiftListDialog in "getedGiftcopy" mode.
 */
public interface GiftCopyListener {

	void onClick(View v, String title, String code, String mode);
}
