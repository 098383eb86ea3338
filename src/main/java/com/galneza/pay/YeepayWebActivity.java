/*
 * Loads the order's pay page in a full-screen WebView with no title bar. WebProgressClient is
 * given this activity, whose progressView it can reach while the page loads. The back button only
 * finishes the activity.
 */
package com.galneza.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galneza.config.AppConfig;

/**
 * Shows the pay page of an order (intent extra "url"); the progress bar goes once the page is
 * loaded. Closing it sends the user back to PaymentActivity, which then asks for the result.
 */
public class YeepayWebActivity extends Activity implements View.OnClickListener {
    View progressView;
    Handler handler = new WebActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppConfig.getResourceId(this, "sjrecharge_web_land", "layout"));
        progressView = findViewById(AppConfig.getResourceId(this, "progress", "id"));
        findViewById(AppConfig.getResourceId(this, "web_backbtn", "id")).setOnClickListener(this);
        WebView webView = (WebView) findViewById(AppConfig.getResourceId(this, "webview", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only finishes; no result is set or reported from here, so the screen underneath comes
        // back as it was.
        finish();
    }
}
