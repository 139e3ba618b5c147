/*
 * Serializable record for one configuration entry. It pairs family group and device ids with a
 * device mac, an int id, a name, an int type and number, an optional forced mobile string, and
 * begin, end, create and update time strings. Fields are public and also have plain getters and
 * setters, so writes through either path land in the same field.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

import java.io.Serializable;

public class PwdFingerPrintHttpEntity implements Serializable {

    public String bizFamilyGroupId;
    public String bizDeviceId;
    public String deviceMac;
    /**
     * The id is an int, so an unset value reads as 0 rather than null, and 0 cannot be told apart
     * from a real id of 0.
     */
    public int id;
    public String configName;
    /**
     * configType and configNum are ints that default to 0 when never assigned, so a 0 may mean
     * either an unset value or a real setting.
     */
    public int configType;
    public String forceMobile;
    public int configNum;
    /**
     * Time values are stored as strings with no parsing or ordering check, so a begin time later
     * than the end time is kept unchanged.
     */
    public String beginTime;
    public String endTime;
    public String createTime;
    public String updateTime;

    public String getBeginTime() {
        return beginTime;
    }

    public String getBizDeviceId() {
        return bizDeviceId;
    }

    public String getBizFamilyGroupId() {
        return bizFamilyGroupId;
    }

    public String getConfigName() {
        return configName;
    }

    public int getConfigNum() {
        return configNum;
    }

    public int getConfigType() {
        return configType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getForceMobile() {
        return forceMobile;
    }

    public int getId() {
        return id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBizDeviceId(String bizDeviceId) {
        this.bizDeviceId = bizDeviceId;
    }

    public void setBizFamilyGroupId(String bizFamilyGroupId) {
        this.bizFamilyGroupId = bizFamilyGroupId;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigNum(int configNum) {
        this.configNum = configNum;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setForceMobile(String forceMobile) {
        this.forceMobile = forceMobile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
