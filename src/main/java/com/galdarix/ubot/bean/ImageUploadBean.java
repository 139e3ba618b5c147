/*
 * Result of an image upload: a success flag and the returned avatar URL.
 */
package com.galdarix.ubot.bean;

public class ImageUploadBean {

    private String avatarUrl;
    private boolean success;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
