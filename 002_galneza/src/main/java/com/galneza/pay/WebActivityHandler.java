package com.galneza.pay;

import android.os.Handler;
import android.os.Message;

class WebActivityHandler extends Handler {
    final YeepayWebActivity activity;

    WebActivityHandler(YeepayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 22 comes from WebProgressClient when a page finishes loading; 8 is View.GONE.
        switch (msg.what) {
            case 22:
                activity.progressView.setVisibility(8);
                break;
        }
    }
}
