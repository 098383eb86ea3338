/*
 * Code 37 makes PaymentActivity keep the list as its cards and show YeepayDialog over them.
 * Picking a card there pays with that card's bindId.
 */
package com.galneza.pay;

import com.galneza.http.ApiRequestListener;

/**
 * Posts 37 with the user's bound bank cards (a list of YeePayBind, empty when there are none or
 * the request failed). A null reply or any error code posts 1 with a network-failure text.
 */
class PartnerInfoListener implements ApiRequestListener {
    final YeepayManager manager;

    PartnerInfoListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // The result is passed on without a cast, so its element type depends on the parser
            // for this request.
            YeepayManager.sendMessage(37, result, manager.handler);
        } else {
            YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
        }
    }

    @Override
    public void onError(int i) {
        YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
    }
}
