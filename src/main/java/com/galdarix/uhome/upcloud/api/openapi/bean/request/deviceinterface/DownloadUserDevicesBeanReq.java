/*
 * Request for a user's devices, filtered by mainType and typeId. The no-argument constructor sets
 * both filters to empty strings instead of leaving them null.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface;

import com.galdarix.uhome.upcloud.protocol.BaseRequest;

public class DownloadUserDevicesBeanReq extends BaseRequest {

	private static final long serialVersionUID = -6356794938905704742L;

	public String mainType;

	public String typeId;

	public DownloadUserDevicesBeanReq() {
		// The two-argument constructor does not do this and stores whatever it is given, null
		// included.
		mainType = "";
		typeId = "";
	}
	
	public DownloadUserDevicesBeanReq(String mainType, String typeId) {
		this.mainType = mainType;
		this.typeId = typeId;
	}
}
