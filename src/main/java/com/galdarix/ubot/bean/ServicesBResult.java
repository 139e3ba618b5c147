/*
 * Holds one item of a services-page section: its name, icon address and page address, exposed only
 * through getters.
 */
package com.galdarix.ubot.bean;

/**
 * 服务页栏目中的一项：名称、图标地址及打开的网页地址。
 */
public class ServicesBResult {

    private String serviceName;
    private String icon;
    private String url;

    public String getServiceName() {
        return serviceName;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
