/*
 * Built by JSONParse.parsePay: orderid is required, a missing uid reads "", and a missing
 * ifOpenSelf stays null because it is read with a null default.
 */
package com.dordavex.rh.bean;

/** The fusion server's order: its number, the user and which SDK pays it. */
public class PayMessage {
	private String orderid;
	private String uid;
	private String ifOpenSelf;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIfOpenSelf() {
		return ifOpenSelf;
	}

	public void setIfOpenSelf(String ifOpenSelf) {
		this.ifOpenSelf = ifOpenSelf;
	}
}
