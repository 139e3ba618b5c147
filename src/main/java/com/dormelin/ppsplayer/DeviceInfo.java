/*
 * Serializable bean with a device's name, IDs, host key, account, user ID, serial number and
 * camera status, all set and read through plain accessors with no checks.
 */
package com.dormelin.ppsplayer;

import java.io.Serializable;

/**
 * 设备基本信息
 */
public class DeviceInfo implements Serializable{

	private  String deviceName;
	private  String deviceID;
	private  String hostKey;
	private  boolean state;
	private  String deviceUUID;
	/**
	 * Only has a setter here, so the account can be stored but not read back through this class.
	 */
	private String userAccount;
	/**
	 * A long that reads as 0 until setUserID runs.
	 */
	private long userID;
	private String SNNum;
	public  int cameraStatus;//0:offline 1:online
	
	
	public String getSNNum() {
		return SNNum;
	}
	/**
	 * Assigns without this., which works because the parameter is spelled sNNum and does not
	 * shadow SNNum.
	 */
	public void setSNNum(String sNNum) {
		SNNum = sNNum;
	}
	
	public long getUserID() {
		return userID;
	}
	public void setUserID(long userID) {
		this.userID = userID;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceID() {
		return deviceID;
	}
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getHostKey() {
		return hostKey;
	}
	public void setHostKey(String hostKey) {
		this.hostKey = hostKey;
	}

	public boolean isState() {
		return state;
	}
	public void setState(boolean state) {
		this.state = state;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}
	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}
	
		public void setUserAccount(String userAccount) {
			this.userAccount = userAccount;
		}
	public int getCameraStatus() {
		return cameraStatus;
	}
	public void setCameraStatus(int cameraStatus) {
		this.cameraStatus = cameraStatus;
	}

	
}
