/*
 * Holds the reply to a Bluetooth configuration request as a BasicResp subclass, with an int error
 * code, its text and an uplusId. The JsonKey annotations name the JSON keys for each field.
 */
package com.galdarix.uhome.config.json.resp;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicResp;

public class BleConfigResp extends BasicResp{

    @JsonKey(name = "errInfo")
    private String  errInfo;
    /**
     * An int field that is never set stays 0.
     */
    @JsonKey(name = "error")
    private int     error;
    @JsonKey(name = "uplusId")
    private String  uplusId;

    public String getErrInfo() {
        return errInfo;
    }

    public int getError() {
        return error;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    @Override
    public String toString() {
        // Starts with super.toString(), so the base response fields come before this class's three
        // fields.
        return "BleConfigResp{" +
                super.toString()+
                ",errInfo=" + errInfo +
                ",error=" + error +
                ",uplusId=" + uplusId +
                "}";
    }
}
