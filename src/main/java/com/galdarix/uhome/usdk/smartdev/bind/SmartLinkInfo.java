package com.galdarix.uhome.usdk.smartdev.bind;

/** The router a smart device is to join by SmartLink. */
public class SmartLinkInfo {
    private String ssid;
    private String password;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
