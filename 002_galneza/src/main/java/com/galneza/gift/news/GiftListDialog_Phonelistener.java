package com.galneza.gift.news;

import android.view.View;

/**
 * Buttons of GiftListDialog in "uid is empty" mode.
 */
public interface GiftListDialog_Phonelistener {

	void onClick(View v, String des, String mode);
}
