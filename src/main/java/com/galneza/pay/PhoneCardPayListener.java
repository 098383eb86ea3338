/*
 * Turns the server's reply to a phone-card payment into exactly one message on the YeepayManager's
 * handler, so the pay screen reacts to the outcome on that handler's thread and not inside the
 * network callback.
 */
package com.galneza.pay;

import com.galneza.http.ApiRequestListener;
import com.galneza.user.ResultAndMessage;

/**
 * Phone card submitted through the phone-card channel. Posts 32 with the whole ResultAndMessage
 * when result is true and 21 with its message when false. A null reply or any error code posts 1
 * with a network-failure text.
 */
class PhoneCardPayListener implements ApiRequestListener {
    /**
     * The manager whose handler receives every outcome; manager.handler is read each time a
     * message is sent, not stored here.
     */
    final YeepayManager manager;

    PhoneCardPayListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // Any non-null reply must be a ResultAndMessage; any other type makes this cast throw
            // ClassCastException.
            ResultAndMessage reply = (ResultAndMessage) result;
            if (reply.getResult()) {
                YeepayManager.sendMessage(32, result, manager.handler);
            } else {
                YeepayManager.sendMessage(21, reply.getMessage(), manager.handler);
            }
        } else {
            YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
        }
    }

    @Override
    public void onError(int i) {
        // The error code i is not looked at, so every failure gives the same code 1 text as a null
        // reply.
        YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
    }
}
