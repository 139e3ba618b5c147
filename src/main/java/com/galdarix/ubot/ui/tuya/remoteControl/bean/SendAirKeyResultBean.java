/*
 * Holds the result of sending a key for a remote: a return code, a message and a boolean read
 * through isData.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;

public class SendAirKeyResultBean implements Serializable {

    /**
     * Starts as false, so a reply without data reads as failure through isData.
     */
    private boolean data;
    private String retCode;
    private String retInfo;

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }
}
