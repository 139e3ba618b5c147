/*
 * Gson-mapped, Serializable description of one action: name, device type id, mac, device name, a
 * properties list, a timedelay string, supported properties, a control type and an iotServerId.
 * Identity is defined by equals over seven of the nine fields, leaving out controlType and
 * iotServerId. hashCode covers six of those seven, so equal actions still hash alike.
 * copyValuesFromAction overwrites eight fields from another action. getActionTypeIdList derives
 * type ids from the supported properties, skipping those that
 * IftttUtils.supportsLightCurtainProperty accepts.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.utils.CommonUtil;
import com.galdarix.ubot.utils.IftttUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Action implements Serializable{

    /**
     * A null source returns at once and changes nothing. iotServerId is never copied. The getters
     * hand back the fields themselves, so both actions end up sharing the same properties and
     * supportedProperties list objects, and edits to one list show in both.
     */
    public void copyValuesFromAction(Action action) {
        if (action == null) {
            return;
        }
        this.actionName = action.getActionName();
        this.devTypeId = action.getDevTypeId();
        this.mac = action.getMac();
        this.devName = action.getDevName();
        this.properties = action.getProperties();
        this.timedelay = action.getTimedelay();
        this.supportedProperties = action.getSupportedProperties();
        this.controlType = action.getControlType();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof already rejects null. Subclass instances of Action can compare equal to an
        // Action.
        if (o == null || !(o instanceof Action)) {
            return false;
        }

        Action action = (Action) o;
        if (CommonUtil.equalsSafe(actionName, action.getActionName()) &&
                CommonUtil.equalsSafe(devTypeId, action.getDevTypeId()) &&
                CommonUtil.equalsSafe(mac, action.getMac()) &&
                CommonUtil.equalsSafe(devName, action.getDevName()) &&
                CommonUtil.equalsSafe(properties, action.getProperties()) &&
                CommonUtil.equalsSafe(timedelay, action.getTimedelay()) &&
                CommonUtil.equalsSafe(supportedProperties, action.getSupportedProperties())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // supportedProperties is left out: SupportedProperty has no hashCode matching its equals.
        return Arrays.hashCode(new Object[]{actionName, devTypeId, mac, devName,
                properties, timedelay});
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Walks supportedProperties in order, so it must be non-null here. Each typeId is passed with
     * its property to IftttUtils.supportsLightCurtainProperty, and only ids it rejects are kept,
     * duplicates included. Example: typeIds A, B, A with B accepted give [A, A].
     */
    public List<String> getActionTypeIdList() {
        List<String> list = new ArrayList<>();
        for (SupportedProperty property : supportedProperties) {
            boolean isLightCurtain = IftttUtils.supportsLightCurtainProperty(property.getTypeId(), property);
            if (!isLightCurtain) {
                list.add(property.getTypeId());
            }
        }
        return list;
    }

    public String getControlType() {
        return controlType;
    }

    public String getDevName() {
        return devName;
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

    public String getTimedelay() {
        return timedelay;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public void setDevName(String devName) {
        this.devName = devName;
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

    public void setTimedelay(String timedelay) {
        this.timedelay = timedelay;
    }

    @SerializedName("actionName")
    @Expose
    private String actionName;
    @SerializedName("devTypeId")
    @Expose
    private String devTypeId;
    @SerializedName("mac")
    @Expose
    private String mac;
    @SerializedName("devName")
    @Expose
    private String devName;
    @SerializedName("properties")
    @Expose
    private List<Property> properties = new ArrayList<>();
    @SerializedName("timedelay")
    @Expose
    private String timedelay;
    @SerializedName("supportedProperties")
    @Expose
    private List<SupportedProperty> supportedProperties;
    @SerializedName("controlType")
    @Expose
    private String controlType;
    @SerializedName("iotServerId")
    @Expose
    private String iotServerId;

    /**
     * Prints all nine fields; the two lists print through their own toString.
     */
    @Override
    public String toString() {
        return "Action{" +
                "actionName='" + actionName + '\'' +
                ", devTypeId='" + devTypeId + '\'' +
                ", mac='" + mac + '\'' +
                ", devName='" + devName + '\'' +
                ", properties=" + properties +
                ", timedelay='" + timedelay + '\'' +
                ", supportedProperties=" + supportedProperties +
                ", controlType='" + controlType + '\'' +
                ", iotServerId='" + iotServerId + '\'' +
                '}';
    }
}
