/*
 * Holds four string values tied to a device's access token, each read and written through a plain
 * getter and setter pair. Nothing is checked or derived here. Every field stays null until its
 * setter runs, and being Serializable lets the whole holder pass through Java object
 * serialization.
 */
package com.galdarix.ubot.camera.result;

import java.io.Serializable;

/**
 * @title: 获取设备accessToken的实体类
 */
public class AccessData implements Serializable {
    private String accessToken;
    private String cloudPayVersion;
    private String deviceCurrentVersion;
    private String tutkid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCloudPayVersion() {
        return cloudPayVersion;
    }

    public String getDeviceCurrentVersion() {
        return deviceCurrentVersion;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCloudPayVersion(String cloudPayVersion) {
        this.cloudPayVersion = cloudPayVersion;
    }

    public void setDeviceCurrentVersion(String deviceCurrentVersion) {
        this.deviceCurrentVersion = deviceCurrentVersion;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }
}
