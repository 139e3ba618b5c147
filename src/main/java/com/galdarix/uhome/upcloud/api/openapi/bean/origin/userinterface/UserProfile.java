/*
 * Holds profile values as public strings. The two setters only assign; setSex writes the gender
 * field, so setting gender directly or through setSex has the same result.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.origin.userinterface;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

/** The user's profile in the cloud. */
public class UserProfile extends BaseBean {

	private static final long serialVersionUID = -1975473389317069431L;

	public String userName;
	public String nickName;
	public String gender;
	public String birthday;
	public String address;
	public String avatarUrl;

	public void setSex(String gender) {
		this.gender = gender;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
