/*
 * Checked exception for invalid parameters that carries an optional string code. The code can come
 * from an ErrorCode name or be given directly.
 */
package com.galdarix.uhome.upcloud.exception;

import com.galdarix.uhome.upcloud.enums.ErrorCode;

public class UpCloudParameterException extends Exception {
	private static final long serialVersionUID = 5819446219215247771L;

	private String mCode;

	/**
	 * Only the message is set here, so getCode returns null.
	 */
	public UpCloudParameterException(String message) {
		super(message);
	}

	/**
	 * The message comes from the cause, and mCode stays null.
	 */
	public UpCloudParameterException(Throwable cause) {
		super(cause);
	}

	public UpCloudParameterException(ErrorCode code) {
		super(code.getMsg());
		mCode = code.name();
	}

	/**
	 * This form is used for codes that are not ErrorCode constants; both values are stored as
	 * given.
	 */
	public UpCloudParameterException(String code, String message) {
		super(message);
		this.mCode = code;
	}

	public final String getCode() {
		return mCode;
	}

	@Override
	public String toString() {
		return UpCloudParameterException.class.getSimpleName() + " [" + "code=" + mCode
				+ ", detailMessage=" + getMessage() + "]";
	}
}
