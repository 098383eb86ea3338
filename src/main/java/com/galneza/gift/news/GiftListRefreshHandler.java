/*
 * Handles claim replies and the dialog-closed signal for GiftListFragment, and every message first
 * dismisses tipsDialog. Reloading page 1 on what 6 also resets the paging.
 */
package com.galneza.gift.news;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Claim results: what 0 shows the result dialog (the card number, or the server's message when
 * the claim failed), 1 and 2 a toast. What 6 (result dialog closed) reloads page 1, so the
 * remaining stock shows.
 */
class GiftListRefreshHandler extends Handler {
	final GiftListFragment fragment;

	GiftListRefreshHandler(GiftListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		if (fragment.tipsDialog != null)
			fragment.tipsDialog.dismiss();
		switch (message.what) {
		case 0:
			// The claimed items are kept on the fragment as well as passed to the dialog.
			fragment.pendingGifts = (List) message.obj;
			fragment.showGiftDialog(fragment.pendingGifts, "get_success");
			break;
		case 1:
		case 2:
			fragment.showToast((String) message.obj);
			break;
		case 6:
			fragment.page = 1;
			fragment.loadGifts(fragment.page, fragment.pageSize);
			break;
		}
	}
}
