/*
 * Holds the string keys used to store and look up login values such as tokens, expiry and a used
 * phone number. The uppercase names copy the lowercase fields once at class initialization;
 * because no field is final, reassigning a lowercase field later leaves its uppercase alias
 * unchanged.
 */
package com.galdarix.lib.login.utils;

public class ConstantUtil {

    public static String loginUsedPhone = "login_usedphone";
    public static String appAccessToken = "app_access_token";
    public static String accessToken = "access_token";
    public static String tokenType = "token_type";
    public static String uhomeAccessToken = "uhome_access_token";
    public static String refreshToken = "refresh_token";
    public static String forgotPassword = "forgot_password";
    public static String expiresIn = "expires_in";
    public static String accessTokenTime = "access_token_time";
    public static String UHOME_ACCESS_TOKEN = uhomeAccessToken;
    public static String TOKEN_TYPE = tokenType;
    public static String ACCESS_TOKEN = accessToken;
    public static String REFRESH_TOKEN = refreshToken;
    public static String EXPIRES_IN = expiresIn;
    public static String TOKEN_SAVE_TIME = accessTokenTime;
    public static String FORGOT_PASSWORD = forgotPassword;

}
