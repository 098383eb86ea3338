/*
 * One gift in the list, filled through setters named after the server's fields and read through
 * getters named for their use. progress is the fraction of stock left, from 0 to 1: 0.25 means a
 * quarter remains. It starts at 0, and the strings start null until set.
 */
package com.galneza.gift.news;

/**
 * 礼包信息。The parser writes GiftId, GiftName and RemanentRate; the list reads them as id, name
 * and progress (the remaining share of the stock, 0 to 1).
 */
public class GiftInfo {
	private String id;
	private String name;
	private String content;
	private String gameName;
	private String icon;
	private double progress;

	public String getId() {
		return id;
	}

	public void setGiftId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setGiftName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public double getProgress() {
		return progress;
	}

	public void setRemanentRate(double progress) {
		this.progress = progress;
	}
}
