/*
 * Contract a login screen calls to start each sign-in step. Every method returns void, so the
 * caller gets nothing back directly and must wait for the callbacks.
 */
package com.galdarix.lib.login.login.presenter;

import java.util.Map;

/**
 * The sign-in requests a login screen can make; results come back to its LoginView.
 */
public interface UserPresenter {

    /**
     * Thirteen Strings matched only by position; swapping two of them still compiles, so keep the
     * declared order.
     */
    void login(String grantType, String userName, String password, String clientId, String clientSecret, String captcha_token, String captcha_answer, String deviceId, String appKey, String sign, String nonce, String timestamp, String appName);

    void verificationCode(String phone);

    void register(String phone, String password, String verificationCode, String nickname);

    /**
     * The params map travels with the user id to the user info request.
     */
    void getUserInfo(String uhome_user_id, Map<String, String> params);

    void quit(String clientId, String clientSecret, String scope, String source, String uhome_access_token);

    /**
     * Fifteen positional Strings, the longest list here; callers must follow the declared order
     * exactly.
     */
    void thirdLogin(String grantType, String clientId, String clientSecret, String device_id, String appKey, String deviceType, String sign, String nonce, String timestamp, String social_type, String social_id, String nick_name, String avatar_url, String social_token, String appName);

    void identifierPhone(String countryCode, String phone);

    void refreshThirdLogin(String authorization, String clientId, String clientSecret, String deviceId, String appKey, String deviceType, String signApp, String nonce, String timesTemp, String socialType, String socialId, String nickName, String avatarUrl);

    void smsCode(String authorization, String phone, String sms_type, String captcha_token, String captcha_answer);

    void refreshLogin(String clientId, String clientSecret, String deviceId, String appKey, String sign, String nonce, String timesTemp, String authorization, String appName);

    void quickLogin(String grantType, String clientId, String clientSecret, String deviceId, String appKey, String sign, String nonce, String timesTemp, String phone, String user_verifationcode, String appName);
}
