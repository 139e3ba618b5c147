package com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

/** One key/value of a device module's information. */
public class ModulesInfoItem extends BaseBean {

	private static final long serialVersionUID = 2106693446301815317L;

	public String key;
	public String value;
}
