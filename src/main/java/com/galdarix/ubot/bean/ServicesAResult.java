/*
 * Holds one section of the services page as parsed data: its display order, name and the items
 * listed under it.
 */
package com.galdarix.ubot.bean;

import java.util.List;

/**
 * 服务页的一个栏目：显示顺序（1 轮播图，2 商城）、名称及其功能列表。
 */
public class ServicesAResult {

    private int order;
    private String serviceName;
    private List<ServicesBResult> functionList;

    public int getOrder() {
        return order;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<ServicesBResult> getFunctionList() {
        return functionList;
    }
}
