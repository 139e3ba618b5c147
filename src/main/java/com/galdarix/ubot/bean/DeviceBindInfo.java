/*
 * Holds one device's binding record as plain mutable state: mac, name, type id, room and parent
 * references, a camera key and a free-form data string. Every field is a String with a matching
 * getter and setter that does no checks. The class is Serializable, so instances can travel in
 * Java serialized form, alone or inside DeviceBindInfoListBean.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class DeviceBindInfo implements Serializable{

	/**
	 * Fixing the serialization id keeps previously serialized instances readable after compatible
	 * edits to the class; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 5056452610988217190L;
	
	/**
	 * device_mac
	 */
	private String deviceMac;
	/**
	 * data alone starts as the empty string rather than null, so a freshly built instance returns
	 * "" from getData until setData is called.
	 */
	private String data="";
	private String deviceName;
	/**
	 * device_typeid
	 */
	private String deviceTypeid; 
	
	private String roomSerialNo;
	
	private String isCoupletLabel;
	
	private String cameraBindKey;
	
	private String serialNo;
	
	private String parentDeviceMac;
	
	public String getCameraBindKey() {
		return cameraBindKey;
	}
	public String getData() {
		return data;
	}
	public String getDeviceMac() {
		return deviceMac;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public String getDeviceTypeid() {
		return deviceTypeid;
	}
	public String getIsCoupletLabel() {
		return isCoupletLabel;
	}
	public String getParentDeviceMac() {
		return parentDeviceMac;
	}
	public String getRoomSerialNo() {
		return roomSerialNo;
	}
	public String getSerialNo() {
		return serialNo;
	}
	public void setCameraBindKey(String cameraBindKey) {
		this.cameraBindKey = cameraBindKey;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setDeviceTypeid(String deviceTypeid) {
		this.deviceTypeid = deviceTypeid;
	}
	public void setIsCoupletLabel(String isCoupletLabel) {
		this.isCoupletLabel = isCoupletLabel;
	}
	public void setParentDeviceMac(String parentDeviceMac) {
		this.parentDeviceMac = parentDeviceMac;
	}
	public void setRoomSerialNo(String roomSerialNo) {
		this.roomSerialNo = roomSerialNo;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	/**
	 * Sets only mac, name and type id; every other field stays null and data stays "".
	 */
	public DeviceBindInfo(String deviceMac, String deviceName, String deviceTypeid) {
		super();
		this.deviceMac = deviceMac;
		this.deviceName = deviceName;
		this.deviceTypeid = deviceTypeid;
	}
	public DeviceBindInfo() {
		super();
	}
	
}
