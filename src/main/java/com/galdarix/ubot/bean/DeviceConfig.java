/*
 * Pairs a device mac with two per-device settings, a frequently-used flag and the device's order
 * within its room, both stored as ints.
 */
package com.galdarix.ubot.bean;

public class DeviceConfig {
	
	private String deviceMac;
	
	/**
	 * 设备是否常用
	 */
	private int deviceIsfrequently;
	
	/**
	 * 设备在房间内的顺序
	 */
	private int deviceOrder;

	public int getDeviceIsfrequently() {
		return deviceIsfrequently;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public int getDeviceOrder() {
		return deviceOrder;
	}

	public void setDeviceIsfrequently(int deviceIsfrequently) {
		this.deviceIsfrequently = deviceIsfrequently;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public void setDeviceOrder(int deviceOrder) {
		this.deviceOrder = deviceOrder;
	}

	/**
	 * Fills all three fields at once; neither int is range-checked.
	 */
	public DeviceConfig(String deviceMac, int deviceIsfrequently, int deviceOrder) {
		super();
		this.deviceMac = deviceMac;
		this.deviceIsfrequently = deviceIsfrequently;
		this.deviceOrder = deviceOrder;
	}

	/**
	 * Leaves deviceMac null and both int settings at 0.
	 */
	public DeviceConfig() {
		super();
	}
	
	
	
}
