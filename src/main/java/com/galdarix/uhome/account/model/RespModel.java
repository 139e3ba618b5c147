/*
 * Holds the parsed reply of an account request: a return code and message, plus whichever user,
 * device, visitor-binding or unbind-failure data that reply carries. Each field is tagged with its
 * JSON key through JsonKey. Plain accessors store and return the objects and arrays as given,
 * without copying them. Fields a reply leaves unset keep the Java default of null.
 */
package com.galdarix.uhome.account.model;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.account.model.geamodel.GEADeviceInfo;
import com.galdarix.uhome.account.model.uacmodel.UacDevice;
import com.galdarix.uhome.account.model.uacmodel.UacUserBase;

import java.util.Arrays;

/**
 * @Description : 响应结果
 */

public class RespModel{

    /**
     * Here the annotation sits above the Javadoc, unlike on the other fields. It still applies to
     * retCode, since comments may come before or after an annotation on a declaration.
     */
    @JsonKey(value = "retCode")
    /**
     * 应答码
     * */
    private String retCode;
    /**
     * 应答提示信息
     * */
    @JsonKey(value = "retInfo")
    private String retInfo;
    /**
     * 用户基本信息
     * */
    @JsonKey(value = "userBase")
    private UacUserBase userBase;
    /**
     * 设备信息列表
     * */
    @JsonKey(value = "devices")
    private UacDevice[] devices;
    /**
     * 游客用户绑定返回token
     * */
    @JsonKey(value = "accessToken")
    private String accessToken;
    /**
     * 游客用户绑定返回openId
     * */
    @JsonKey(value = "openId")
    private String openId;
    /**
     * 游客用户绑定返回userId
     * */
    @JsonKey(value = "userId")
    private String userId;


    // gea
    @JsonKey(value = "deviceinfos")
    private GEADeviceInfo[] deviceinfos;
    /**
     * 解绑失败的device的ID（数组）
     * */
    @JsonKey(value = "failedIds")
    private String[] failedIds;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * This is the gea reply's device list. It is kept apart from the devices array, which holds
     * UacDevice entries instead.
     */
    public GEADeviceInfo[] getDeviceinfos() {
        return deviceinfos;
    }

    public UacDevice[] getDevices() {
        return devices;
    }

    /**
     * Returns the array itself, so changing its elements changes this reply too.
     */
    public String[] getFailedIds() {
        return failedIds;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public UacUserBase getUserBase() {
        return userBase;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceinfos(GEADeviceInfo[] deviceinfos) {
        this.deviceinfos = deviceinfos;
    }

    public void setDevices(UacDevice[] devices) {
        this.devices = devices;
    }

    public void setFailedIds(String[] failedIds) {
        this.failedIds = failedIds;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    public void setUserBase(UacUserBase userBase) {
        this.userBase = userBase;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each array as [a, b], or null when the array is unset. So a reply
        // with failedIds "7" and "9" and no devices shows failedIds=[7, 9] and devices=null.
        return "RespModel{" + "retCode='" + retCode + ", retInfo='" + retInfo + ", userBase=" + userBase +
                ", devices=" + Arrays.toString(devices) +
                ", accessToken='" + accessToken + ", openId='" + openId + ", userId='" + userId + ", deviceinfos=" + Arrays.toString
                (deviceinfos) + ", failedIds=" + Arrays.toString(failedIds) +
                '}';
    }
}
