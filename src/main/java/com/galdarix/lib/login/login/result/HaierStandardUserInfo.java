package com.galdarix.lib.login.login.result;

import java.io.Serializable;

/**
 * The signed-in user as the sign-in API's user-info endpoint returns it; the avatar URL is filled in from the avatar
 * history afterwards.
 */
public class HaierStandardUserInfo implements Serializable {
    private String userId;
    private String mobile;
    private String nickname;
    private String gender;
    private String avatarUrl;

    public String getMobile() {
        return mobile;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
