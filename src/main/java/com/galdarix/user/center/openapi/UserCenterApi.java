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
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;
import com.galdarix.user.center.openapi.handler.UserInfoCallHandler;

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
        UserCenterConfig.init(clientKey, clientSecret);
        TokenManager.getInstance().init(mContext);
    }

    /**
     * 判断当前是否已登录用户中心账号
     *
     * @return true：已登录，false：未登录
     */
    public static boolean isLogin() {
        return !Strings.isNullOrEmpty(TokenManager.getInstance().getAuthorization());
    }

    //登出
    public static void logout(Context mContext) {
        AuthHelper.logout(mContext);
    }

    //根据跳转的Url 获取accessToken
    public static void getAccessToken(String code, ClientTokenCallHandler clientTokenCallHandler) {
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
        return UserCenterLoginService.getInstance().scanLogin(mContext, scanResultUrl,
                TokenManager.getInstance().getAuthorization(), result);
    }
}
