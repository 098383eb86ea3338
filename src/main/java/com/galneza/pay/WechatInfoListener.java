package com.galneza.pay;

import com.galneza.http.ApiRequestListener;

/**
 * Turns the reply to a WeChat payment request into a message on the manager's handler. It posts 41
 * with the whole WechatInfo on success and 21 with getMsg on failure. A null reply or any error
 * code posts 1 with a network-failure text.
 */
class WechatInfoListener implements ApiRequestListener {
    final YeepayManager manager;

    WechatInfoListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // A non-null reply must be a WechatInfo or this cast throws ClassCastException.
            WechatInfo wechatInfo = (WechatInfo) result;
            if (wechatInfo.getResult()) {
                YeepayManager.sendMessage(41, result, manager.handler);
            } else
                YeepayManager.sendMessage(21, wechatInfo.getMsg(), manager.handler);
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
