/*
 * Adds the user's device list to BaseResult's code and message; the list stays null unless filled.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface;

import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.BaseResult;

import java.util.List;

/** The user's devices in the cloud. */
public class DownloadUserDevicesBeanResp extends BaseResult {

	private static final long serialVersionUID = 1L;

	public List<Device> devices;
}
