/*
 * Holds the acknowledgement reply of the no-password receive flow. It adds a device id and an scm
 * string to the base response fields, all read and written through plain accessors.
 */
package com.galdarix.uhome.config.json.resp;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicResp;

/**
 * 无密码Rx确认应答.
 */
public class NoPasswordRxAckResp extends BasicResp{
    @JsonKey(name = "devId")
    private String  devId;

    @JsonKey(name = "scm")
    private String scm;

    public String getDevId() {
        return devId;
    }

    public String getScm() {
        return scm;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    @Override
    public String toString() {
        // Reads sn and errNo through the inherited getters rather than super.toString(), then
        // appends devId and scm.
        return "NoPasswordRxAckResp{" +
                "sn=" + getSn() +
                ", errNo=" + getErrNo() +
                ", devId='" + devId +
                ", scm='" + scm +
                "}";
    }
}
