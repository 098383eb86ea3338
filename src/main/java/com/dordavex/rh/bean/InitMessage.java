/*
 * Carries the init reply that JSONParse.parseInitMsg builds; the strings start empty, so unset
 * fields never read as null.
 */
package com.dordavex.rh.bean;

/** The fusion server's init reply: which SDK runs, and the update offer. */
public class InitMessage {
	private String ifOpenSelf = "";
	private boolean update;
	private String type = "";
	private String info = "";
	private String url = "";

	public String getIfOpenSelf() {
		return ifOpenSelf;
	}

	public void setIfOpenSelf(String ifOpenSelf) {
		this.ifOpenSelf = ifOpenSelf;
	}

	/**
	 * False when the reply has no update key, because parseInitMsg reads it with optBoolean.
	 */
	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	/** "0" 可选更新, 其他 强制更新 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
