/*
 * Holds a response whose data is a single String, next to retCode and retInfo, behind plain
 * getters and setters.
 */
package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;

/**
 * 今日用电统计
 */
public class TyEleTodayBean implements Serializable {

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
