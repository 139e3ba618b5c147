/*
 * Adds one User, with its id and profile, to BaseResult's code and message; it stays null unless
 * set.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface;

import com.galdarix.uhome.upcloud.api.openapi.bean.origin.userinterface.User;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.BaseResult;

/** The signed-in user's information. */
public class QueryUserInfoBeanResp extends BaseResult {

	private static final long serialVersionUID = 1L;

	public User user;
}
