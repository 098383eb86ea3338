/*
 * PaymentActivity shows className as the row name and treats only an isFixMoney of "1" as having
 * no free amount field. A sub-channel's payType becomes the card kind that is sent with card
 * payments.
 */
package com.galneza.pay;

/**
 * One pay channel (or sub-channel) of the pay config. payType names the request the payment
 * screen runs; selectMoney is the comma-separated amount list.
 */
public class PayChannel {
    /**
     * Every field defaults to an empty string. An unset selectMoney therefore splits into one
     * empty amount, and an unset isFixMoney adds the free amount field.
     */
    private String className = "";
    private String payType = "";
    private String payClass = "";
    private String selectMoney = "";
    private String clientFlag = "";
    private String isFixMoney = "";
    private String unit = "";
    private String rate = "";

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayClass(String payClass) {
        this.payClass = payClass;
    }

    public String getSelectMoney() {
        return selectMoney;
    }

    public void setSelectMoney(String selectMoney) {
        this.selectMoney = selectMoney;
    }

    public void setClientFlag(String clientFlag) {
        this.clientFlag = clientFlag;
    }

    public String getIsFixMoney() {
        return isFixMoney;
    }

    public void setIsFixMoney(String isFixMoney) {
        this.isFixMoney = isFixMoney;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
