/*
 * Static entry points for the user-center SDK. initUserCenter must run before the other calls,
 * since they read the configuration and the TokenManager it sets up. Login state, user tokens,
 * user info and the OAuth redirect are delegated to TokenManager, AuthHelper and OAuth. The
 * anonymous account endpoints (availability, SMS code, binding, captcha, password rules and reset)
 * all go through clientRequest, which first obtains a client token and then sends the request with
 * it. Their handlers receive the raw response text on success or a BaseError on failure.
 */
package com.galdarix.user.center.openapi;

import android.content.Context;
import android.content.Intent;

import com.google.api.client.repackaged.com.google.common.base.Strings;
import com.galdarix.user.center.OAuth.IHAPIEventHanlder;
import com.galdarix.user.center.OAuth.OAuth;
import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.auth.AuthHelper;
import com.galdarix.user.center.auth.TokenManager;
import com.galdarix.user.center.code.UserCenterLoginResult;
import com.galdarix.user.center.code.UserCenterLoginService;
import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.openapi.handler.BaseCallHandler;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;
import com.galdarix.user.center.openapi.handler.UserInfoCallHandler;
import com.galdarix.user.center.util.NetWork.Async;
import com.galdarix.user.center.util.NetWork.JsonResponseHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * UserCenterApi API 接口上暴露方法
 */
public class UserCenterApi {

    /**
     * 初始化userCenter  client(clientKey/clientSecret)
     *
     * @param clientKey
     * @param clientSecret
     */
    public static void initUserCenter(Context mContext, String clientKey, String clientSecret) {
        UserCenterConfig.getInstance();
        // Configuration is stored first, then TokenManager and the WeChat API are initialised from
        // the same context.
        UserCenterConfig.init(clientKey, clientSecret);
        TokenManager.getInstance().init(mContext);
        UserCenterConfig.getInstance().initWxApi(mContext);
    }

    public static IWXAPI getWxApi() {
        return UserCenterConfig.getInstance().getWxApi();
    }

    /**
     * 判断当前是否已登录用户中心账号
     *
     * @return true：已登录，false：未登录
     */
    public static boolean isLogin() {
        // Counts as logged in whenever TokenManager holds a non-null, non-empty authorization
        // value; the token is not checked for expiry here.
        return !Strings.isNullOrEmpty(TokenManager.getInstance().getAuthorization());
    }

    //登出
    public static void logout(Context mContext) {
        AuthHelper.logout(mContext);
    }

    //根据跳转的Url 获取accessToken
    public static void getAccessToken(String code, ClientTokenCallHandler clientTokenCallHandler) {
        // Exchanges the code from the authorization redirect for a user token, and the result is
        // delivered to the handler.
        TokenManager.getInstance().fetchUserToken(code, clientTokenCallHandler);
    }

    //使用Calback  API 获取连接accessToken
    public static void clientAccessToken(ClientTokenCallHandler clientTokenCallHandler) {
        TokenManager.getInstance().fetchClientToken(clientTokenCallHandler);
    }

    /**
     * 使用(AccessToken|clientToken) 从用户中信息
     *
     * @param userInfoCallHandler
     */
    public static void getUserInfo(UserInfoCallHandler userInfoCallHandler) {
        AuthHelper.fetchUserInfo(userInfoCallHandler);
    }

    //发送oauth2 授权请求
    public static void authorize(Context context) {
        AuthHelper.startAuth(context);
    }

    //监听处理登陆授权认证后页面跳转
    public static void handlerIntent(Intent intent, IHAPIEventHanlder handler) {
        OAuth.handleResponse(intent, handler);
    }

    /**
     * WebView 实现扫码登陆认证管理者
     *
     * @param mContext
     * @param scanResultUrl
     * @param result
     */
    public static Boolean scanLogin(Context mContext, String scanResultUrl, UserCenterLoginResult result) {
        // Passes the current authorization, which is null or empty when not logged in, to the
        // login service and returns its answer.
        return UserCenterLoginService.getInstance().scanLogin(mContext, scanResultUrl,
                TokenManager.getInstance().getAuthorization(), result);
    }

    //手机号是否可用(未注册)，data 为响应 json {"available":true|false}
    public static void identifierAvailable(String identifier, BaseCallHandler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("identifier", identifier);
        // Sent as a GET, so the identifier travels as a query parameter.
        clientRequest(Async.get().setUrl(UserCenterConfig.getInstance().apiUrl("/v1/users/identifier-available")).setParams(params), handler);
    }

