/*
 * Common response base for the cloud API. isSuccess compares retCode with the fixed success code,
 * and subclasses add their payload on top of it.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

/**
 * 云端接口的响应基类：retCode 为 "00000" 表示成功，retInfo 为说明。
 */
public class BaseResult implements Serializable {

    public static final String SUCCESS_CODE = "00000";

    private String retCode;
    private String retInfo;

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public boolean isSuccess() {
        // The constant is placed first, so a null retCode gives false and does not throw.
        return SUCCESS_CODE.equals(retCode);
    }

    @Override
    public String toString() {
        return "BaseResult{retCode='" + retCode + "', retInfo='" + retInfo + "'}";
    }
}
