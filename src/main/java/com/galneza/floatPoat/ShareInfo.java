/*
 * shareContent starts empty, so ShareActivity's empty check treats an unset value as no text;
 * message stays null until the parser sets it.
 */
package com.galneza.floatPoat;

/**
 * The ShareApp reply: the server's message and the text to share.
 */
public class ShareInfo {
	private String message;
	private String shareContent = "";

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
}
