package com.galdarix.uhome.upcloud.protocol;

/** A cloud response: its code, its message, and whether the code means success. */
public abstract class BaseResponse extends BaseBean {
    private static final long serialVersionUID = -2457383436398231357L;

    public abstract String getResponseCode();

    public abstract String getResponseInfo();

    public abstract boolean isSuccessResponse();
}
