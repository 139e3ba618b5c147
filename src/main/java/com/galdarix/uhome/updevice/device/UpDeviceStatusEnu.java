/*
 * Lists four device states, each holding a numeric id and a Chinese label that getStatusInfo
 * returns.
 */
package com.galdarix.uhome.updevice.device;

public enum UpDeviceStatusEnu {
    OFFLINE(0, "离线"),STANDBY(1, "在线"),
    RUNNING(2, "开机"),ALARM(3, "报警");

    private int statusId;
    private String statusInfo;

    UpDeviceStatusEnu(int statusId, String statusInfo) {
        this.statusId = statusId;
        this.statusInfo = statusInfo;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

}
