/*
 * Second step of a platform-coin payment: code 34 from PayOrderListener made PaymentActivity
 * confirm the billno. Code 35 then makes PaymentActivity query the order status with the same
 * billno.
 */
package com.galneza.pay;

import com.galneza.http.ApiRequestListener;

/**
 * Platform-coin order paid from the balance. Posts 35 with the whole AliPayMessage when result is
 * true and 21 with its message when false. A null reply or any error code posts 1 with a network-
 * failure text.
 */
class PayConfirmListener implements ApiRequestListener {
    final YeepayManager manager;

    PayConfirmListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            AliPayMessage reply = (AliPayMessage) result;
            if (reply.getResult()) {
                YeepayManager.sendMessage(35, result, manager.handler);
            } else {
                YeepayManager.sendMessage(21, reply.getMessage(), manager.handler);
            }
        } else {
            YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
        }
    }

    @Override
    public void onError(int i) {
        // When this fires, no status query follows, so the screen only toasts.
        YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
    }
}
