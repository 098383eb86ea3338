/*
 * First step of a platform-coin payment, started by the pay button for the "Platform" type. Code
 * 34 makes PaymentActivity send confirmPay with the new billno, and only code 35 from that
 * confirmation leads on to the status query.
 */
package com.galneza.pay;

import com.galneza.http.ApiRequestListener;

/**
 * Platform-coin order created; its billno is then confirmed. Posts 34 with the whole AliPayMessage
 * when result is true and 21 with its message when false. A null reply or any error code posts 1
 * with a network-failure text.
 */
class PayOrderListener implements ApiRequestListener {
    final YeepayManager manager;

    PayOrderListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            AliPayMessage reply = (AliPayMessage) result;
            if (reply.getResult()) {
                YeepayManager.sendMessage(34, result, manager.handler);
            } else {
                YeepayManager.sendMessage(21, reply.getMessage(), manager.handler);
            }
        } else {
            YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
        }
    }

    @Override
    public void onError(int i) {
        // Failing here means no billno exists yet, so nothing is confirmed or queried.
        YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
    }
}
