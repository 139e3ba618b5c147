/*
 * Serializable bean for one room: name, serial number, type, creation time, its RoomDeviceInfo
 * list, and copies of the family type and floor name that getRoomNameWithFloorName uses to build a
 * display name. Accessors read or replace fields directly.
 */
package com.galdarix.ubot.bean.family;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.Serializable;
import java.util.List;

public class RoomInfo implements Serializable {
	private static final long serialVersionUID = 7600973136927055949L;
	private String createTime;
	private List<RoomDeviceInfo> devicesInfo;
	private String familyType;
	private String floorName;
	@Expose
	private String roomName;
	@Expose
	private String roomSerialNo;
	@Expose
	private String roomType;

	public String getCreateTime() {
		return this.createTime;
	}

	public List<RoomDeviceInfo> getDevicesInfo() {
		return this.devicesInfo;
	}

	public String getFamilyType() {
		return this.familyType;
	}

	public String getFloorName() {
		return this.floorName;
	}

	public String getRoomName() {
		return this.roomName;
	}

	// Prefixes the floor name only for multi-floor families and floors other than the flat/first floor
	public String getRoomNameWithFloorName() {
		String floorPrefix;
		// Every condition must hold to use the prefix: floorName non-empty and not one of the two
		// literal names, familyType non-null and not "0". Example: floorName "F2", familyType "1",
		// roomName "Kitchen" gives "F2Kitchen" with no separator; familyType "0" or null gives
		// "Kitchen".
		if (!TextUtils.isEmpty(floorName) && !"平层".equals(floorName) && !"一层".equals(floorName) && familyType != null && !familyType.equals("0")) {
			floorPrefix = this.floorName;
		} else {
			floorPrefix = "";
		}
		return floorPrefix + this.roomName;
	}

	public String getRoomSerialNo() {
		return this.roomSerialNo;
	}

	public String getRoomType() {
		return this.roomType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDevicesInfo(List<RoomDeviceInfo> devicesInfo) {
		this.devicesInfo = devicesInfo;
	}

	public void setFamilyType(String familyType) {
		this.familyType = familyType;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRoomSerialNo(String roomSerialNo) {
		this.roomSerialNo = roomSerialNo;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
}
