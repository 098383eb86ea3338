/*
 * Plain holder filled through setters from the init reply. SdkInitializer keeps it in initMessage
 * after a successful init. The float flags are read through is-getters, installApp gates
 * UpdateActivity.offerInstall, and boxFloat is a public field that is used directly.
 */
package com.galneza.user;

/**
 * The init reply: the service phone and QQ, and the flags that say which menu entries and
 * prompts the platform allows.
 */
public class InitMessage {
	private boolean result;
	private String message;
	/**
	 * The string fields start as empty strings, so an unset phone reads as "" rather than null.
	 * result and message keep the Java defaults, false and null.
	 */
	private String phone = "";
	private String qq = "";
	private String uid = "";
	private String userName = "";
	private String passwd = "";
	/**
	 * All flags default to false, so a flag the reply never sets reads as off.
	 */
	private boolean clientFloat;
	private boolean userFloat;
	private boolean serviceFloat;
	private boolean giftFloat;
	private boolean moregameFloat;
	/**
	 * Unlike the other flags, it has no accessors here and is used as a field.
	 */
	public boolean boxFloat;
	private boolean installApp;
	private String appNoticeDays = "";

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQQ(String qq) {
		this.qq = qq;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public boolean isClientFloat() {
		return clientFloat;
	}

	public void setClientFloat(boolean clientFloat) {
		this.clientFloat = clientFloat;
	}

	public boolean isUserFloat() {
		return userFloat;
	}

	public void setUserFloat(boolean userFloat) {
		this.userFloat = userFloat;
	}

	public boolean isServiceFloat() {
		return serviceFloat;
	}

	public void setServiceFloat(boolean serviceFloat) {
		this.serviceFloat = serviceFloat;
	}

	public boolean isGiftFloat() {
		return giftFloat;
	}

	public void setGiftFloat(boolean giftFloat) {
		this.giftFloat = giftFloat;
	}

	public boolean isMoregameFloat() {
		return moregameFloat;
	}

	public void setMoregameFloat(boolean moregameFloat) {
		this.moregameFloat = moregameFloat;
	}

	public boolean isInstallApp() {
		return installApp;
	}

	public void setInstallApp(boolean installApp) {
		this.installApp = installApp;
	}

	public void setAppNoticeDays(String appNoticeDays) {
		this.appNoticeDays = appNoticeDays;
	}
}
