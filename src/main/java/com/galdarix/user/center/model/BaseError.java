/*
 * Holds an error reply from the user-center server: an error code, a description, and optionally a
 * captcha token and a base64 captcha image that can be turned into a Bitmap. The field names match
 * the keys of the error JSON that the network helpers build, so Gson can fill them directly.
 */
package com.galdarix.user.center.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.api.client.repackaged.com.google.common.base.Strings;

public class BaseError {

    protected String error;                //错误 code[]
    protected String error_description;    //错误 消息[]
    protected String captcha_token;        //验证码的token
    protected String captcha_image;        //验证码base64 图片

    public BaseError(String error, String error_description) {
        this.error = error;
        this.error_description = error_description;
    }

    /**
     * Returns null when no image is stored or when decoding fails, and any exception is swallowed.
     * Text before the first comma, such as a data-URI prefix, is dropped, and the shortened text
     * is written back to captcha_image before base64 decoding.
     */
    public Bitmap captchaImg2Bitmap() {
        Bitmap result = null;
        if (!Strings.isNullOrEmpty(captcha_image)) {
            try {
                if (captcha_image.indexOf(",") != -1) {
                    captcha_image = captcha_image.substring(captcha_image.indexOf(","));
                }
                byte[] buffer = Base64.decode(captcha_image, Base64.DEFAULT);
                // BitmapFactory also returns null when the bytes are not a readable image.
                result = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public String getCaptcha_image() {
        return captcha_image;
    }

    public void setCaptcha_image(String captcha_image) {
        this.captcha_image = captcha_image;
    }

    public String getCaptcha_token() {
        return captcha_token;
    }

    public void setCaptcha_token(String captcha_token) {
        this.captcha_token = captcha_token;
    }

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }

    /** The text to show the user: the description, or the code when the server sent none. */
    public String getMessage() {
        return error_description != null ? error_description : error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
