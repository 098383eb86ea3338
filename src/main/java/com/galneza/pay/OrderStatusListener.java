/*
 * In PaymentActivity.onReply, code 36 records extra as the game's result and closes the screen,
 * while 21 and 1 leave the screen open with a toast.
 */
package com.galneza.pay;

import com.galneza.http.ApiRequestListener;
import com.galneza.user.ResultAndMessage;

/**
 * Order-status reply: result is true only for a paid order. Posts 36 with extra (the game's extra
 * info, handed back to the game) when paid and 21 with the reply's message otherwise. A null reply
 * or any error code posts 1 with a network-failure text.
 */
class OrderStatusListener implements ApiRequestListener {
    final YeepayManager manager;
    /**
     * Set at creation and posted unchanged; it is never read from the reply.
     */
    final String extra;

    OrderStatusListener(YeepayManager manager, String extra) {
        this.manager = manager;
        this.extra = extra;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            ResultAndMessage reply = (ResultAndMessage) result;
            if (reply.getResult()) {
                YeepayManager.sendMessage(36, extra, manager.handler);
            } else {
                YeepayManager.sendMessage(21, reply.getMessage(), manager.handler);
            }
        } else {
            YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
        }
    }

    @Override
    public void onError(int i) {
        // A failed query gives no paid result, so the game result stays as it was and closing the
        // screen still reports the earlier value.
        YeepayManager.sendMessage(1, "网络连接失败，请检查您的网络连接", manager.handler);
    }
}
