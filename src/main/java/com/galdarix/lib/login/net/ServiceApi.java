/*
 * Declares the login module's Retrofit endpoints as RxJava 1 Observables, which
 * RetrofitLogin.createService turns into a proxy for one base URL. The five token calls all POST
 * form fields to /oauth/token and differ only in which fields they send: password with captcha,
 * quick login, social login, and two refresh variants. The remaining calls check an identifier,
 * register, fetch a captcha or SMS code, sign out, and read user info or avatar history, most
 * carrying a token in the Authorization header. No request is sent until the returned Observable
 * is subscribed.
 */
package com.galdarix.lib.login.net;

import com.galdarix.lib.login.login.body.RegisterBody;
import com.galdarix.lib.login.login.body.SmsBody;
import com.galdarix.lib.login.login.result.HaierStandardUserAvatar;
import com.galdarix.lib.login.login.result.HaierStandardUserInfo;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths starting with a slash replace the base URL's path and resolve from the host root, while
 * paths without one, such as v1/captcha, are appended to the base URL's path, so a base URL with a
 * path prefix only affects the latter.
 */
public interface ServiceApi {

    @POST("/oauth/token")
    @FormUrlEncoded
    Observable<Map<String, String>> login(@Field("client_id") String client_id,
                                          @Field("client_secret") String client_secret,
                                          @Field("grant_type") String grant_type,
                                          @Field("connection") String connection,
                                          @Field("username") String username,
                                          @Field("password") String password,
                                          @Field("sesame") String sesame,
                                          @Field("type_uhome") String type_uhome,
                                          @Field("uhome_client_id") String uhome_client_id,
                                          @Field("uhome_app_id") String uhome_app_id,
                                          @Field("uhome_sign") String uhome_sign,
                                          @Field("captcha_token") String captcha_token,
                                          @Field("captcha_answer") String captcha_answer);

    // 快速登录
    @POST("/oauth/token")
    @FormUrlEncoded
    Observable<Map<String, String>> quickLogin(@Field("client_id") String client_id,
                                               @Field("client_secret") String client_secret,
                                               @Field("grant_type") String grant_type,
                                               @Field("connection") String connection,
                                               @Field("username") String username,
                                               @Field("password") String password,
                                               @Field("type_uhome") String type_uhome,
                                               @Field("uhome_client_id") String uhome_client_id,
                                               @Field("uhome_app_id") String uhome_app_id,
                                               @Field("uhome_sign") String uhome_sign);

    // 第三方登录
    @POST("/oauth/token")
    @FormUrlEncoded
    Observable<Map<String, String>> thirdLogin(@Field("client_id") String client_id,
                                               @Field("client_secret") String client_secret,
                                               @Field("grant_type") String grant_type,
                                               @Field("connection") String connection,
                                               @Field("username") String username,
                                               @Field("password") String password,
                                               @Field("social_type") String social_type,
                                               @Field("social_open_id") String social_open_id,
                                               @Field("social_access_token") String social_access_token,
                                               @Field("social_extra") String social_extra,
                                               @Field("type_uhome") String type_uhome,
                                               @Field("uhome_client_id") String uhome_client_id,
                                               @Field("uhome_app_id") String uhome_app_id,
                                               @Field("uhome_sign") String uhome_sign);

    /**
     * Refresh variant: sends refresh_token in place of username and password, plus the same
     * uhome_* fields as login.
     */
    @POST("/oauth/token")
    @FormUrlEncoded
    Observable<Map<String, String>> refreshLogin(@Field("client_id") String client_id,
                                                 @Field("client_secret") String client_secret,
                                                 @Field("grant_type") String grant_type,
                                                 @Field("refresh_token") String refresh_token,
                                                 @Field("type_uhome") String type_uhome,
                                                 @Field("uhome_client_id") String uhome_client_id,
                                                 @Field("uhome_app_id") String uhome_app_id,
                                                 @Field("uhome_sign") String uhome_sign);

    /**
     * Refresh for social accounts: the fields of refreshLogin plus the four social_* fields that
     * thirdLogin also sends.
     */
    @POST("/oauth/token")
    @FormUrlEncoded
    Observable<Map<String, String>> refreshthirdToken(@Field("client_id") String client_id,
                                                      @Field("client_secret") String client_secret,
                                                      @Field("grant_type") String grant_type,
                                                      @Field("refresh_token") String refresh_token,
                                                      @Field("social_type") String social_type,
                                                      @Field("social_open_id") String social_open_id,
                                                      @Field("social_access_token") String social_access_token,
                                                      @Field("social_extra") String social_extra,
                                                      @Field("type_uhome") String type_uhome,
                                                      @Field("uhome_client_id") String uhome_client_id,
                                                      @Field("uhome_app_id") String uhome_app_id,
                                                      @Field("uhome_sign") String uhome_sign);

    /**
     * Sends the identifier as a query parameter and the app token as Authorization; the reply is
     * read as a map from string to Boolean.
     */
    @GET("v1/users/identifier-available")
    Observable<Map<String, Boolean>> identifierPhone(@Header("Authorization") String app_access_token,
                                                     @Query("identifier") String identifier
    );

    /**
     * Unlike the token calls, this sends RegisterBody as the serialized request body rather than
     * as form fields, with the Authorization value passed exactly as given.
     */
    @POST("/v1/signup/cipher")
    Observable<Map<String, String>> register(@Header("Authorization") String authorization,
                                           @Body RegisterBody body);

    /**
     * Posts with no body or fields; only the Authorization header goes with the request.
     */
    @POST("v1/captcha")
    Observable<Map<String, String>> verificationCode(@Header("Authorization") String app_access_token);

    /**
     * Sends SmsBody as the serialized body with the app token; like the other slash-less paths, it
     * resolves relative to the base URL's path.
     */
    @POST("v2/sms-verification-code/send")
    Observable<Map<String, String>> smsCode(@Header("Authorization") String app_access_token,
                                            @Body SmsBody body);

    /**
     * Sign-out mixes a header and form fields: the user token goes in Authorization and the uhome
     * token as a field; the response is typed as Object, so it is not mapped to any class.
     */
    @POST("/uhome/signout")
    @FormUrlEncoded
    Observable<Object> quit(@Header("Authorization") String user_access_token,
                            @Field("uhome_client_id") String uhome_client_id,
                            @Field("uhome_app_id") String uhome_app_id,
                            @Field("uhome_sign") String uhome_sign,
                            @Field("uhome_token") String uhome_token
    );

    /**
     * Takes every header as one map, so the caller decides which names to send; the body is
     * deserialized into HaierStandardUserInfo.
     */
    @GET("/v2/haier/userinfo")
    Observable<HaierStandardUserInfo> getUserInfo(@HeaderMap Map<String,String> headers);

    /**
     * Same header handling as getUserInfo; the reply maps onto HaierStandardUserAvatar's success,
     * result and error fields.
     */
    @GET("/v2/user/avatar/history")
    Observable<HaierStandardUserAvatar> getUserAvatar(@HeaderMap Map<String,String> headers);
}
