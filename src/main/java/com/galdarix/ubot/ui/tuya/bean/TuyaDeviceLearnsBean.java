package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;

/**
 * Reply of ConnectService.getInfraredRemote: the hub entered learning mode; data is the learning session's time, which
 * the learning-code poll sends back.
 */
public class TuyaDeviceLearnsBean implements Serializable {
    private String retCode;
    private String retInfo;
    private String data;

    public String getRetCode() {
        return retCode;
    }

    public String getData() {
        return data;
    }
}
