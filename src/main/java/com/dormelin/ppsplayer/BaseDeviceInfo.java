/*
 * Serializable bean holding one device's identity, account, type and feature values, each read and
 * written through plain getters and setters with no checks or side effects. Only cameraStatus is
 * public, and the feature fields start at -1 instead of 0.
 */
package com.dormelin.ppsplayer;

import java.io.Serializable;

/**
 * 设备基本信息
 */
public class BaseDeviceInfo implements Serializable{

	private  boolean isRotate; //是否需要旋转映像
	private  String deviceName;
	private  String deviceID;
	private  String userAccount;
	private  String hostKey;
	private  boolean state;
	private  String deviceUUID;
	private  String tp;

	/**
	 * Public and written by setCameraStatus; this class has no getter for it, so callers read the
	 * field directly.
	 */
	public  int cameraStatus;

	/**
	 * Starts as an empty string, so getDeviceTypeName returns "" rather than null until set;
	 * deviceTypeNameGray has no such default and starts null.
	 */
	private  String deviceTypeName="";
	private  String deviceTypeNameGray;
	/**
	 * protocolVersion and devTypeID read as 0 when never set.
	 */
	private  int protocolVersion;
	private  int devTypeID;

	private  String snNum;//设备序列号

	/**
	 * Starts at -1 like the other feature fields below it, so a field never set reads as -1 and
	 * can be told apart from a stored 0.
	 */
	private  int vtk =-1;// 视频特效
	private  int fcr =-1;//前摄像头

	private  int dcb =-1;// 双向语音功能
	private  int ptz =-1;// 云台控制命令
	private  int pir =-1;// 红外,夜视状态
	/**温湿度*/
	private  int tmpr =-1;
	/**移动侦测*/
	private  int md =-1;
	/**历史移动侦测*/
	private  int hmd =-1; 

	/**
	 * Defaults to 0; stored and returned unchanged.
	 */
	private  int addStatus;
	
	public int getAddStatus() {
		return addStatus;
	}

	public void setAddStatus(int addStatus) {
		this.addStatus = addStatus;
	}

	public void setCameraStatus(int cameraStatus) {
		this.cameraStatus = cameraStatus;
	}

	public String getDeviceTypeNameGray() {
		return deviceTypeNameGray;
	}

	public void setDeviceTypeNameGray(String deviceTypeNameGray) {
		this.deviceTypeNameGray = deviceTypeNameGray;
	}

	public int getDevTypeID() {
		return devTypeID;
	}

	public void setDevTypeID(int devTypeID) {
		this.devTypeID = devTypeID;
	}

	public String getSnNum() {
		return snNum;
	}
	public void setSnNum(String snNum) {
		this.snNum = snNum;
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

	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getHostKey() {
		return hostKey;
	}
	public void setHostKey(String hostKey) {
		this.hostKey = hostKey;
	}

	/**
	 * Returns false unless setState has stored true.
	 */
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

	public int getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(int protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}
	public int getVtk() {
		return vtk;
	}

	public void setVtk(int vtk) {
		this.vtk = vtk;
	}
	
	public int getFcr() {
		return fcr;
	}

	public void setFcr(int fcr) {
		this.fcr = fcr;
	}

	public int getDcb() {
		return dcb;
	}

	public void setDcb(int dcb) {
		this.dcb = dcb;
	}

	public int getPtz() {
		return ptz;
	}

	public void setPtz(int ptz) {
		this.ptz = ptz;
	}

	public int getPir() {
		return pir;
	}

	public void setPir(int pir) {
		this.pir = pir;
	}

	
	public int getTmpr() {
		return tmpr;
	}

	public void setTmpr(int tmpr) {
		this.tmpr = tmpr;
	}
	
	public int getMd() {
		return md;
	}

	public void setMd(int md) {
		this.md = md;
	}
	
	public int getHmd() {
		return hmd;
	}
	public void setHmd(int hmd) {
		this.hmd = hmd;
	}

	/**
	 * Returns isRotate, which is false until setIsRotate is called.
	 */
	public boolean getIsRotate() {
		return isRotate;
	}

	public void setIsRotate(boolean isRotate) {
		this.isRotate = isRotate;
	}
}
