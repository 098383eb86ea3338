/*
 * Turns the reply to a one-key payment request into a message on the manager's handler. It posts
 * 17 with the whole YeePayOnekeyPay on success and 21 with its message on failure. A null reply or
 * any error code posts 1 with a network-failure text.
 */
package com.galneza.pay;

import com.galneza.http.ApiRequestListener;

class OnekeyPayListener implements ApiRequestListener {
    final YeepayManager manager;

    OnekeyPayListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // A non-null reply must be a YeePayOnekeyPay or this cast throws ClassCastException.
            YeePayOnekeyPay resultInfo = (YeePayOnekeyPay) result;
            if (resultInfo.getResult()) {
                YeepayManager.sendMessage(17, result, manager.handler);
            } else {
                YeepayManager.sendMessage(21, resultInfo.getMessage(), manager.handler);
            }
        } else {
            YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
        }
    }

    @Override
    public void onError(int i) {
        YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
    }
}
