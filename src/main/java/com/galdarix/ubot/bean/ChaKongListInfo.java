/*
 * Serializable response holder with errcode and errmsg strings and a list of ChaKongDeviceInfo
 * records. The getter returns the list itself, which is null until set.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;
import java.util.List;

public class ChaKongListInfo implements Serializable {

    /**
     * Fixed stream id; changing it stops previously serialized instances from being read.
     */
    private static final long serialVersionUID = 5569935144284625534L;
    private String errcode;
    private String errmsg;
    private List<ChaKongDeviceInfo> device;

    public List<ChaKongDeviceInfo> getDevice() {
        return device;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setDevice(List<ChaKongDeviceInfo> device) {
        this.device = device;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

}
