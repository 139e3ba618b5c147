package com.galdarix.user.center.model;

/**
 * An image captcha: its token and its picture (a data URL).
 */
public class CaptchaDo {
    private String captcha_token;
    private String captcha_image;

    public String getCaptcha_token() {
        return captcha_token;
    }

    public String getCaptcha_image() {
        return captcha_image;
    }
}
