/*
 * Holds one claim result whose setters carry the server's field names. copyable comes from the
 * reply's result flag, so a failed claim reads false and offers no code to copy. All strings start
 * null until set.
 */
package com.galneza.gift.news;

/**
 * 领取礼包的结果。The parser writes result, subject, cardNum and html; the dialog reads them as
 * isCopyable (only a successful claim has a code to copy), name, code and content.
 */
public class GiftCardInfo {
	private boolean copyable;
	private String name;
	private String code;
	private String content;

	public boolean isCopyable() {
		return copyable;
	}

	public void setResult(boolean copyable) {
		this.copyable = copyable;
	}

	public String getName() {
		return name;
	}

	public void setSubject(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCardNum(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setHtml(String content) {
		this.content = content;
	}
}
