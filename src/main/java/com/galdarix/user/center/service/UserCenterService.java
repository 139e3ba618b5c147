/*
 * Builds token requests from the configured client id and secret and posts them asynchronously.
 * The three token methods share params and token, which post to the OAuth token path and parse the
 * answer into an AccessToken, while getWxAccessToken posts to the WeChat access-token API and
 * passes the response on as text. Each call reads UserCenterConfig when it runs, so configuration
 * changes apply to later requests. Every result reaches the caller's handler through complete,
 * with a parsed error only when the request failed.
 */
package com.galdarix.user.center.service;

import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.auth.AuthHelper;
import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.openapi.GrantType;
import com.galdarix.user.center.openapi.handler.BaseCallHandler;
import com.galdarix.user.center.util.NetWork.Async;
import com.galdarix.user.center.util.NetWork.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The user center's token requests: client token, user token for an authorization code, refresh, and the exchange of a
 * WeChat login code (data: the response text, {"access_token","openid",...}).
 */
public class UserCenterService {

    public static void clientAccessToken(BaseCallHandler handler) {
        // Client-credentials grant: only the client id, secret and grant type are sent.
        token(params(GrantType.CREDENTALS.value), handler);
    }

    public static void clientAccessToken(String code, BaseCallHandler handler) {
        // Authorization-code grant: the code is sent with the configured redirect URL.
        Map<String, String> params = params(GrantType.CODE.value);
        params.put("code", code);
        params.put("redirect_uri", UserCenterConfig.getInstance().getRediredct_url());
        token(params, handler);
    }

    public static void refreshAccessToken(String refreshToken, BaseCallHandler handler) {
        // Refresh grant: the refresh token goes along with the client credentials.
        Map<String, String> params = params("refresh_token");
        params.put("refresh_token", refreshToken);
        token(params, handler);
    }

    public static void getWxAccessToken(String code, final BaseCallHandler handler) {
        // The WeChat exchange has no grant type, so grant_type is put with a null value.
        Map<String, String> params = params(null);
        params.put("code", code);
        Async.post().setUrl(UserCenterConfig.getInstance().apiUrl("/v1/social/wechat/access-token")).setParams(params).execute(new JsonResponseHandler<String>() {
            @Override
            public void onResult(Boolean result, String data, String message) {
                // On success the error is null; on failure the response message is parsed into the
                // error handed on.
                handler.complete(result, data, result ? null : AuthHelper.parseError(message));
            }
        });
    }

    private static Map<String, String> params(String grantType) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", UserCenterConfig.getInstance().getClientId());
        params.put("client_secret", UserCenterConfig.getInstance().getClientSecret());
        params.put("grant_type", grantType);
        return params;
    }

    private static void token(Map<String, String> params, final BaseCallHandler handler) {
        Async.post().setUrl(UserCenterConfig.getInstance().oauthTokenPath()).setParams(params).setResponseClass(AccessToken.class).execute(new JsonResponseHandler<AccessToken>() {
            @Override
            public void onResult(Boolean result, AccessToken data, String message) {
                handler.complete(result, data, result ? null : AuthHelper.parseError(message));
            }
        });
    }
}
