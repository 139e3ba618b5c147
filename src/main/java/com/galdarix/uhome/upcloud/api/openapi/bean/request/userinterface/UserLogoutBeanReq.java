/*
 * Declares no fields of its own; the user is identified through the headers' access token.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface;

import com.galdarix.uhome.upcloud.protocol.BaseRequest;

/** Signs the user out. */
public class UserLogoutBeanReq extends BaseRequest {

	private static final long serialVersionUID = 6403591960359478307L;
}
