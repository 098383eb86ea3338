/*
 * Extends PayChannel with a close flag and an optional list of nested channels, both plain holders
 * set by whoever builds the channel list.
 */
package com.galneza.pay;

import java.util.List;

/**
 * A top-level pay channel: a PayChannel that can be closed and can hold sub-channels (the card
 * kinds of a card channel). subChannels stays null when the config gives none.
 */
public class TopPayChannel extends PayChannel {
    private String isClose = "";
    /**
     * Starts null, not empty, so callers must check it before iterating.
     */
    private List<PayChannel> subChannels;

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public List<PayChannel> getSubChannels() {
        return subChannels;
    }

    public void setSubChannels(List<PayChannel> subChannels) {
        this.subChannels = subChannels;
    }
}
