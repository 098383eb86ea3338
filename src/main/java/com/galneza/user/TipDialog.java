package com.galneza.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.config.AppConfig;

/**
 * A short tip with an icon (the "welcome back" after login); it stays after the screen closes.
 */
public class TipDialog extends Toast {
	private TextView text;
	private ImageView image;

	public TipDialog(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				AppConfig.getResourceId(context, "sjmytoast", "layout"), null);
		text = (TextView) view.findViewById(AppConfig.getResourceId(context, "text", "id"));
		image = (ImageView) view.findViewById(AppConfig.getResourceId(context, "image", "id"));
		setView(view);
		setDuration(Toast.LENGTH_LONG);
	}

	public void setTip(String msg, int icon) {
		text.setText(msg);
		image.setImageResource(icon);
	}
}
