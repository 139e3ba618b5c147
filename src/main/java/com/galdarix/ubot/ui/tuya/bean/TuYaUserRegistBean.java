/*
 * Holds a response made of a String payload in data plus retCode and retInfo, read and written
 * through plain getters and setters. It is Serializable, and every field is a String.
 */
package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;

public class TuYaUserRegistBean implements Serializable {

    private String data;
    private String retCode;
    private String retInfo;

    public String getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }
}
