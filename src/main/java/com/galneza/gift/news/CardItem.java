/*
 * A claimed gift filled by the parser: setSubject and setCard write the fields read back as
 * getName and getCode, while content and icon keep their names. Every field starts null.
 */
package com.galneza.gift.news;

/**
 * 已领取的礼包。The parser writes subject and card; the list reads them as name and code.
 */
public class CardItem {
	private String name;
	private String content;
	private String code;
	private String icon;

	public String getName() {
		return name;
	}

	public void setSubject(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCode() {
		return code;
	}

	public void setCard(String code) {
		this.code = code;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
