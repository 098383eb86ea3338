/*
 * A dialog that fills the sjdialog layout with the given QQ and phone and forwards every button
 * click to its Phonelistener along with both values. The layout and ids are found by name through
 * AppConfig.getResourceId, so they must exist in the host app's resources.
 */
package com.galneza.floatPoat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galneza.config.AppConfig;

/**
 * Shows the support QQ and phone with a call and a cancel button; both buttons go to the
 * Phonelistener, which decides what they do.
 */
public class Phonedialog extends Dialog implements View.OnClickListener {

	public interface Phonelistener {
		/**
		 * Gets the clicked view, the phone, and the QQ in the callName slot; implementations tell
		 * the buttons apart by v.getId().
		 */
		void onClick(View v, String phone, String callName);
	}

	private Context context;
	private String qq;
	private String phone;
	private Phonelistener listener;

	public Phonedialog(Context context, int theme, String qq, String phone,
			Phonelistener listener) {
		super(context, theme);
		this.context = context;
		this.qq = qq;
		this.phone = phone;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.getResourceId(context, "sjdialog", "layout"));
		((TextView) findViewById(AppConfig.getResourceId(context, "tv_dilog_qq", "id")))
				.setText("QQ：" + qq);
		((TextView) findViewById(AppConfig.getResourceId(context, "tv_dilog_phone", "id")))
				.setText("电话：" + phone);
		// Both buttons share this one listener, so only the view id tells which was pressed.
		findViewById(AppConfig.getResourceId(context, "dialog_phone", "id")).setOnClickListener(this);
		findViewById(AppConfig.getResourceId(context, "dialog_cancel", "id")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The QQ is passed as callName.
		listener.onClick(v, phone, qq);
	}
}
