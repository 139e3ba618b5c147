package com.galdarix.ubot.utils;

/**
 * 服务环境配置：云端接口、账号接口的地址及应用的 client id / secret。
 * 各值取自系统属性（启动命令与测试设置），使运行指向本机的服务。
 */
public class EnvServiceUtil {

    private static EnvServiceUtil instance;

    private EnvServiceUtil() {
    }

    public static synchronized EnvServiceUtil getInstance() {
        if (instance == null) {
            instance = new EnvServiceUtil();
        }
        return instance;
    }

    /**
     * 云端接口地址
     */
    public String getBaseUrl() {
        return System.getProperty("ubot.baseUrl");
    }

    /**
     * 账号页面地址（找回密码、隐私政策等网页）
     */
    public String getAccountHost() {
        return System.getProperty("ubot.accountHost");
    }

    /**
     * 账号接口地址（登录、注册、短信验证码）
     */
    public String getAccountApiHost() {
        return System.getProperty("ubot.accountApiHost");
    }

    public String getClientId() {
        return System.getProperty("ubot.clientId");
    }

    public String getClientSecret() {
        return System.getProperty("ubot.clientSecret");
    }
}
