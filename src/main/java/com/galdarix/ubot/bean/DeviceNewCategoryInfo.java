/*
 * Groups UpDevice instances under one category with an icon id, an int order and a type string,
 * matching DeviceCategoryInfo's layout but keeping the order numeric.
 */
package com.galdarix.ubot.bean;

import com.galdarix.uhome.updevice.device.UpDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceNewCategoryInfo implements Serializable{
	/**
	 * 分类图标
	 */
	private int deviceIconId;
	/**
	 * 顺序
	 */
	private int deviceOrder;
	/**
	 * 设备类型
	 */
	private String deviceType;
	/**
	 * 设备条目信息
	 */
	private List<UpDevice> infoList = new ArrayList<UpDevice>();
	public int getDeviceIconId() {
		return deviceIconId;
	}
	public int getDeviceOrder() {
		return deviceOrder;
	}
	public String getDeviceType() {
		return deviceType;
	}
	/**
	 * Returns the stored list itself, which starts empty rather than null, so additions made
	 * through it change this category.
	 */
	public List<UpDevice> getInfoList() {
		return infoList;
	}
	public void setDeviceIconId(int deviceIconId) {
		this.deviceIconId = deviceIconId;
	}
	public void setDeviceOrder(int deviceOrder) {
		this.deviceOrder = deviceOrder;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setInfoList(List<UpDevice> infoList) {
		this.infoList = infoList;
	}
	
}
