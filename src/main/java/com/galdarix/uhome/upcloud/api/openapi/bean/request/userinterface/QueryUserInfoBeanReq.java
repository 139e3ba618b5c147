package com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface;

import com.galdarix.uhome.upcloud.protocol.BaseRequest;

/** Asks for the signed-in user's information. */
public class QueryUserInfoBeanReq extends BaseRequest {

	private static final long serialVersionUID = -4163766049420183370L;
}
