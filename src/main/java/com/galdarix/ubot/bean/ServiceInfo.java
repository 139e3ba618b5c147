/*
 * Wraps a list of ServicesAResult entries. The list is stored and returned by reference and stays
 * null until it is set.
 */
package com.galdarix.ubot.bean;

import java.util.List;

public class ServiceInfo {
    private List<ServicesAResult> servicesInfo;

    public List<ServicesAResult> getServicesInfo() {
        return servicesInfo;
    }

    public void setServicesInfo(List<ServicesAResult> servicesInfo) {
        this.servicesInfo = servicesInfo;
    }
}
