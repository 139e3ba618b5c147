package com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface;

import com.galdarix.uhome.upcloud.protocol.BaseRequest;

/** Unbinds a device from the user. */
public class UnbindDevicesBeanReq extends BaseRequest {

	private static final long serialVersionUID = -8427407330215806322L;

	public String deviceId;
}
