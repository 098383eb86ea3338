/*
 * Maps the device-channel reply onto PaymentActivity.onReply. There 33 opens payUrl in
 * YeepayWebActivity and asks for the order result on return, while 21 and 1 only toast.
 */
package com.galneza.pay;

import com.galneza.http.ApiRequestListener;

/**
 * Order of the device channel, paid on the page at its pay URL. Posts 33 with the whole
 * PayUrlResult when result is true and 21 with its message when false. A null reply or any error
 * code posts 1 with a network-failure text.
 */
class DevicePayListener implements ApiRequestListener {
    final YeepayManager manager;

    DevicePayListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            PayUrlResult reply = (PayUrlResult) result;
            // When result is false the screen stays open and shows the server's message.
            if (reply.getResult()) {
                YeepayManager.sendMessage(33, result, manager.handler);
            } else {
                YeepayManager.sendMessage(21, reply.getMessage(), manager.handler);
            }
        } else {
            YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
        }
    }

    @Override
    public void onError(int i) {
        // The error code (an HTTP status or -1) is dropped here.
        YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
    }
}
