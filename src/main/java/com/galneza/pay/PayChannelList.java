/*
 * PaymentActivity reads this reply as follows: when result is false it shows only message, and
 * when true every channel whose isClose is not "1" becomes a row.
 */
package com.galneza.pay;

import java.util.List;

/**
 * Reply to the pay config request; channels is set only when result is true.
 */
public class PayChannelList {
    private boolean result;
    private String message;
    private List<TopPayChannel> channels;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<TopPayChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<TopPayChannel> channels) {
        this.channels = channels;
    }
}
