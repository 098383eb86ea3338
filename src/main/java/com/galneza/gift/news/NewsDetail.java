/*
 * Holds one news item; setHtml fills content, and both fields start null until set.
 */
package com.galneza.gift.news;

/**
 * 新闻内容。The parser writes html; the news page reads it as content.
 */
public class NewsDetail {
	private String content;
	private String subject;

	public String getContent() {
		return content;
	}

	public void setHtml(String content) {
		this.content = content;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
