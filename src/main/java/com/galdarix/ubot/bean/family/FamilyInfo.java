/*
 * Serializable bean describing one family: community address parts, creation metadata, identifiers
 * and a list of FloorInfo, each holding its own RoomInfo list, so a family, its floors and its
 * rooms form one tree. Every accessor reads or replaces a field directly, with no checks or
 * copying, so callers share the lists they pass in or get back.
 */
package com.galdarix.ubot.bean.family;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class FamilyInfo  implements Serializable{
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized FamilyInfo
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5907734304755833695L;
	private String communityArea;
	private String communityBuilding;
	private String communityId;
	private String communityRoom;
	private String communityUnit;
	private String createTime;
	private String createUser;
	/**
	 * When Gson is built to require Expose, only the four marked fields are written or read and
	 * the community and creation fields are left out; familyLocationCode starts as an empty
	 * string, so its getter returns that rather than null until set.
	 */
	@Expose
	private String familyLocationCode="";
	@Expose
	private String familyName;
	private String familySerialNo;
	/**
	 * Explicitly null, the same as an uninitialized field's default, until setFamilySipAccount is
	 * called.
	 */
	private String familySipAccount = null;
	@Expose
	private String familyType;
	@Expose
	private List<FloorInfo> floorsInfo;

	public String getCommunityArea() {
		return this.communityArea;
	}

	public String getCommunityBuilding() {
		return this.communityBuilding;
	}

	public String getCommunityId() {
		return this.communityId;
	}

	public String getCommunityRoom() {
		return this.communityRoom;
	}

	public String getCommunityUnit() {
		return this.communityUnit;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public String getCreateUser() {
		return this.createUser;
	}

	public String getFamilyLocationCode() {
		return this.familyLocationCode;
	}

	public String getFamilyName() {
		return this.familyName;
	}

	public String getFamilySerialNo() {
		return this.familySerialNo;
	}

	public String getFamilySipAccount() {
		return this.familySipAccount;
	}

	public String getFamilyType() {
		return this.familyType;
	}

	/**
	 * Returns the stored list itself, which stays null until setFloorsInfo is called; changes made
	 * through it alter this family.
	 */
	public List<FloorInfo> getFloorsInfo() {
		return this.floorsInfo;
	}

	public void setCommunityArea(String communityArea) {
		this.communityArea = communityArea;
	}

	public void setCommunityBuilding(String communityBuilding) {
		this.communityBuilding = communityBuilding;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public void setCommunityRoom(String communityRoom) {
		this.communityRoom = communityRoom;
	}

	public void setCommunityUnit(String communityUnit) {
		this.communityUnit = communityUnit;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public void setFamilyLocationCode(String familyLocationCode) {
		this.familyLocationCode = familyLocationCode;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public void setFamilySerialNo(String familySerialNo) {
		this.familySerialNo = familySerialNo;
	}

	public void setFamilySipAccount(String familySipAccount) {
		this.familySipAccount = familySipAccount;
	}

	public void setFamilyType(String familyType) {
		this.familyType = familyType;
	}

	public void setFloorsInfo(List<FloorInfo> floorsInfo) {
		this.floorsInfo = floorsInfo;
	}
}
