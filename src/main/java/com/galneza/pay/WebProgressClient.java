/*
 * Watches web page loading and posts message 22 to the activity's handler once progress reaches
 * exactly 100. Lower progress values are ignored.
 */
package com.galneza.pay;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final YeepayWebActivity activity;

    WebProgressClient(YeepayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            // The message carries only its code and no object.
            Message msg = new Message();
            msg.what = 22;
            activity.handler.sendMessage(msg);
        }
    }
}
