/*
 * Gets the clicked view, the list of claimed gifts and the dialog's mode string.
 */
package com.galneza.gift.news;

import android.view.View;

import java.util.List;

/**
 * Buttons of GiftListDialog in "get_success" mode.
 */
public interface GiftListListener {

	void onClick(View v, List gifts, String mode);
}
