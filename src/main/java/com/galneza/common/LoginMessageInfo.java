/*
 * Filled by Sijiurhuc from a confirmed LoginMessage, or with only a failed result when
 * confirmation fails. Every String starts as "", so a fail reply with nothing else set still gives
 * the game empty strings rather than null. For example, GameActivity then stores uid "" and shows
 * "login: fail uid= ".
 */
package com.galneza.common;

/**
 * What the game's login listener receives: result "success" or "fail", the server's message and
 * the logged-in user's uid, name, token and signatures.
 */
public class LoginMessageInfo {
	private String result = "";
	private String message = "";
	private String uid = "";
	private String userName = "";
	private String token = "";
	private String sign = "";
	private String verifySign = "";
	private String timestamp = "";
	/**
	 * Copied unchanged from LoginMessage.getUserType; it is 0 when the reply had none, since
	 * parseLogon reads it with optInt.
	 */
	private int userType;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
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
}
