/*
 * Read-only device entry with a device id and a name, filled from a gateway reply; it has no
 * setters.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

/**
 * 网关对 UDP 发现广播的应答中的一个设备：设备 id（mac）及名称。
 */
public class DeviceAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private String devId;
    private String name;

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }
}
