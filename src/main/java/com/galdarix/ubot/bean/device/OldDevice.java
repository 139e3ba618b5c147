/*
 * Serializable record of a device's name, type id and MAC address plus a selection flag, with
 * plain accessors and no validation; a new instance has null strings and is not selected.
 */
package com.galdarix.ubot.bean.device;

import java.io.Serializable;

public class OldDevice implements Serializable {

    private String deviceName;
    private String deviceTypeid;
    private String deviceMac;
    /**
     * Selection flag, false until setSelect changes it.
     */
    private boolean isSelect;


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceTypeid() {
        return deviceTypeid;
    }

    public void setDeviceTypeid(String deviceTypeid) {
        this.deviceTypeid = deviceTypeid;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
