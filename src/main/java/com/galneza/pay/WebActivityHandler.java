/*
 * Hides the web activity's progress view when a message with code 22 arrives and ignores every
 * other code.
 */
package com.galneza.pay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebActivityHandler extends Handler {
    /**
     * Pending messages keep this activity reachable until they are handled.
     */
    final YeepayWebActivity activity;

    WebActivityHandler(YeepayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 22 comes from WebProgressClient when a page finishes loading.
        switch (msg.what) {
            case 22:
                activity.progressView.setVisibility(View.GONE);
                break;
        }
    }
}
