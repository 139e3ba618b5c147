/* Stand-in for the device SDK core (uSDK public API): what a device in SoftAP mode tells of itself, and the router it is to join. */
package com.galdarix.uhome.usdk.api;

import java.io.Serializable;

public class uSDKDeviceConfigInfo implements Serializable {
    private final String mac;
    private final String uplusId;
    private final String apSsid;
    private String apSid;
    private String apPassword;
    private String country;

    public uSDKDeviceConfigInfo(String mac, String uplusId, String apSsid) {
        this.mac = mac;
        this.uplusId = uplusId;
        this.apSsid = apSsid;
    }

    public String getMac() {
        return mac;
    }

    /** The device's own access point. */
    public String getApSsid() {
        return apSsid;
    }

    /** The router the device is to join. */
    public String getApSid() {
        return apSid;
    }

    public void setApSid(String apSid) {
        this.apSid = apSid;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    String getApPassword() {
        return apPassword;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
