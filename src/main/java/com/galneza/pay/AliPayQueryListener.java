/*
 * Turns the reply to an AliPay query into a message on the manager's handler. On success it posts
 * 20 with the whole AliPayMessage. On failure it posts 21 with that message's text. A null reply
 * or any error code posts 1 with a network-failure text.
 */
package com.galneza.pay;

import com.galneza.http.ApiRequestListener;

class AliPayQueryListener implements ApiRequestListener {
    final YeepayManager manager;

    AliPayQueryListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // A non-null reply is assumed to be an AliPayMessage; any other type makes this cast
            // throw ClassCastException.
            AliPayMessage aliMessage = (AliPayMessage) result;
            if (aliMessage.getResult()) {
                YeepayManager.sendMessage(20, result, manager.handler);
            } else {
                YeepayManager.sendMessage(21, aliMessage.getMessage(), manager.handler);
            }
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
