/*
 * Holds the reply to a one-key payment: a success flag, a message, a bill number and a URL.
 * OnekeyPayListener reads only the flag and the message.
 */
package com.galneza.pay;

public class YeePayOnekeyPay {
    private boolean result;
    private String message;
    /**
     * The bill number has a setter but no getter. Inside this class it is read only by toString.
     */
    private String billno = "";

    /**
     * The URL starts as "" rather than null, so callers reading getUrl before it is set get an
     * empty string.
     */
    private String url = "";

    public boolean getResult() {
        return this.result;
    }

    public void setResult(boolean success) {
        this.result = success;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toString() {
        return "YeePayOnekeyPay [result=" + this.result + ", message=" + this.message + ", billno=" + this.billno + ", url=" + this.url + "]";
    }
}
