package com.galneza.user;

import java.util.List;

/**
 * The logged-in user's details (V7/Accounts/PayDetail): contact fields of the VIP form, the
 * platform-coin balance and the games the form offers.
 */
public class UserInfo {
	private boolean result;
	private String message;
	private String qq = "", phone = "", trueName = "", email = "", sex = "", idCard = "", money = "";
	private List<UserGame> gameList;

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

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public List<UserGame> getGameList() {
		return gameList;
	}

	public void setGameList(List<UserGame> gameList) {
		this.gameList = gameList;
	}
}
