package com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

import java.util.List;

/** A device of the user in the cloud: id (mac), name, type, online state, attributes and modules. */
public class Device extends BaseBean {

	private static final long serialVersionUID = 8812034477012201953L;

	public String id;
	public String name;
	public DeviceTypeInfo typeInfo;
	public boolean status;
	public DeviceAttribute attrs;
	public List<DeviceModules> deviceModules;
	/** Position of the device in the user's list. */
	public String smartIndex;
	/** First letter for sorting by name ("#" for other characters). */
	public String sort;
}
