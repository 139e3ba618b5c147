/*
 * Holds a command response: an untyped data payload plus retCode and retInfo, behind plain getters
 * and setters.
 */
package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;

/**
 * 涂鸦设备控制命令响应表
 */
public class TyCommandResultBean implements Serializable {

    /**
     * Typed Object, so a caller has to check its runtime type before casting it to anything
     * narrower.
     */
    private Object data;
    private String retCode;
    private String retInfo;

    public Object getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }
}
