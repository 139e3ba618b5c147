/*
 * Extends BaseResult with a ServiceInfo payload exposed through getData and setData.
 */
package com.galdarix.ubot.bean;

public class ServiceMainResult extends BaseResult {
    private ServiceInfo data;

    public ServiceInfo getData() {
        return data;
    }

    public void setData(ServiceInfo data) {
        this.data = data;
    }
}
