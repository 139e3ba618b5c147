package com.galdarix.user.center;

import android.content.Context;

import com.galdarix.ubot.utils.EnvServiceUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Settings of the user-center library: the app's client credentials (init) and the account site's addresses, taken
 * from the app's settings (EnvServiceUtil: account pages and account API).
 */
public class UserCenterConfig {
    private static UserCenterConfig instance;
    private String clientId;
    private String clientSecret;
    private String rediredctUrl;
    private IWXAPI wxApi;

    public static synchronized UserCenterConfig getInstance() {
        if (instance == null) {
            instance = new UserCenterConfig();
        }
        return instance;
    }

    public static void init(String clientKey, String clientSecret) {
        getInstance().clientId = clientKey;
        getInstance().clientSecret = clientSecret;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRediredct_url() {
        return rediredctUrl;
    }

    public void setRediredct_url(String rediredctUrl) {
        this.rediredctUrl = rediredctUrl;
    }

    /** The account site (its pages and cookies). */
    public String getDomainCore() {
        return EnvServiceUtil.getInstance().getAccountHost();
    }

    /** The authorization page the login web view opens. */
    public String getMasterScheme() {
        return getOauthorizeUrl();
    }

    public String getOauthorizeUrl() {
        return getDomainCore() + "/oauth/authorize";
    }

    /** The token endpoint. */
    public String oauthTokenPath() {
        return EnvServiceUtil.getInstance().getAccountApiHost() + "/oauth/token";
    }

    /** The token endpoint, as the OAuth flow names it. */
    public String getGenericUrl() {
        return oauthTokenPath();
    }

    /** An endpoint of the account API. */
    public String apiUrl(String path) {
        return EnvServiceUtil.getInstance().getAccountApiHost() + path;
    }

    /** The WeChat API of the login page's WeChat button, made when the user center is initialised. */
    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void initWxApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, null);
    }

    public String userInfoPath() {
        return EnvServiceUtil.getInstance().getAccountApiHost() + "/v2/haier/userinfo";
    }

    /** A scanned URL on the account site is a scan-login page. */
    public String getScanLoginKeyword() {
        return getDomainCore();
    }

    public String getLoginConnectionPwd() {
        return "encrypt_password";
    }

    public String getLoginConnectionSms() {
        return "sms";
    }

    /** The login page counts as loaded at this progress. */
    public int getLimitProgress() {
        return 100;
    }

    /** Seconds the login page may take to load. */
    public int getTimeout() {
        return 30;
    }
}
