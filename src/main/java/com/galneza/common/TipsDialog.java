/*
 * The three constructors pick how the dialog reports closing. Two register a cancel listener, one
 * of them adapting OnTipsDialogListener.cancel. The third keeps a click listener for the close
 * button. In the first two cases, the back key and the close button both lead to the same cancel
 * listener.
 */
package com.galneza.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.galneza.config.AppConfig;
import com.galneza.gift.news.OnTipsDialogListener;

/**
 * The "loading" dialog shown while a request runs. Its close button dismisses it and tells the
 * click listener; cancelling it (back key) tells the cancel listener.
 */
public class TipsDialog extends Dialog {
	private View.OnClickListener clickListener;

	public TipsDialog(Context context, int theme, DialogInterface.OnCancelListener listener) {
		super(context, theme);
		setOnCancelListener(listener);
	}

	public TipsDialog(Context context, int theme, final OnTipsDialogListener listener) {
		super(context, theme);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.cancel();
			}
		});
	}

	public TipsDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		this.clickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.getResourceId(getContext(), "sjtips_dialog", "layout"));
		findViewById(AppConfig.getResourceId(getContext(), "tips_close", "id"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// dismiss does not fire the cancel listener, so with a click listener only
						// clickListener hears the close; without one, cancel() reaches the
						// listener set in the constructor.
						if (clickListener != null) {
							dismiss();
							clickListener.onClick(v);
						} else {
							cancel();
						}
					}
				});
	}
}
