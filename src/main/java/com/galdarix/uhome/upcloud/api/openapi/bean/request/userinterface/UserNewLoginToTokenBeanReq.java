package com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface;

import com.galdarix.uhome.upcloud.protocol.BaseRequest;

/** Signs in to the cloud with the token of the account service. */
public class UserNewLoginToTokenBeanReq extends BaseRequest {

	private static final long serialVersionUID = 1264937245591301720L;

	public String token;

	public UserNewLoginToTokenBeanReq(String token) {
		this.token = token;
	}
}
