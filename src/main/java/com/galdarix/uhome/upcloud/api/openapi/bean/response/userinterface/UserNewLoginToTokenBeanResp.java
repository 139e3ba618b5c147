package com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface;

import com.galdarix.uhome.upcloud.api.openapi.bean.response.BaseResult;

/** The cloud's access token for the signed-in user, and the user's open id. */
public class UserNewLoginToTokenBeanResp extends BaseResult {

	private static final long serialVersionUID = 1L;

	public String accessToken;
	public String openId;
}
