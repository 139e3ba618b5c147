/*
 * Carries the user id and the Device beans to bind, both public and null until the caller fills
 * them, since no constructor takes them.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface;

import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.protocol.BaseRequest;

import java.util.List;

/** Binds devices to a user. */
public class BindDevicesBeanReq extends BaseRequest {

	private static final long serialVersionUID = 5049151437853622761L;

	public String userId;
	public List<Device> devices;
}
