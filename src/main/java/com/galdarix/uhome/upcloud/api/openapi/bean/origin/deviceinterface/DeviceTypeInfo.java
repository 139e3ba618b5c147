package com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

/** The type of a cloud device: its type id and extra type information. */
public class DeviceTypeInfo extends BaseBean {

	private static final long serialVersionUID = 3415623416617282531L;

	public String typeId;
	public String extraInfo;

	public DeviceTypeInfo() {
	}

	public DeviceTypeInfo(String typeId, String extraInfo) {
		this.typeId = typeId;
		this.extraInfo = extraInfo;
	}
}
