/*
 * Checked throwable with a message, an optional detail and an integer code; the message-only
 * constructor leaves detail null and code zero.
 */
package com.net.async;

public final class ApiException extends java.lang.Throwable {

	private int code = 0;
	private String detail;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(String message, String detail, int code) {
		super(message);
		this.detail = detail;
		this.code = code;
	}

	public String getDetail() {
		return this.detail;
	}

}
