package com.galneza.pay;

import com.galneza.http.ApiRequestListener;

/**
 * Posts 42 with the whole WechatInfo when result is true and 21 with getMsg() when false. A null
 * reply or any error code posts 1 with a network-failure text.
 */
class WechatRefundListener implements ApiRequestListener {
    final YeepayManager manager;

    WechatRefundListener(YeepayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            WechatInfo wechatInfo = (WechatInfo) result;
            if (wechatInfo.getResult()) {
                YeepayManager.sendMessage(42, result, manager.handler);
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
