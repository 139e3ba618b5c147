/*
 * Serializable record for one door lock user: creation time, device id, numeric user id, display
 * name, user number and a list of SmartDoorFpFcBean identification entries.
 * SmartDoorUserListAdapter shows userName in each row and hands the whole bean to its click
 * callbacks.
 */
package com.galdarix.ubot.ui.door.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 智能门锁用户bean
 */

public class SmartDoorUserBean implements Serializable {
    private static final long serialVersionUID = -2108526218738179062L;

    /**
     * Kept as the String it was given; nothing here parses it or checks its format.
     */
    private String createTime;
    private String deviceId;// 设备ID
    private int doorUserId;// 门锁用户ID
    /**
     * Stays null until setIdentify is called, since no default list is created.
     */
    private List<SmartDoorFpFcBean> identify;// 识别码列表
    private String userName;
    private String userNo;// 用户编号

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDoorUserId() {
        return doorUserId;
    }

    public List<SmartDoorFpFcBean> getIdentify() {
        return identify;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDoorUserId(int doorUserId) {
        this.doorUserId = doorUserId;
    }

    public void setIdentify(List<SmartDoorFpFcBean> identify) {
        this.identify = identify;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
