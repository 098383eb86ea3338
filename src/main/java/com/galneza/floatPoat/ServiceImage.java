/*
 * Both strings start empty, so a banner the parser leaves unset reads as empty, not null; info is
 * the owning ServiceInfo.
 */
package com.galneza.floatPoat;

/**
 * One banner of a ServiceInfo: the parser sets image and url, the contact tab reads them as the
 * picture to show and the link to open.
 */
public class ServiceImage {
	final ServiceInfo info;
	private String imageUrl = "";
	private String linkUrl = "";

	public ServiceImage(ServiceInfo info) {
		this.info = info;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImage(String image) {
		this.imageUrl = image;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setUrl(String url) {
		this.linkUrl = url;
	}
}
