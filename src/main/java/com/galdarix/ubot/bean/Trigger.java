/*
 * Describes a trigger device: its name, type, type id, MAC and server id, the property values it
 * reports, and the property sets it supports per type id, all mapped by Gson. Equality covers the
 * device identity, its names and both property lists. getTriggerTypeIdList flattens the supported
 * sets into their type ids.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Trigger implements Serializable {

    @Expose
    @SerializedName("controlType")
    private String controlType;
    @Expose
    @SerializedName("devName")
    private String devName;
    @Expose
    @SerializedName("devType")
    private String devType;
    @Expose
    @SerializedName("devTypeId")
    private String devTypeId;
    @Expose
    @SerializedName("iotServerId")
    private String iotServerId;
    @Expose
    @SerializedName("mac")
    private String mac;

    @Expose
    @SerializedName("properties")
    private List<Property> properties = new ArrayList();

    @Expose
    @SerializedName("supportedProperties")
    private List<SupportedProperty> supportedProperties;

    @Expose
    @SerializedName("triggerName")
    private String triggerName;


    public Trigger() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Trigger)) {
            return false;
        }
        Trigger trigger = (Trigger) obj;
        // Compares devType, devTypeId, mac, devName, triggerName, properties and
        // supportedProperties. controlType and iotServerId are left out, so triggers that differ
        // only in those two fields are equal.
        if (CommonUtil.equalsSafe(devType, trigger.getDevType()) && CommonUtil.equalsSafe(devTypeId, trigger.getDevTypeId()) && CommonUtil.equalsSafe(mac, trigger.getMac()) && CommonUtil.equalsSafe(devName, trigger.getDevName()) && CommonUtil.equalsSafe(triggerName, trigger.getTriggerName()) && CommonUtil.equalsSafe(properties, trigger.getProperties()) && CommonUtil.equalsSafe(supportedProperties, trigger.getSupportedProperties())) {
            return true;
        }
        return false;
    }

    public String getControlType() {
        return controlType;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public String getIotServerId() {
        return iotServerId;
    }

    public String getMac() {
        return mac;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public List<SupportedProperty> getSupportedProperties() {
        return supportedProperties;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public List<String> getTriggerTypeIdList() {
        // Builds a new list on each call, with one entry per SupportedProperty in order, so
        // duplicate and null type ids are kept. For example, supported sets with type ids A, B and
        // A give [A, B, A]. A null supportedProperties makes the loop throw NullPointerException.
        List<String> triggerTypeIdList = new ArrayList();
        for (SupportedProperty property : supportedProperties) {
            triggerTypeIdList.add(property.getTypeId());
        }
        return triggerTypeIdList;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }

    public void setIotServerId(String iotServerId) {
        this.iotServerId = iotServerId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public void setSupportedProperties(List<SupportedProperty> supportedProperties) {
        this.supportedProperties = supportedProperties;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public String toString() {
        // The two lists are rendered by List.toString, which calls each element's own toString.
        return "Trigger{devType='" + this.devType + "', devTypeId='" + this.devTypeId + "', mac='" + this.mac + "', devName='" + this.devName + "', triggerName='" + this.triggerName + "', properties=" + this.properties + ", supportedProperties=" + this.supportedProperties + ", controlType='" + this.controlType + "', iotServerId='" + this.iotServerId + "'}";
    }

}
