/*
 * Holds one bound bank card for display: a bind id, a bank name and the trailing digits of the
 * card number.
 */
package com.galneza.pay;

public class YeePayBind {
    /**
     * The fields start as empty strings, so the getters and toString give "" rather than null
     * until a setter stores null.
     */
    private String bindId = "";
    private String bank = "";
    private String lastNo = "";

    public String getBindId() {
        return this.bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getBank() {
        return this.bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getLastNo() {
        return this.lastNo;
    }

    public void setLastNo(String lastNo) {
        this.lastNo = lastNo;
    }

    public String toString() {
        return "YeePayBind [bindId=" + this.bindId + ", bank=" + this.bank
                + ", lastNo=" + this.lastNo + "]";
    }
}
