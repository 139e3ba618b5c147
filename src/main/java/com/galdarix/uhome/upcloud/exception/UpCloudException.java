/*
 * Checked exception that pairs a string code with a message. It is built either from a local
 * ErrorCode or from a failed server response.
 */
package com.galdarix.uhome.upcloud.exception;

import com.galdarix.uhome.upcloud.enums.ErrorCode;
import com.galdarix.uhome.upcloud.protocol.BaseResponse;

public class UpCloudException extends Exception {

	private static final long serialVersionUID = 5819446219215247771L;

	private String mCode;

	public UpCloudException(ErrorCode code) {
		super(code.getMsg());
		// The code is the constant's name, so ErrorCode.PARAMETER gives "PARAMETER".
		mCode = code.name();
	}

	public final String getCode() {
		return mCode;
	}

	@Override
	public String toString() {
		return UpCloudException.class.getSimpleName() + " [" + "code=" + mCode + ", detailMessage=" + getMessage() + "]";
	}

	public UpCloudException(BaseResponse baseResponse) {
		// Server failures take both the message and the code straight from the response, so for
		// BaseResult they are retInfo and retCode.
		super(baseResponse.getResponseInfo());

		mCode = baseResponse.getResponseCode();
	}
}
