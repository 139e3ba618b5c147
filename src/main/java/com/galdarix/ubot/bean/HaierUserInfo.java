/*
 * Write-only profile holder whose fields are filled through setters and then serialized as the
 * request body. The field names are the JSON keys, which is why avatar_url keeps its underscore.
 */
package com.galdarix.ubot.bean;

/**
 * 上传到账号服务的用户资料（字段名即接口的 JSON 键）。
 */
public class HaierUserInfo {

    private String userId;
    private String mobile;
    private String nickname;
    private String gender;
    /**
     * Stays snake_case to match the JSON key.
     */
    private String avatar_url;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
