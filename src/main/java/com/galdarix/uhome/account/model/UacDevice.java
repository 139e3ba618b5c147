/*
 * Describes one device in an account reply: its identity and name, online status, and nested
 * location, type, address, module and attribute objects. Each field is tagged with its JSON key by
 * JsonKey. Accessors pass values straight through, and only status has a non-null starting value.
 */
package com.galdarix.uhome.account.model;

import com.galdarix.library.json.annotation.JsonKey;

public class UacDevice {
    /**
     * 设备编码
     * */
    @JsonKey(value = "id")
    private String id;
    /**
     * 设备名称
     * */
    @JsonKey(value = "name")
    private String name;
    /**
     * 设备在线状态: 0离线，1在线
     * */
    @JsonKey(value = "status")
    private Boolean status = false;

    /**
     * 设备位置信息
     * */
    @JsonKey(value = "location")
    private UacDeviceLocation location;
    /**
     * 设备类型
     * */
    @JsonKey(value = "typeInfo")
    private UacDeviceTypeInfo typeInfo;

    /**
     * 设备地址信息
     * */
    @JsonKey(value = "address")
    private UacDeviceAddress address;
    /**
     * 设备模组信息
     * */
    @JsonKey(value = "deviceModules")
    private UacDeviceModulesInfo[] deviceModules;

    /**
     * 设备属性信息
     * */
    @JsonKey(value = "attrs")
    private UacDeviceAttribute attrs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Status is a boxed Boolean that starts at false, so a device whose status was never set reads
     * as offline rather than null. setStatus can still store null, so callers that unbox the value
     * should expect that.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public UacDeviceLocation getLocation() {
        return location;
    }

    public void setLocation(UacDeviceLocation location) {
        this.location = location;
    }

    public UacDeviceTypeInfo getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(UacDeviceTypeInfo typeInfo) {
        this.typeInfo = typeInfo;
    }

    public UacDeviceAddress getAddress() {
        return address;
    }

    public void setAddress(UacDeviceAddress address) {
        this.address = address;
    }

    /**
     * Returns the module array itself, with one entry per module of the device. It stays null
     * unless set.
     */
    public UacDeviceModulesInfo[] getDeviceModules() {
        return deviceModules;
    }

    public void setDeviceModules(UacDeviceModulesInfo[] deviceModules) {
        this.deviceModules = deviceModules;
    }

    public UacDeviceAttribute getAttrs() {
        return attrs;
    }

    public void setAttrs(UacDeviceAttribute attrs) {
        this.attrs = attrs;
    }
}
