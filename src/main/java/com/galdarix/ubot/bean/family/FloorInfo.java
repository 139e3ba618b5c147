/*
 * Serializable bean for one floor of a family: its name, number, serial number, creation time, its
 * RoomInfo list and a list of strings in roomsDel. Accessors read or replace the fields directly.
 */
package com.galdarix.ubot.bean.family;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FloorInfo implements Serializable {
	private static final long serialVersionUID = -5451468689119189393L;
	private String createTime;
	@Expose
	private String floorName;
	@Expose
	private String floorNo;
	@Expose
	private String floorSerialNo;
	@Expose
	private List<String> roomsDel = new ArrayList<String>();
	@Expose
	private List<RoomInfo> roomsInfo;

	public String getCreateTime() {
		return this.createTime;
	}

	public String getFloorName() {
		return this.floorName;
	}

	public String getFloorNo() {
		return this.floorNo;
	}

	public String getFloorSerialNo() {
		return this.floorSerialNo;
	}

	public List<String> getRoomsDel() {
		return this.roomsDel;
	}

	public List<RoomInfo> getRoomsInfo() {
		return this.roomsInfo;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}

	public void setFloorSerialNo(String floorSerialNo) {
		this.floorSerialNo = floorSerialNo;
	}

	public void setRoomsDel(List<String> roomsDel) {
		this.roomsDel = roomsDel;
	}

	public void setRoomsInfo(List<RoomInfo> roomsInfo) {
		this.roomsInfo = roomsInfo;
	}
}
