/*
 * Holds a token-list reply: a return code and message, both strings, plus an array of
 * DeviceTokenInfo entries. Plain accessors read and write them.
 */
package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonKey;

/**
 * Token信息列表.
 */
public class DeviceTokenInfoList {

    /**
     * Kept as a String, so compare codes as text, not numbers.
     */
    @JsonKey(name = "retCode")
    private String             retCode;

    @JsonKey(name = "retInfo")
    private String             retInfo;

    @JsonKey(name = "tokenList")
    private DeviceTokenInfo[]  tokenList;

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    /**
     * Returns the stored array itself, so changes to its elements change this object's contents.
     */
    public DeviceTokenInfo[] getTokenList() {
        return tokenList;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    public void setTokenList(DeviceTokenInfo[] tokenList) {
        this.tokenList = tokenList;
    }

}
