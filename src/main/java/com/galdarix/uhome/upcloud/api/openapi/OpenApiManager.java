/*
 * Each request method ends in post, which checks callback and request and reads the base URL. It
 * then turns the request into JSON with the client's Gson and signs that exact text before handing
 * a POST to the UpCloudClient that UpCloudClientManager picked for the config. The access token is
 * the only mutable state shared between calls: setAccessToken and a successful sign-in set it, a
 * successful sign-out clears it, and each header map built in between carries it. The base URL,
 * app id and secret are system properties read anew on every call.
 */
package com.galdarix.uhome.upcloud.api.openapi;

import android.content.Context;

import com.galdarix.uhome.upcloud.UpCloudClient;
import com.galdarix.uhome.upcloud.UpCloudClientManager;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.DownloadUserDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.RenameDeviceBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.UnbindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.ChangeUserProfileBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.QueryUserInfoBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.UserLogoutBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.UserNewLoginToTokenBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.BindDevicesBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.DownloadUserDevicesBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.RenameDeviceBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.UnbindDevicesBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.ChangeUserProfileBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.QueryUserInfoBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.UserLogoutBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.UserNewLoginToTokenBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.upcloud.config.ArgumentConfig;
import com.galdarix.uhome.upcloud.config.UpCloudConfig;
import com.galdarix.uhome.upcloud.enums.ErrorCode;
import com.galdarix.uhome.upcloud.enums.HttpMethod;
import com.galdarix.uhome.upcloud.enums.ReqType;
import com.galdarix.uhome.upcloud.enums.RespType;
import com.galdarix.uhome.upcloud.exception.UpCloudParameterException;
import com.galdarix.uhome.upcloud.protocol.BaseRequest;
import com.galdarix.uhome.upcloud.protocol.BaseResponse;
import com.galdarix.uhome.upcloud.util.TextUtils;

import org.apache.http.entity.StringEntity;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The cloud's open API (user and device interfaces): each call posts its request as JSON, with the signed headers of
 * buildheader_iftt, to the cloud API base (setting ubot.baseUrl) and answers through the callback. Signing in stores
 * the cloud's access token, which later calls carry.
 */
public class OpenApiManager {
    /**
     * Each path is appended as it stands to ubot.baseUrl with no separator added; a base of B
     * gives B/openapi/user/token for sign-in.
     */
    public static final String PATH_USER_TOKEN = "/openapi/user/token";
    public static final String PATH_USER_INFO = "/openapi/user/info";
    public static final String PATH_USER_PROFILE = "/openapi/user/profile";
    public static final String PATH_USER_LOGOUT = "/openapi/user/logout";
    public static final String PATH_DEVICES = "/openapi/devices";
    public static final String PATH_DEVICES_BIND = "/openapi/devices/bind";
    public static final String PATH_DEVICES_UNBIND = "/openapi/devices/unbind";
    public static final String PATH_DEVICES_RENAME = "/openapi/devices/rename";

    /**
     * Fixed at construction; a later change of UpCloudClientManager's instance or client leaves
     * this reference as it was.
     */
    private final UpCloudClient client;
    private final String clientId;
    /**
     * Volatile, so a token written in a response callback is seen by the next buildheader_iftt on
     * any thread; null is sent as an empty accessToken header.
     */
    private volatile String accessToken;

