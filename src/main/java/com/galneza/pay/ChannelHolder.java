package com.galneza.pay;

import android.widget.TextView;

/**
 * The views of one PayChannelAdapter row.
 */
class ChannelHolder {
    final PayChannelAdapter adapter;
    TextView textView;

    ChannelHolder(PayChannelAdapter adapter) {
        this.adapter = adapter;
    }
}
