/*
 * Holds a response whose data is a boolean result, read through isData, together with retCode and
 * retInfo.
 */
package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;

public class TyUnbindFromIotBean implements Serializable {

    /**
     * A primitive, so it defaults to false when never set; an absent value reads the same as an
     * explicit false.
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
