/*
 * Groups RoomDeviceInfo entries under one device category, together with an icon resource id, an
 * order value kept as text and a type string.
 */
package com.galdarix.ubot.bean;

import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceCategoryInfo implements Serializable{
	/**
	 * 分类图标
	 */
	private int deviceIconId;
	/**
	 * 顺序
	 */
	private String deviceOrder;
	/**
	 * 设备类型
	 */
	private String deviceType;
	/**
	 * 设备条目信息
	 */
	private List<RoomDeviceInfo> infoList = new ArrayList<>();
	public int getDeviceIconId() {
		return deviceIconId;
	}
	public String getDeviceOrder() {
		return deviceOrder;
	}
	public String getDeviceType() {
		return deviceType;
	}
	/**
	 * Returns the live list, not a copy, so callers that add entries change this object; the field
	 * starts as an empty ArrayList, so it is non-null unless setInfoList passes null.
	 */
	public List<RoomDeviceInfo> getInfoList() {
		return infoList;
	}
	public void setDeviceIconId(int deviceIconId) {
		this.deviceIconId = deviceIconId;
	}
	public void setDeviceOrder(String deviceOrder) {
		this.deviceOrder = deviceOrder;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setInfoList(List<RoomDeviceInfo> infoList) {
		this.infoList = infoList;
	}
	
	
}
