/*
 * Plain holder for one news entry. NewsListAdapter shows its title and createDate in a row, and
 * NewsItemClickListener passes its id as the "newsId" extra to the detail screen. Every field is
 * null until its setter runs.
 */
package com.galneza.gift.news;

/**
 * 新闻列表项
 */
public class NewsItem {
	private String id;
	private String title;
	private String createDate;
	private String content;
	private String detailUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
}
