/*
 * Lists the SDK's error codes, each pairing a numeric id with a short text. A constant can be
 * turned into a uSDKError to hand to callbacks.
 */
package com.galdarix.uhome.usdk.base.api;

/** The SDK's internal error codes. */
public enum ErrorConst {
    RET_USDK_OK(0, "success"),
    ERR_INTERNAL(-1, "internal error"),
    ERR_USDK_TIMEOUT(-10001, "timeout"),
    ERR_USDK_INVALID_PARAM(-10002, "invalid param"),
    ERR_USDK_NOT_SUPPORT(-10003, "not support"),
    ERR_USDK_DEVICE_NOT_FOUND(-11001, "device not found"),
    ERR_USDK_DEVICE_NOT_CONNECT(-11003, "device not connect"),
    ERR_USDK_TRACE_IS_NOT_STARTED(-13001, "trace not started"),
    ERR_USDK_CREATE_SECURITY_SDK_BIND_CLASS_FAIL(-14001, "create security bind class failed");

    private final int errorId;
    private final String description;

    ErrorConst(int errorId, String description) {
        this.errorId = errorId;
        this.description = description;
    }

    public int getErrorId() {
        return errorId;
    }

    /**
     * Builds a new error on every call: ERR_USDK_TIMEOUT, for example, gives code -10001 with
     * description timeout. RET_USDK_OK converts too, to code 0.
     */
    public uSDKError toError() {
        return new uSDKError(errorId, description);
    }
}
