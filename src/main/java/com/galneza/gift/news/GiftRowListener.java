/*
 * Both methods get the tapped row's view; onClick's code argument is the gift id.
 */
package com.galneza.gift.news;

import android.view.View;

/**
 * Row buttons of GiftListAdapter: onClick claims the gift whose id is given, getCopy copies a code.
 */
public interface GiftRowListener {

	void getCopy(View v, String code, String mode);

	void onClick(View v, String code);
}
