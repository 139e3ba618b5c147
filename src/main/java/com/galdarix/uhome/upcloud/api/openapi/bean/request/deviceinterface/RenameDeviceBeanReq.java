/*
 * Names one device by id and its new name, both public fields left null until set.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface;

import com.galdarix.uhome.upcloud.protocol.BaseRequest;

/** Renames a device of the user. */
public class RenameDeviceBeanReq extends BaseRequest {

	private static final long serialVersionUID = 1719005521946446601L;

	public String deviceId;
	public String name;
}
