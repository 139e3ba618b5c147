package com.galdarix.user.center.model;

import java.io.Serializable;

/**
 * The signed-in user as the sign-in API's user-info endpoint returns it (stored as "user_info").
 */
public class HaierStandardUserInfo implements Serializable {
    private String userId;
    private String mobile;
    private String nickname;
    private String gender;
    private String avatarUrl;

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
