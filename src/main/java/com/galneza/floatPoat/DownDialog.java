/*
 * Dialog with OK and cancel buttons, built from a caller-supplied layout whose button ids are
 * looked up by name. OK starts a download through DeviceInfoCollector only when AppConfig.isDebug
 * is true and AppConfig.isInitialized is false; otherwise it shows an already-installed toast.
 * Cancel dismisses the dialog and shows the floating icon again.
 */
package com.galneza.floatPoat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.utils.DeviceInfoCollector;

public class DownDialog extends Dialog implements android.view.View.OnClickListener{
	private Context context;
	private int layoutId;
	private Button okButton;
	private Button cancelButton;

	public DownDialog(Context context, int layoutId) {
		super(context);
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The buttons can only be found after the layout is set, so this call must come first.
		setContentView(layoutId);
		okButton=(Button) findViewById(AppConfig.getResourceId(context, "icon_download_button_ok", "id"));
		cancelButton=(Button) findViewById(AppConfig.getResourceId(context, "icon_download_button_cancel", "id"));
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==AppConfig.getResourceId(context, "icon_download_button_ok", "id")) {
			// Both flags must line up for the download; any other combination only shows the
			// toast. OK never dismisses the dialog.
			if(AppConfig.isDebug&&!AppConfig.isInitialized){
				DeviceInfoCollector deviceInfoCollector=new DeviceInfoCollector(context);
				deviceInfoCollector.startDownload();
			}else{
				Toast.makeText(context, "已经安装!", Toast.LENGTH_SHORT).show();
			}
		}else if (v.getId()==AppConfig.getResourceId(context, "icon_download_button_cancel", "id")) {
			this.dismiss();
			// Restoring Sjyx's flag and icon here pairs with the cancel path; the OK path leaves
			// them unchanged.
			Sjyx.isShow=true;
			Sjyx.icon.setVisibility(View.VISIBLE);
		}
	}
	

}
