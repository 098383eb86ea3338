/*
 * A full-screen share screen. onCreate asks DataReporter for the share text, and on a non-empty
 * reply it fills the grid, through ShareAppAdapter, with every activity that takes a plain-text
 * ACTION_SEND. Tapping one sends shareContent to exactly that activity and closes the screen, and
 * the exit button only closes it. onDestroy shows the floating icon again, undoing what MyTextView
 * did when it opened this screen.
 */
package com.galneza.floatPoat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.DataReporter;

/**
 * Share screen. Fetches the share text, lists the apps that take a text share and sends the text
 * to the one picked.
 */
public class ShareActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private GridView gridView;
	/**
	 * Stays empty until the reply arrives; the grid is only filled after it is set, so onItemClick
	 * reads the fetched text.
	 */
	private String shareContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(AppConfig.getResourceId(this, "sjshare_main", "layout"));
		gridView = (GridView) findViewById(AppConfig.getResourceId(this, "grid", "id"));
		gridView.setOnItemClickListener(this);
		findViewById(AppConfig.getResourceId(this, "exit", "id")).setOnClickListener(this);
		DataReporter.getInstance().requestShareInfo(this, AppConfig.appId, AppConfig.appKey,
				AppConfig.gameExtra, new ApiRequestListener() {
					@Override
					public void onSuccess(Object result) {
						ShareInfo info = (ShareInfo) result;
						// Empty share text counts as a failure and shows the server's message; a
						// null reply shows the fixed text.
						if (info != null && !"".equals(info.getShareContent())) {
							shareContent = info.getShareContent();
							// The query uses the same intent shape as the one sent later, so every
							// listed app accepts the share.
							gridView.setAdapter(new ShareAppAdapter(ShareActivity.this,
									getPackageManager(), getPackageManager().queryIntentActivities(
											textShare(), 0)));
						} else {
							showToast(info == null ? "获取数据失败!" : info.getMessage());
						}
					}

					@Override
					public void onError(int code) {
						showToast("链接出错，请重试!");
					}
				});
	}

	/**
	 * Built new on each call, because the caller adds an extra and a class name to it.
	 */
	private Intent textShare() {
		return new Intent(Intent.ACTION_SEND).setType("text/plain");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo app = (ResolveInfo) parent.getItemAtPosition(position);
		Intent intent = textShare().putExtra(Intent.EXTRA_TEXT, shareContent);
		// Naming the exact class skips the system chooser and goes straight to the picked app.
		intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
		startActivity(intent);
		// Finishing leads to onDestroy, which brings the floating icon back.
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isShow and visibility are restored together, as MyTextView cleared them together.
		if (Sjyx.icon != null) {
			Sjyx.isShow = true;
			Sjyx.icon.setVisibility(View.VISIBLE);
		}
	}
}
