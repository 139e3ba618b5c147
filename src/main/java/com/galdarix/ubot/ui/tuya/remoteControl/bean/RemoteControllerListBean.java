/*
 * Holds one controller device entry: MAC, name, type id, floor, platform id, room name and room
 * number, all as Strings. Unlike the other beans in this package, it does not implement
 * Serializable, so it cannot be put in an Intent as a Serializable extra.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

public class RemoteControllerListBean {

    private String deviceMac;
    private String deviceName;//设备名称
    /**
     * The type id is stored as a String, so compare it as text, not as a number.
     */
    private String deviceTypeId;//设备类型
    private String floorName;//楼层
    private String iotPlatformId;
    private String roomName;//  房间名
    /**
     * The room number is kept apart from roomName. Both are plain Strings and are not checked for
     * consistency.
     */
    private String roomNo;//房间号

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getIotPlatformId() {
        return iotPlatformId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setIotPlatformId(String iotPlatformId) {
        this.iotPlatformId = iotPlatformId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
}
