package com.galdarix.user.center.model.modelbase;

/**
 * The outcome every authorization response carries: 0 for success, else an error message.
 */
public class BaseResp {
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
}
