/*
 * Holds one API response (a success flag, a message, a string payload and a raw list), which the
 * handlers read through plain getters and setters.
 */
package com.galneza.user;

import java.util.List;

/**
 * 保存请求返回结果的JavaBean
 */
public class ResultAndMessage {
	private boolean result;
	private String message;
	/**
	 * Starts as an empty string, so getData returns null only after setData(null).
	 */
	private String data = "";
	private List list;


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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ResultAndMessage [result=" + result + ", message=" + message
				+ ", data=" + data + "]";
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

}
