/*
 * Posts 14 with any non-null pay-result reply to the manager's handler. It does no success check
 * of its own. A null reply or any error code posts 1 with a network-failure text.
 */
package com.galneza.pay;

import com.galneza.http.ApiRequestListener;

class PayResultListener implements ApiRequestListener {
    final YeepayManager manager;

    PayResultListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // The reply object is posted as is, so the handler has to decide whether the payment
            // succeeded.
            YeepayManager.sendMessage(14, result, manager.handler);
        } else {
            YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接",
                    manager.handler);
        }
    }

    @Override
    public void onError(int i) {
        YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接",
                manager.handler);
    }
}
