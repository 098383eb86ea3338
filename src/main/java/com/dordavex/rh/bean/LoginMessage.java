/*
 * Holds a login as JSONParse.parseLogon reads it. Sijiurhuc copies it field by field into the
 * game's LoginMessageInfo, turning result true or false into "success" or "fail".
 */
package com.dordavex.rh.bean;

/** A login: as an SDK gave it to the fusion layer, or as the fusion server confirmed it. */
public class LoginMessage {
	private boolean result;
	/**
	 * Unlike the four fields below, these start null; parseLogon fills them with optString, so
	 * they read "" rather than null when the reply lacks them.
	 */
	private String message;
	private String uid;
	private String userName;
	private String token;
	private String sign;
	private String verifySign;
	private String timestamp;
	private int userType;
	// 平台币, 最后登录时间, 头像, 昵称: 没有的SDK留空
	private String money = "";
	private String lastTime = "";
	private String icon = "";
	private String nick = "";

	public boolean isResult() {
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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getVerifySign() {
		return verifySign;
	}

	public void setVerifySign(String verifySign) {
		this.verifySign = verifySign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * The four fields have no setters, so in this class they always keep their initial empty
	 * value, and Sijiurhuc does not copy them.
	 */
	public String getMoney() {
		return money;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getIcon() {
		return icon;
	}

	public String getNick() {
		return nick;
	}
}
