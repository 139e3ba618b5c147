package com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface;

import com.galdarix.uhome.upcloud.api.openapi.bean.response.BaseResult;

/** Answer of the cloud to the request of the same name (retCode, retInfo). */
public class UserLogoutBeanResp extends BaseResult {

	private static final long serialVersionUID = 1L;
}
