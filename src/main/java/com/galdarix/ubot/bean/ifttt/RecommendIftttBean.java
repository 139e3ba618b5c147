/*
 * Plain data holder for one recommended rule entry in RecommendIftttRspResult, filled by Gson from
 * the JSON keys named in SerializedName and reached through getters and setters that add no
 * checks. The id, device type id, scene info and creation time are kept as the raw strings
 * received, while order, status and scene type are ints that stay 0 when their key is absent.
 */
package com.galdarix.ubot.bean.ifttt;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推荐规则Bean
 */

public class RecommendIftttBean implements Serializable {

    /**
     * The JSON key is "Id" with a capital I; Gson matches names case-sensitively, so the id is
     * filled only while this annotation keeps that exact spelling.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("sceneInfo")
    private String sceneInfo;
    @SerializedName("sceneName")
    private String sceneName;
    @SerializedName("sceneOrder")
    private int sceneOrder;
    @SerializedName("sceneStatus")
    private int sceneStatus;

    @SerializedName("sceneTypeId")
    private int sceneTypeId;
    @SerializedName("deviceTypeId")
    private String deviceTypeId;
    /**
     * Kept as the received text; nothing here parses it as a time.
     */
    @SerializedName("createTime")
    private String createTime;


    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getId() {
        return id;
    }

    public String getSceneInfo() {
        return sceneInfo;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getSceneOrder() {
        return sceneOrder;
    }

    public int getSceneStatus() {
        return sceneStatus;
    }

    public int getSceneTypeId() {
        return sceneTypeId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneOrder(int sceneOrder) {
        this.sceneOrder = sceneOrder;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public void setSceneTypeId(int sceneTypeId) {
        this.sceneTypeId = sceneTypeId;
    }

    /**
     * Lists all eight fields, for log output.
     */
    @Override
    public String toString() {
        return "RecommendIftttBean{" +
                "id='" + id + '\'' +
                ", sceneInfo='" + sceneInfo + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", sceneOrder=" + sceneOrder +
                ", sceneStatus=" + sceneStatus +
                ", sceneTypeId=" + sceneTypeId +
                ", deviceTypeId='" + deviceTypeId + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }

}
