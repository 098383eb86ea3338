package com.galneza.pay;

import java.util.List;

/**
 * Reply to the pay config request; channels is set only when result is true.
 */
public class PayChannelList {
    private boolean result;
    private String message;
    private List<PayChannel2> channels;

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

    public List<PayChannel2> getChannels() {
        return channels;
    }

    public void setChannels(List<PayChannel2> channels) {
        this.channels = channels;
    }
}
