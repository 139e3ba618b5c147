/*
 * Holds a list of mac strings together with a single type id; both are null until their setters
 * run.
 */
package com.galdarix.ubot.bean;

import java.util.List;

public class DeviceFindResult {
	private List<String> macs;
	private String typeid;
	public List<String> getMacs() {
		return macs;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setMacs(List<String> macs) {
		this.macs = macs;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	
}
