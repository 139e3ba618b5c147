/*
 * Carries a device's bind state: two int flags and the mobile number of the binding user, all set
 * and read through plain accessors with no validation.
 */
package com.galdarix.ubot.bean;

public class DeviceBindInfoBean {

		/**
		 * bind_status
		 */
		private int bindStatus;
		/**
		 * bind_user_mobile
		 */
		private String bindUserMobile;
		/**
		 *  enable_bind
		 */
		private int enableBind;
		public int getBindStatus() {
			return bindStatus;
		}
		public String getBindUserMobile() {
			return bindUserMobile;
		}
		/**
		 * Both int fields read 0 until set, so an unset flag cannot be told apart from an explicit
		 * 0.
		 */
		public int getEnableBind() {
			return enableBind;
		}
		public void setBindStatus(int bindStatus) {
			this.bindStatus = bindStatus;
		}
		public void setBindUserMobile(String bindUserMobile) {
			this.bindUserMobile = bindUserMobile;
		}
		public void setEnableBind(int enableBind) {
			this.enableBind = enableBind;
		}
		
		

}
