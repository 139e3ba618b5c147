package com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface;

import com.galdarix.uhome.upcloud.api.openapi.bean.response.BaseResult;

/** Answer of the cloud to the request of the same name (retCode, retInfo). */
public class BindDevicesBeanResp extends BaseResult {

	private static final long serialVersionUID = 1L;
}