    public OpenApiManager(Context context, UpCloudConfig config, String clientId) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("Parameter is error.");
        }
        this.clientId = clientId;
        // May replace UpCloudClientManager's shared instance when clientId differs from its
        // current one; there the client is reused or rebuilt according to config.
        this.client = UpCloudClientManager.getInstance(context, clientId).getUpCloudClient(config);
    }

    public String getClientId() {
        return clientId;
    }

    /** The signed-in user's access token (from the account service), for the calls that follow. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The app's id at the cloud (setting ubot.clientId). */
    public String getClientAppId() {
        // Read again for every header map, so a changed property applies from the next call; null
        // becomes an empty appId header.
        return System.getProperty("ubot.clientId");
    }

    /**
     * Headers of a cloud call with this body: app and client ids, app version, the user's access token, a time stamp,
     * a sequence id, and a sign (SHA-256 of body, app id, app secret and time stamp, in hex).
     */
    public Map<String, String> buildheader_iftt(String body) {
        String appId = getClientAppId();
        // One reading of the clock feeds both the timestamp header and the signed text; two
        // readings could differ.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("appId", appId == null ? "" : appId);
        headers.put("appVersion", "1.0");
        headers.put("clientId", clientId == null ? "" : clientId);
        headers.put("accessToken", accessToken == null ? "" : accessToken);
        // A fresh 32-character id per header map, so two calls with the same body still differ
        // here.
        headers.put("sequenceId", UUID.randomUUID().toString().replace("-", ""));
        headers.put("timestamp", timestamp);
        // Must come after the appId put, since it reads that header back. The signed text is body,
        // appId, ubot.clientSecret and timestamp joined without separators, each missing value
        // empty; e.g. body {"token":"t"}, appId A, secret S and timestamp 1000 give the SHA-256 of
        // {"token":"t"}AS1000.
        headers.put("sign", sign((body == null ? "" : body) + headers.get("appId") + System.getProperty("ubot.clientSecret", "") + timestamp));
        headers.put("language", "zh-cn");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        return headers;
    }

    /**
     * Returns the SHA-256 of the text's UTF-8 bytes as 64 lowercase hex characters, two per byte;
     * b & 0xff widens -1 to 255, printed as ff. Any exception comes out as an unchecked
     * IllegalStateException.
     */
    static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * All input checks come before any network work, and a null callback is reported first: with
     * both null the code is CALLBACK. The body is built once and used for both sign and entity, so
     * the signed text is what is sent.
     */
    private <T extends BaseResponse> void post(String path, BaseRequest request, Class<T> clazz, UpCloudResponseCallback<T> callback)
            throws UpCloudParameterException {
        if (request == null || callback == null) {
            throw new UpCloudParameterException(null == callback ? ErrorCode.CALLBACK : ErrorCode.PARAMETER);
        }
        String base = System.getProperty("ubot.baseUrl");
        if (TextUtils.isEmpty(base)) {
            // A base that TextUtils.isEmpty rejects stops the call here, before any header is
            // built.
            throw new UpCloudParameterException("PARAMETER", "cloud API base (ubot.baseUrl) is not set");
        }
        String body = request.toJson(client.gson());
        // POST to base plus path, with the signed headers, the JSON as a UTF-8 entity and a text
        // response; clazz and callback go on to the client.
        ArgumentConfig argument = new ArgumentConfig(HttpMethod.POST, base + path, buildheader_iftt(body), ReqType.ENTITY,
                RespType.TEXT, new StringEntity(body, "UTF-8"));
        client.httpMethod(argument, clazz, callback);
    }

    /** Signs in with the account service's token; on success the cloud's access token is kept for later calls. */
    public void userNewLogintogetToken(String token, final UpCloudResponseCallback<UserNewLoginToTokenBeanResp> callback)
            throws UpCloudParameterException {
        // A token that TextUtils.isEmpty rejects throws PARAMETER before anything is built or
        // sent.
        if (TextUtils.isEmpty(token)) {
            throw new UpCloudParameterException(ErrorCode.PARAMETER);
        }
        // A null callback is passed on as null so post throws CALLBACK. Otherwise the wrapper
        // stores response.accessToken before forwarding, so calls made in the caller's onSuccess
        // already carry it; a response without a token sets the stored one to null.
        post(PATH_USER_TOKEN, new UserNewLoginToTokenBeanReq(token), UserNewLoginToTokenBeanResp.class,
                callback == null ? null : new UpCloudResponseCallback<UserNewLoginToTokenBeanResp>() {
                    @Override
                    public void onSuccess(UserNewLoginToTokenBeanResp response) {
                        accessToken = response.accessToken;
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * Plain pass-through like the device calls below: a null request throws PARAMETER, and
     * QueryUserInfoBeanResp goes to the client as the response class.
     */
    public void queryUserInfo(QueryUserInfoBeanReq request, UpCloudResponseCallback<QueryUserInfoBeanResp> callback)
            throws UpCloudParameterException {
        post(PATH_USER_INFO, request, QueryUserInfoBeanResp.class, callback);
    }

    public void changeUserProfile(ChangeUserProfileBeanReq request, UpCloudResponseCallback<ChangeUserProfileBeanResp> callback)
            throws UpCloudParameterException {
        post(PATH_USER_PROFILE, request, ChangeUserProfileBeanResp.class, callback);
    }

    /** Signs out; on success the access token is dropped. */
    public void userLogoutNew(UserLogoutBeanReq request, final UpCloudResponseCallback<UserLogoutBeanResp> callback)
            throws UpCloudParameterException {
        // Wrapped like sign-in, so a null callback reaches post as null and throws CALLBACK. The
        // token is dropped only on success and before the caller's onSuccess runs, so calls made
        // there send an empty accessToken; on failure it is kept.
        post(PATH_USER_LOGOUT, request, UserLogoutBeanResp.class, callback == null ? null : new UpCloudResponseCallback<UserLogoutBeanResp>() {
            @Override
            public void onSuccess(UserLogoutBeanResp response) {
                accessToken = null;
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    public void downloadUserDevices(DownloadUserDevicesBeanReq request, UpCloudResponseCallback<DownloadUserDevicesBeanResp> callback)
            throws UpCloudParameterException {
        post(PATH_DEVICES, request, DownloadUserDevicesBeanResp.class, callback);
    }

    public void bindDevices(BindDevicesBeanReq request, UpCloudResponseCallback<BindDevicesBeanResp> callback)
            throws UpCloudParameterException {
        post(PATH_DEVICES_BIND, request, BindDevicesBeanResp.class, callback);
    }

    public void unbindDevices(UnbindDevicesBeanReq request, UpCloudResponseCallback<UnbindDevicesBeanResp> callback)
            throws UpCloudParameterException {
        post(PATH_DEVICES_UNBIND, request, UnbindDevicesBeanResp.class, callback);
    }

    public void renameDevice(RenameDeviceBeanReq request, UpCloudResponseCallback<RenameDeviceBeanResp> callback)
            throws UpCloudParameterException {
        post(PATH_DEVICES_RENAME, request, RenameDeviceBeanResp.class, callback);
    }
}
