/*
 * A holder filled by setters named after the server's fields and read through getters named for
 * their use. The string fields start empty, so unset ones read as empty, while message and images
 * stay null until set.
 */
package com.galneza.floatPoat;

import java.util.List;

/**
 * Customer-service data of the platform. The parser writes the server's names (WebSite, Phone,
 * bbsWebsite, serverWebsite, linkType); the contact tab reads them as web, mobile, forum, support
 * URL and VIP flag: each pair is one field.
 */
public class ServiceInfo {
	/**
	 * Callers check this before trusting the other fields, as SheQuActivity does.
	 */
	private boolean result;
	private String message;
	private String webUrl = "";
	private String mobile = "";
	private String qq = "";
	private String qqGroup = "";
	private String context = "";
	private String email = "";
	/**
	 * Written through setLinkType: the server's linkType is the value read back as the VIP flag.
	 */
	private String vipFlag = "";
	private String bbsUrl = "";
	/**
	 * Written through setServerWebsite and read as the support URL.
	 */
	private String kefuUrl = "";
	/**
	 * Unlike the strings this starts null and stays null until setImages is called.
	 */
	private List<ServiceImage> images;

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

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebSite(String webSite) {
		this.webUrl = webSite;
	}

	public String getMobile() {
		return mobile;
	}

	public void setPhone(String phone) {
		this.mobile = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setQqGroup(String qqGroup) {
		this.qqGroup = qqGroup;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getEmail() {
		return email;
	}

	public String getVipFlag() {
		return vipFlag;
	}

	public void setLinkType(String linkType) {
		this.vipFlag = linkType;
	}

	public String getBbsUrl() {
		return bbsUrl;
	}

	public void setBbsWebsite(String bbsWebsite) {
		this.bbsUrl = bbsWebsite;
	}

	public String getKefuUrl() {
		return kefuUrl;
	}

	public void setServerWebsite(String serverWebsite) {
		this.kefuUrl = serverWebsite;
	}

	public List<ServiceImage> getImages() {
		return images;
	}

	public void setImages(List<ServiceImage> images) {
		this.images = images;
	}
}
