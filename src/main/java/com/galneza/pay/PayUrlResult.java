/*
 * PaymentActivity opens payUrl in YeepayWebActivity for codes 26 and 33, and asks for the order's
 * result when that screen returns. The strings default to empty; message has no default.
 */
package com.galneza.pay;

/**
 * Reply that carries the web page an order is paid on.
 */
public class PayUrlResult {
    private boolean result;
    private String message;
    private String billno = "";
    private String payUrl = "";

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

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
