/*
 * Reply bean that the pay listeners pass on whole when result is true, and reduce to message when
 * result is false. PaymentActivity reads billno to confirm or query an order (codes 29, 34, 35),
 * callback as the page to open (codes 20, 22), and money with remark for the balance line (code
 * 30).
 */
package com.galneza.pay;

/**
 * Reply to the order requests that answer with a bill number. Which fields are filled depends on
 * the parser: callback holds the pay URL for the wap and Vnetone orders, money and remark the
 * platform-coin balance.
 */
public class AliPayMessage {
    private boolean result;
    private String message;
    /**
     * Text fields default to empty strings, so the balance line gets "" rather than null for
     * fields a parser leaves unset. message has no default and stays null until it is set.
     */
    private String billno = "";
    private String callback = "";
    private String subject = "";
    private String title = "";
    private String money = "";
    private String remark = "";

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

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Lists every field, including subject and title, which have no getters.
     */
    public String toString() {
        return "AliPayMessage [result=" + result + ", message=" + message + ", billno=" + billno + ", callback="
                + callback + ", subject=" + subject + ", title=" + title + ", money=" + money + ", remark=" + remark + "]";
    }
}
