/*
 * Pairs a uSDKDevice reference with a free-form sort string. The device field has the same name as
 * its type, which Java permits because field names and type names are looked up separately.
 */
package com.galdarix.ubot.bean;

import com.galdarix.uhome.usdk.api.uSDKDevice;

public class MyUsdkDevice {

    private uSDKDevice uSDKDevice;
    private String sort;

    public String getSort() {
        return sort;
    }

    public uSDKDevice getuSDKDevice() {
        return uSDKDevice;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setuSDKDevice(uSDKDevice uSDKDevice) {
        this.uSDKDevice = uSDKDevice;
    }
}
