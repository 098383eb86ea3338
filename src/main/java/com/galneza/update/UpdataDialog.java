/*
 * Builds its layout in the constructor and sends both buttons' clicks to the one UpdataListener,
 * so the listener must tell them apart by view id. The caller supplies the text, the theme and the
 * forced flag.
 */
package com.galneza.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galneza.config.AppConfig;

/**
 * The fusion layer's update prompt: the new version's notes, an update button and a later button.
 * A forced update has no later button.
 */
public class UpdataDialog extends Dialog {

	/**
	 * A marker over View.OnClickListener that adds no methods.
	 */
	public interface UpdataListener extends View.OnClickListener {
	}

	public UpdataDialog(Context context, int theme, String info, boolean forced,
			UpdataListener listener) {
		super(context, theme);
		setContentView(AppConfig.getResourceId(context, "sjupdate_dialog", "layout"));
		((TextView) findViewById(AppConfig.getResourceId(context, "result_updata", "id"))).setText(info);
		findViewById(AppConfig.getResourceId(context, "button_updata", "id")).setOnClickListener(listener);
		View next = findViewById(AppConfig.getResourceId(context, "next_button_updata", "id"));
		next.setOnClickListener(listener);
		// A gone view takes no clicks, so when forced is true the listener only ever sees the
		// update button.
		if (forced) {
			next.setVisibility(View.GONE);
		}
	}
}
