/*
 * Holds a WeChat payment or refund reply: a success flag, a message text, a bill number, a token
 * id and an agent id. The listeners test getResult to pick between posting the whole object and
 * posting only getMsg.
 */
package com.galneza.pay;

public class WechatInfo {
    /**
     * This is false until setResult is called, so an object that was never filled reads as a
     * failure.
     */
    private boolean result;
    private String msg;
    private String billno;
    /**
     * The fields other than result start as null, so toString prints "null" for any field that was
     * never set.
     */
    private String tokenid;
    private String agentid;

    /**
     * The getter is named getResult rather than isResult, and callers use that name.
     */
    public boolean getResult() {
        return this.result;
    }

    public void setResult(boolean success) {
        this.result = success;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBillno() {
        return this.billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getTokenid() {
        return this.tokenid;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }

    public String getAgentid() {
        return this.agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String toString() {
        return "Wecharinfo [result=" + this.result + ", msg=" + this.msg
                + ", billno=" + this.billno + ", tokenid=" + this.tokenid + ", agentid="
                + this.agentid + "]";
    }
}