    //发送短信验证码(scenario: login、registration、reset_password)，注册时需图形验证码
    public static void smsCode(String phone, String captchaToken, String captchaAnswer, String scenario, BaseCallHandler handler) {
        // All four keys are added even when a value is null, because HashMap accepts null values;
        // a missing captcha does not stop the request here.
        Map<String, String> params = new HashMap<>();
        params.put("phone_number", phone);
        params.put("captcha_token", captchaToken);
        params.put("captcha_answer", captchaAnswer);
        params.put("scenario", scenario);
        clientRequest(Async.post().setUrl(UserCenterConfig.getInstance().apiUrl("/v2/sms-verification-code/send")).setParams(params), handler);
    }

    //第三方账号绑定手机号，成功时 data 为用户 token 的 json
    public static void bindMobile(String code, String phone, String socialType, String socialOpenId, String socialAccessToken, String socialExtra, BaseCallHandler handler) {
        // Social-account fields are sent as given. On success the body is the user token JSON,
        // which the handler receives as text, not as an AccessToken.
        Map<String, String> params = new HashMap<>();
        params.put("verification_code", code);
        params.put("phone_number", phone);
        params.put("social_type", socialType);
        params.put("social_open_id", socialOpenId);
        params.put("social_access_token", socialAccessToken);
        params.put("social_extra", socialExtra);
        clientRequest(Async.post().setUrl(UserCenterConfig.getInstance().apiUrl("/v1/users/bind-mobile")).setParams(params), handler);
    }

    //图形验证码，data 为 json {"captcha_token","captcha_image"}
    public static void uhomeCaptch(BaseCallHandler handler) {
        clientRequest(Async.get().setUrl(UserCenterConfig.getInstance().apiUrl("/v1/captcha")), handler);
    }

    //密码规则，data 为 json {"lengthMin","lengthMax","hasUpperCase",...}
    public static void queryPwdLimit(BaseCallHandler handler) {
        clientRequest(Async.get().setUrl(UserCenterConfig.getInstance().apiUrl("/v1/password/limit")), handler);
    }

    //用短信验证码重设密码
    public static void uhomeModifyPwd(String password, String confirmPassword, String phone, String smsCode, BaseCallHandler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("confirm_password", confirmPassword);
        params.put("phone_number", phone);
        params.put("verification_code", smsCode);
        clientRequest(Async.post().setUrl(UserCenterConfig.getInstance().apiUrl("/v1/password/reset")).setParams(params), handler);
    }

    //重设密码的短信验证码，需图形验证码
    public static void uhomeSendSmsCode(String captchaToken, String captchaAnswer, String phone, BaseCallHandler handler) {
        // Uses the same endpoint as smsCode with the scenario fixed to reset_password. The
        // argument order differs: the captcha comes first and the phone third.
        smsCode(phone, captchaToken, captchaAnswer, "reset_password", handler);
    }

    //未登录时的请求带客户端 token(先取)，handler 的 data 为响应文本
    private static void clientRequest(final Async request, final BaseCallHandler handler) {
        // Two chained steps: the client token is fetched first, and the real request is sent only
        // from its callback, so the caller's handler never sees the token itself.
        AuthHelper.fetchClientToken(new BaseCallHandler() {
            @Override
            public void complete(Boolean result, Object data, BaseError error) {
                // A failed or empty token fetch is passed on with the fetch's own error and null
                // data, and the request is never sent.
                if (!result || data == null) {
                    handler.complete(false, null, error);
                    return;
                }
                // The cast relies on fetchClientToken delivering an AccessToken as data.
                AccessToken token = (AccessToken) data;
                // The header is the token type and the token joined by a space; for example, type
                // Bearer and token abc give "Bearer abc". No response class is set, so the body
                // stays a String.
                request.setAuthorization(token.getToken_type() + " " + token.getAccess_token()).execute(new JsonResponseHandler<String>() {
                    @Override
                    public void onResult(Boolean isSuccess, String body, String message) {
                        // On failure, message is an error JSON string, either the server body or
                        // one built by the network layer, and parseError turns it into a
                        // BaseError. On success, error is null.
                        handler.complete(isSuccess, body, isSuccess ? null : AuthHelper.parseError(message));
                    }
                });
            }
        });
    }
}
