package com.galdarix.ubot.bean;

/**
 * Request object for the "wifi.info" call (tag 013): asks the host for its network info; the reply
 * is a YodarWifiInfoAckBean.
 */
public class YodarWifiInfoCallBean {

    private String call = "wifi.info";
    private String tag = "013";

    public String getTag() {
        return tag;
    }
}
