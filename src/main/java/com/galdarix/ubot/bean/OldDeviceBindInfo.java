/*
 * Serializable record of a device's MAC, name, type id and room serial number, with plain getters
 * and setters.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class OldDeviceBindInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes to the class. Changing it makes Java serialization reject older streams with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5056452610988217190L;
    private String deviceMac;

    private String deviceName;

    private String deviceTypeid;
    private String roomSerialNo;


    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceTypeid() {
        return deviceTypeid;
    }

    public String getRoomSerialNo() {
        return roomSerialNo;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTypeid(String deviceTypeid) {
        this.deviceTypeid = deviceTypeid;
    }

    public void setRoomSerialNo(String roomSerialNo) {
        this.roomSerialNo = roomSerialNo;
    }
}
