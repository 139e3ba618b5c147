package com.galdarix.uhome.upcloud.api.openapi.bean.origin.userinterface;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

/** A user of the cloud: id and profile. */
public class User extends BaseBean {

	private static final long serialVersionUID = 4300211869453317640L;

	public String userId;
	public UserProfile userProfile;
}
