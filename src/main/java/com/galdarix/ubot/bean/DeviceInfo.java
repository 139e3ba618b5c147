/*
 * Serializable wrapper around a list of OldDevice entries; the list is null until setDevicesInfo
 * is called and is returned as stored.
 */
package com.galdarix.ubot.bean;

import com.galdarix.ubot.bean.device.OldDevice;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Serializable{
	private List<OldDevice> devicesInfo;

	public List<OldDevice> getDevicesInfo() {
		return devicesInfo;
	}

	public void setDevicesInfo(List<OldDevice> devicesInfo) {
		this.devicesInfo = devicesInfo;
	}

}
