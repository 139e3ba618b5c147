/*
 * Resolves each service address from system properties. host() first tries the key with the
 * selected environment's suffix, then falls back to the bare key. The suffix changes when the
 * environment observer, registered once in the single instance's constructor, fires. The client id
 * and secret ignore the environment.
 */
package com.galdarix.ubot.utils;

import com.galdarix.dev.common.utils.ObserverManager;
import com.galdarix.dev.contract.IDev;
import com.galdarix.dev.model.EnvironmentModel;

/**
 * 服务环境配置：云端接口、账号接口的地址及应用的 client id / secret。
 * 各值取自系统属性（启动命令与测试设置），使运行指向本机的服务。
 * 开发工具切换环境后，各地址取自该环境的设置（如 ubot.baseUrl.DEVELOP），未设置时仍为默认地址。
 */
public class EnvServiceUtil {

    private static EnvServiceUtil instance;

    /** 所选环境的设置后缀（如 ".DEVELOP"），未切换时为空 */
    private volatile String environment = "";

    private EnvServiceUtil() {
        ObserverManager.getInstance().addEnvironmentObserver(new IDev.IEnvironment() {
            @Override
            public void environmentSelect(EnvironmentModel data) {
                // This gives, for example, ".DEVELOP", so getBaseUrl then reads
                // ubot.baseUrl.DEVELOP; the field is volatile so other threads' lookups see the
                // new suffix.
                environment = "." + data.getEnvironment();
            }
        });
    }

    private String host(String key) {
        // With no environment selected, both lookups use the same key; when neither property is
        // set the result is null.
        return System.getProperty(key + environment, System.getProperty(key));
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
        return host("ubot.baseUrl");
    }

    /**
     * 账号页面地址（找回密码、隐私政策等网页）
     */
    public String getAccountHost() {
        return host("ubot.accountHost");
    }

    /**
     * 账号接口地址（登录、注册、短信验证码）
     */
    public String getAccountApiHost() {
        return host("ubot.accountApiHost");
    }

    public String getClientId() {
        return System.getProperty("ubot.clientId");
    }

    public String getClientSecret() {
        return System.getProperty("ubot.clientSecret");
    }
}
