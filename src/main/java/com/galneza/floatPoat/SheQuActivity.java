/*
 * Shows the forum in a full-screen WebView built in code. onCreate asks DataReporter for the
 * service info and loads its bbs URL when the reply's result flag is set. Otherwise it toasts the
 * server's message, or a fixed text on a null reply or an error, and the page stays blank.
 */
package com.galneza.floatPoat;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.DataReporter;

/**
 * The community page: the platform's forum (the forum URL of the service info) in a web view.
 */
public class SheQuActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		webView = new WebView(this);
		// JavaScript is enabled for every page in this view, including pages reached from forum
		// links.
		webView.getSettings().setJavaScriptEnabled(true);
		// Forum links open inside this page.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		DataReporter.getInstance().requestServiceInfo(this, AppConfig.appId, AppConfig.appKey,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object result) {
						ServiceInfo info = (ServiceInfo) result;
						if (info != null && info.getResult()) {
							webView.loadUrl(info.getBbsUrl());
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

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
