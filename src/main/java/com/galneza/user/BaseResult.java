/*
 * Plain holder. Until the setters run, result is false and message is null.
 */
package com.galneza.user;

/**
 * A reply that carries only the envelope: Result and Msg.
 */
public class BaseResult {
	private boolean result;
	private String message;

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
}
