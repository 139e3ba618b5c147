package com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

import java.util.List;

/** One module of a cloud device and its information. */
public class DeviceModules extends BaseBean {

	private static final long serialVersionUID = -2216390618342410652L;

	public String moduleId;
	public String moduleType;
	public List<ModulesInfoItem> moduleInfos;
}
