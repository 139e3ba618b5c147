/*
 * Holds one device's room, floor and identity data as a serializable bean with plain getters and
 * setters, plus two methods that build display names. Both name methods use the same rule to
 * decide whether the floor name appears as a prefix. deviceMac is the value that UpDeviceCenter
 * and UpDeviceFactory use to find an existing UpDevice.
 */
package com.galdarix.uhome.updevice.device.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

public class RoomDeviceInfo implements Serializable {
    /**
     * Fixed so that Java serialization keeps reading stored instances while the field layout stays
     * compatible; changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -8458972214154881436L;
    private String createTime;
    private String deviceBrand;
    private String deviceHardwareVersion;
    private String deviceIsfrequently;
    /**
     * Used as the lookup key for getDeviceByMac in the factory; null or empty finds no existing
     * device.
     */
    private String deviceMac;
    private String deviceMacParent;
    private String deviceModel;
    private String deviceName;
    private String deviceSoftwareVersion;
    private String deviceType;
    private String deviceTypeid;
    /**
     * Read by both name methods: null or "0" suppresses the floor prefix.
     */
    private String familyType;
    private String floorName;
    private String iftttAction;
    private String iotPlatformId;
    private String lockNum;
    /**
     * The only primitive field, so it is 0 rather than null when unset.
     */
    private int deviceOrder;
    private String roomName;
    private String roomSerialNo;
    private String sort;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public String getDeviceHardwareVersion() {
        return this.deviceHardwareVersion;
    }

    public String getDeviceIsfrequently() {
        return this.deviceIsfrequently;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public String getDeviceMacParent() {
        return this.deviceMacParent;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceNameWithRoomName() {
        // The floor is dropped when floorName is empty or one of the three single-level labels, or
        // when familyType is null or "0". For example, floorName "二层", familyType "1", roomName
        // "客厅" and deviceName "空调" give "二层客厅空调", while familyType "0" gives "客厅空调".
        String floorNameDefaultFirst = TextUtils.isEmpty(this.floorName) || "平层".equals(this.floorName) || "一层".equals(this.floorName) || "单层".equals(this.floorName) || this.familyType == null || this.familyType.equals("0") ? "" : this.floorName;
        // No separator is inserted, and a null roomName or deviceName is appended as the text
        // null.
        String displayDeviceName = floorNameDefaultFirst + this.roomName + this.deviceName;
        Log.d("RoomDeviceInfo", "getDeviceNameWithRoomName displayDeviceName=" + displayDeviceName);
        return displayDeviceName;
    }

    public int getDeviceOrder() {
        return this.deviceOrder;
    }

    public String getDeviceSoftwareVersion() {
        return this.deviceSoftwareVersion;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getDeviceTypeid() {
        return this.deviceTypeid;
    }

    public String getFamilyType() {
        return this.familyType;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public String getIftttAction() {
        return this.iftttAction;
    }

    public String getIotPlatformId() {
        return this.iotPlatformId;
    }

    public String getLockNum() {
        return this.lockNum;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public String getRoomNameWithFloorName() {
        // Uses the same floor rule as getDeviceNameWithRoomName but leaves out the device name and
        // the logging; a null roomName becomes the text null.
        String floorNameDefaultFirst = TextUtils.isEmpty(this.floorName) || "平层".equals(this.floorName) || "一层".equals(this.floorName) || "单层".equals(this.floorName) || this.familyType == null || this.familyType.equals("0") ? "" : this.floorName;
        String roomNameWithFloorName = floorNameDefaultFirst + this.roomName;
        return roomNameWithFloorName;
    }

    public String getRoomSerialNo() {
        return this.roomSerialNo;
    }

    public String getSort() {
        return this.sort;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceHardwareVersion(String deviceHardwareVersion) {
        this.deviceHardwareVersion = deviceHardwareVersion;
    }

    public void setDeviceIsfrequently(String deviceIsfrequently) {
        this.deviceIsfrequently = deviceIsfrequently;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceMacParent(String deviceMacParent) {
        this.deviceMacParent = deviceMacParent;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOrder(int deviceOrder) {
        this.deviceOrder = deviceOrder;
    }

    public void setDeviceSoftwareVersion(String deviceSoftwareVersion) {
        this.deviceSoftwareVersion = deviceSoftwareVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeid(String deviceTypeid) {
        this.deviceTypeid = deviceTypeid;
    }

    public void setFamilyType(String familyType) {
        this.familyType = familyType;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setIftttAction(String iftttAction) {
        this.iftttAction = iftttAction;
    }

    public void setIotPlatformId(String iotPlatformId) {
        this.iotPlatformId = iotPlatformId;
    }

    public void setLockNum(String lockNum) {
        this.lockNum = lockNum;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomSerialNo(String roomSerialNo) {
        this.roomSerialNo = roomSerialNo;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Covers every field except deviceMacParent.
     */
    @Override
    public String toString() {
        return "RoomDeviceInfo{roomSerialNo='" + this.roomSerialNo + "', roomName='" + this.roomName + "', floorName='" + this.floorName + "', deviceName='" + this.deviceName + "', deviceMac='" + this.deviceMac + "', deviceTypeid='" + this.deviceTypeid + "', deviceIsfrequently='" + this.deviceIsfrequently + "', createTime='" + this.createTime + "', deviceModel='" + this.deviceModel + "', deviceBrand='" + this.deviceBrand + "', deviceSoftwareVersion='" + this.deviceSoftwareVersion + "', deviceHardwareVersion='" + this.deviceHardwareVersion + "', sort='" + this.sort + "', familyType='" + this.familyType + "', lockNum='" + this.lockNum + "', deviceOrder=" + this.deviceOrder + ", iotPlatformId='" + this.iotPlatformId + "', deviceType='" + this.deviceType + "', iftttAction='" + this.iftttAction + "'}";
    }

    /**
     * The parameters begin with roomSerialNo and do not follow field order; deviceMacParent,
     * iotPlatformId, lockNum, deviceType and iftttAction stay null, and deviceOrder stays 0.
     */
    public RoomDeviceInfo(String roomSerialNo, String roomName, String floorName, String deviceName, String deviceMac, String deviceTypeid, String deviceIsfrequently, String createTime, String deviceModel, String deviceBrand, String deviceSoftwareVersion, String deviceHardwareVersion, String sort, String familyType) {
        this.roomSerialNo = roomSerialNo;
        this.roomName = roomName;
        this.floorName = floorName;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceTypeid = deviceTypeid;
        this.deviceIsfrequently = deviceIsfrequently;
        this.createTime = createTime;
        this.deviceModel = deviceModel;
        this.deviceBrand = deviceBrand;
        this.deviceSoftwareVersion = deviceSoftwareVersion;
        this.deviceHardwareVersion = deviceHardwareVersion;
        this.sort = sort;
        this.familyType = familyType;
    }

    /**
     * Leaves every string null and deviceOrder 0; values arrive only through the setters.
     */
    public RoomDeviceInfo() {
    }
}
