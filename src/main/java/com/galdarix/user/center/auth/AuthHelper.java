/*
 * Static entry points to the user center. startAuth launches AuthActivity with the configured
 * credentials in its data URI. Both fetch methods post a ClientOauthDO through Async, cache a
 * successful AccessToken in TokenManager, and then always call the handler with a BaseError from
 * parseError. fetchUserInfo only hits the network when the user token is still valid. logout
 * clears the tokens, the WebView cookies and the cookie copy AuthActivity keeps.
 */
package com.galdarix.user.center.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.galdarix.user.center.OAuth.AuthActivity;
import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.model.ClientOauthDO;
import com.galdarix.user.center.openapi.GrantType;
import com.galdarix.user.center.openapi.handler.BaseCallHandler;
import com.galdarix.user.center.util.NetWork.Async;
import com.galdarix.user.center.util.NetWork.JsonResponseHandler;

public class AuthHelper {
    /**
     * Holds the captcha token from the latest captcha_required error; each such error overwrites
     * it.
     */
    private static String  lastCaptchaToken = null;
    public static void startAuth(Context ctx) {
        String clientId = UserCenterConfig.getInstance().getClientId();
        String clientSecret = UserCenterConfig.getInstance().getClientSecret();
        String redirectUri = UserCenterConfig.getInstance().getRediredct_url();

        String url = String.format(UserCenterConfig.getInstance().getMasterScheme()
                        + "?client_id=%s&client_secret=%s&redirect_uri=%s",
                clientId,
                clientSecret,
                redirectUri
        );

        Intent i = new Intent(ctx, AuthActivity.class);
        i.setData(Uri.parse(url));
        ctx.startActivity(i);
    }

    /**
     * Client-credentials grant against oauthTokenPath. setClientToken only updates the in-memory
     * cache. The handler always receives parseError(message), so an empty message on success still
     * yields the net.error default; callers must check result first.
     */
    public static void fetchClientToken(final BaseCallHandler handler){
        ClientOauthDO codo = new ClientOauthDO();
        codo.setClient_id(UserCenterConfig.getInstance().getClientId());
        codo.setClient_secret(UserCenterConfig.getInstance().getClientSecret());
        codo.setGrant_type(GrantType.CREDENTALS.value);
        Async.post().setUrl(UserCenterConfig.getInstance().oauthTokenPath()).setParams(codo).setResponseClass(AccessToken.class).execute(new JsonResponseHandler<AccessToken>() {
            @Override
            public void onResult(Boolean result, AccessToken data, String message) {
                if(result  && data != null){
                    TokenManager.getInstance().setClientToken(data);
                }
                handler.complete(result,data,parseError(message));
            }
        });
    }

    /**
     * Authorization-code grant posted to getGenericUrl, the same URL OAuth.create uses as its
     * token server. The redirect_uri must match the one used for the authorization request, so it
     * is taken from the same config value. saveUserToken also persists the token.
     */
    public static void fetchUserToken(String code,final BaseCallHandler handler){
        ClientOauthDO codo = new ClientOauthDO();
        codo.setClient_id( UserCenterConfig.getInstance().getClientId());
        codo.setClient_secret( UserCenterConfig.getInstance().getClientSecret());
        codo.setGrant_type(GrantType.CODE.value);
        codo.setCode(code);
        codo.setRedirect_uri(UserCenterConfig.getInstance().getRediredct_url());
        Async.post().setUrl(UserCenterConfig.getInstance().getGenericUrl()).setParams(codo).setResponseClass(AccessToken.class).execute(new JsonResponseHandler<AccessToken>() {
            @Override
            public void onResult(Boolean result, AccessToken data, String message) {
                if(result && data!=null){
                    TokenManager.getInstance().saveUserToken(data);
                }
                handler.complete(result,data, parseError(message));
            }
        });

    }

    /**
     * Null or empty input, non-JSON text, or a parsed object whose error field is null (the equals
     * call throws) all give BaseError("net.error", "network error"). A body of
     * {"error":"captcha_required","captcha_token":"t1"} is returned as parsed, and "t1" is
     * remembered. The JSON literal null parses to null and is returned as null.
     */
    public static BaseError parseError(String message) {
        BaseError error = null;
        if (!TextUtils.isEmpty(message)) {
            try {
                error = new Gson().fromJson(message, BaseError.class);
                if (error!=null && error.getError().equals("captcha_required") && !TextUtils.isEmpty(error.getCaptcha_token())) {
                    lastCaptchaToken = error.getCaptcha_token();
                }
            } catch (Exception e) {
                error = new BaseError("net.error", "network error");
                e.printStackTrace();
            }
        } else {
            error = new BaseError("net.error", "network error");
        }
        return error;
    }

    /**
     * Tokens are cleared first, then all WebView cookies, then the saved cookie string, so the
     * next AuthActivity launch restores nothing. An exception in one step skips the steps after
     * it.
     */
    public static void logout(Context ctx){
        try {
            TokenManager.getInstance().clearTokens();
            CookieManager.getInstance().removeAllCookie();
            AuthActivity.clearSavedCookie(ctx);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When no valid user token exists, the handler is called synchronously with an unauthorized
     * error and no request is sent.
     */
    public static void fetchUserInfo(final BaseCallHandler  handler){
        if (TokenManager.getInstance().isUserLoggedIn()) {
            Async.get().setUrl(UserCenterConfig.getInstance().userInfoPath()).setAuthorization(TokenManager.getInstance().getAuthorization()).execute(new JsonResponseHandler() {
                @Override
                public void onResult(Boolean result, Object data, String message) {
                    handler.complete(result,data,parseError(message));
                }
            });
        }else{
            handler.complete(false,null,new  BaseError("unauthorized","access_token error"));
        }
    }
}
