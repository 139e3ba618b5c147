/*
 * Wraps a UserProfile for the profile change. The only constructor keeps the given reference, so
 * edits to that profile before post builds the JSON still show.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface;

import com.galdarix.uhome.upcloud.api.openapi.bean.origin.userinterface.UserProfile;
import com.galdarix.uhome.upcloud.protocol.BaseRequest;

/** Saves the user's changed profile. */
public class ChangeUserProfileBeanReq extends BaseRequest {

	private static final long serialVersionUID = -2589136150236718254L;

	public UserProfile userProfile;

	public ChangeUserProfileBeanReq(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
}
