/*
 * Wraps a list of DeviceBindInfo records so the whole list can be serialized as one object; the
 * list stays null until setDeviceBindInfos is called.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceBindInfoListBean implements Serializable{

	private static final long serialVersionUID = -6864090237149384553L;
	private List<DeviceBindInfo> deviceBindInfos;

	public List<DeviceBindInfo> getDeviceBindInfos() {
		return deviceBindInfos;
	}

	public void setDeviceBindInfos(List<DeviceBindInfo> deviceBindInfos) {
		this.deviceBindInfos = deviceBindInfos;
	}
	
}
