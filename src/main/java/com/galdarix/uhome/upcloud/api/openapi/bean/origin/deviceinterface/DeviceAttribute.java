/*
 * Holds a device's brand and model as public fields, set directly or through the two-argument
 * constructor; the empty one leaves both null.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

/** Brand and model of a cloud device. */
public class DeviceAttribute extends BaseBean {

	private static final long serialVersionUID = -6716375618216498214L;

	public String brand;
	public String model;

	public DeviceAttribute() {
	}

	public DeviceAttribute(String brand, String model) {
		this.brand = brand;
		this.model = model;
	}
}
