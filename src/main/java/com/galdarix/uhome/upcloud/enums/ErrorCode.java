package com.galdarix.uhome.upcloud.enums;

/**
 * Client-side error kinds, each with a fixed English message. The exception classes use name() as
 * the error code and getMsg() as the detail text.
 */
public enum ErrorCode {

	CALLBACK("Callback is null."), PARAMETER("Parameter is error."),

	MODEL("Model is null."),

	UNKNOWN("Network or cloud server error, Please try later.");

	private String mMsg;

	private ErrorCode(String msg) {
		this.mMsg = msg;
	}

	public String getMsg() {
		return mMsg;
	}
}
