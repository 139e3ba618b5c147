/*
 * Wraps an update-check response: the nested DataBean holds the payload fields. The outer getters
 * expose three of those fields and fall back to defaults when no payload is present.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class DeviceUpdateResult extends BaseResult implements Serializable{

	private static final long serialVersionUID = -4213426221742891298L;
	
	private DataBean data;
	
	public DataBean getData() {
		return data;
	}
	
	/**
	 * Guards only data itself: with data null this returns "", but with data present and its
	 * description unset it returns null.
	 */
	public String getDescription() {
		if(null != data){
			return data.getDescription();
		}else{
			return "";
		}
	}
	
	/**
	 * Returns 0 when data is null, so a missing payload reads the same as an is_upgrade value of
	 * 0.
	 */
	public int getIsUpgrade() {
		if(null != data){
			return data.getIsUpgrade();
		}else{
			return 0;
		}
	}
	
	public String getUpdateVersion() {
		if(null != data){
			return data.getUpdateVersion();
		}else{
			return "";
		}
	}
	
	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Payload fields are mapped one to one from the response; none are checked, and the int
	 * isUpgrade defaults to 0.
	 */
	public static class DataBean implements Serializable{
		
		private static final long serialVersionUID = -5390930367065602375L;
		
		/**
		 *  description
		 */
		private String description;
		/**
		 * device_software_version
		 */
		private String deviceSoftwareVersion;
		/**
		 *   Ext1
		 */
		private String ext1;
		/**
		 * install_url
		 */
		private String installUrl;
		/**
		 * is_upgrade
		 */
		private int isUpgrade;
		/**
		 * update_version
		 */
		private String updateVersion;
		public String getDescription() {
			return description;
		}
		public String getDeviceSoftwareVersion() {
			return deviceSoftwareVersion;
		}
		public String getExt1() {
			return ext1;
		}
		public String getInstallUrl() {
			return installUrl;
		}
		public int getIsUpgrade() {
			return isUpgrade;
		}
		public String getUpdateVersion() {
			return updateVersion;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public void setDeviceSoftwareVersion(String deviceSoftwareVersion) {
			this.deviceSoftwareVersion = deviceSoftwareVersion;
		}
		public void setExt1(String ext1) {
			this.ext1 = ext1;
		}
		public void setInstallUrl(String installUrl) {
			this.installUrl = installUrl;
		}
		public void setIsUpgrade(int isUpgrade) {
			this.isUpgrade = isUpgrade;
		}
		public void setUpdateVersion(String updateVersion) {
			this.updateVersion = updateVersion;
		}
		
		
	}
	
}
