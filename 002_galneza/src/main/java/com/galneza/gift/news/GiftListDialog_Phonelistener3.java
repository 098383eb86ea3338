package com.galneza.gift.news;

import android.view.View;

/**
 * Buttons of GiftListDialog in "getedGiftcopy" mode.
 */
public interface GiftListDialog_Phonelistener3 {

	void onClick(View v, String title, String code, String mode);
}
