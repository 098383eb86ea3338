/*
 * PaymentActivity.pick sets every row to 0 before setting one to 1, so each list has at most one
 * picked row.
 */
package com.galneza.pay;

/**
 * One row of PayChannelAdapter: a channel and whether it is the picked one (1) or not (0).
 */
class PayTypeRow {
    final PayChannel channel;
    int selected = 0;

    PayTypeRow(PayChannel channel) {
        this.channel = channel;
    }

    public String getName() {
        return channel.getClassName();
    }

    public int getSelected() {
        return selected;
    }
}
