/*
 * Serializable bean pairing a device's name and type id with the IftttProperty lists it offers as
 * triggers and actions, mapped to JSON through Gson annotations.
 */
package com.galdarix.ubot.bean.ifttt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IftttDeviceProperty implements Serializable {
	@Expose
	@SerializedName("actions")
	List<IftttProperty> actions;
	/**
	 * The field is named devName but Gson reads and writes it under the JSON key deviceName.
	 */
	@Expose
	@SerializedName("deviceName")
	private String devName;
	@Expose
	@SerializedName("triggers")
	List<IftttProperty> triggers;
	@Expose
	@SerializedName("typeId")
	private String typeId;

	public List<IftttProperty> getActions() {
		return this.actions;
	}

	public String getDevName() {
		return this.devName;
	}

	public List<IftttProperty> getTriggers() {
		return this.triggers;
	}

	public String getTypeId() {
		return this.typeId;
	}

	public void setActions(List<IftttProperty> actions) {
		this.actions = actions;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public void setTriggers(List<IftttProperty> triggers) {
		this.triggers = triggers;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * Prints both lists through their own toString, so nested IftttProperty entries appear as that
	 * class renders them.
	 */
	@Override
	public String toString() {
		return "IftttDeviceProperty{devName='" + this.devName + '\'' + ", typeId='" + this.typeId + '\''
				+ ", triggers=" + this.triggers + ", actions=" + this.actions + '}';
	}
}
