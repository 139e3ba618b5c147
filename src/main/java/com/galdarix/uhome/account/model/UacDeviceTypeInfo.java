/*
 * Type details of a device: three string codes, typeId, deviceType and mainType, each tagged with
 * the JSON key of the same name.
 */
package com.galdarix.uhome.account.model;

import com.galdarix.library.json.annotation.JsonKey;

public class UacDeviceTypeInfo {
    /**
     * The JSON key is given apart from the Java name, so renaming a field keeps its key as long as
     * the annotation stays.
     */
    @JsonKey(value = "typeId")
    private String typeId;
    @JsonKey(value = "deviceType")
    private String deviceType;
    @JsonKey(value = "mainType")
    private String mainType;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }
}
