/*
 * Sign-in API contract: each call takes the service url and returns an RxJava 1 Observable, whose
 * subscribers receive the result or the error. The token calls return the response as a string
 * map, and identifierPhone returns boolean flags.
 */
package com.galdarix.lib.login.login.model;

import android.content.Context;

import com.galdarix.lib.login.login.result.HaierStandardUserAvatar;
import com.galdarix.lib.login.login.result.HaierStandardUserInfo;

import java.util.Map;

import rx.Observable;

/**
 * The sign-in API calls, each on the service for the given url.
 */
public interface LoginModel {

    /**
     * headMap carries the request headers for this call and for getUserInfo.
     */
    Observable<HaierStandardUserAvatar> getUserAvatar(String url, Map<String, String> headMap);

    Observable<HaierStandardUserInfo> getUserInfo(String url, Map<String, String> headMap);

    Observable<Map<String, Boolean>> identifierPhone(Context context, String url, String phone);

    /**
     * All fourteen parameters are Strings, so only their order ties each value to its field; call
     * sites must keep the declared order.
     */
    Observable<Map<String, String>> login(String url, String str_head_Content_Type, String str_head_User_Agent, String value0, String value1, String grant_type, String password, String value2, String captcha_token, String captcha_answer, String client_id, String client_secret, String scope);

    Observable<Map<String, String>> quickLogin(String url, String value0, String value1, String value2, String value3, String grant_type, String code, String client_id, String client_secret, String scope, String redirect_uri);

    Observable<Map<String, String>> refreshLogin(String url, String value0, String value1, String value2, String grant_type, String refresh_token, String scope, String client_id, String client_secret);

    /**
     * Takes the same leading url and value0 to value3 as quickLogin, then adds refresh_token and
     * the two party ids.
     */
    Observable<Map<String, String>> refreshThirdLogin(String url, String value0, String value1, String value2, String value3, String grant_type,String refresh_token, String client_id, String client_secret, String scope,String redirect_uri,String partyId,String third_party_id);

    /**
     * register, smsCode, identifierPhone and verificationCode are the four calls that take a
     * Context; the token calls take none.
     */
    Observable<Map<String, String>> register(Context context,String url,String phone_number, String verification_code, String password);

    Observable<Map<String, String>> smsCode(Context context,String url, String phone_number, String scenario, String captcha_token, String captcha_answer);

    Observable<Map<String, String>> thirdLogin(String url, String value0, String value1, String value2, String value3, String grant_type, String code, String client_id, String client_secret, String scope, String redirect_uri, String state, String partyId, String third_party_id, String uhome_sign);

    Observable<Map<String, String>> verificationCode(Context context, String url);
}
