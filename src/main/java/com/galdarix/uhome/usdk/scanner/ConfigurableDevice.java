/*
 * Wraps one scan result and exposes its fields through a fixed public API, giving a default
 * whenever the wrapped info is null: false, UNKNOWN, an empty product code, null ids and names, 0
 * for the numeric types, and PHONE as the bind type. The constructor is protected, so instances
 * come from this package or from subclasses.
 */
package com.galdarix.uhome.usdk.scanner;

import com.galdarix.uhome.search.scanner.ScanDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.base.annotation.KeepApi;

import java.io.Serializable;

@KeepApi
public class ConfigurableDevice implements Serializable {

    private ScanDeviceInfo deviceInfo;


    protected ConfigurableDevice(ScanDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Deprecated
    @KeepApi
    public boolean isConfigurable() {
        // Returns true whatever the wrapped info holds, even when it is null.
        return true;
    }

    @KeepApi
    public boolean isTriggerConfigurable() {
        return deviceInfo == null ? false : deviceInfo.isTriggerConfigurable();
    }


    @KeepApi
    public uSDKDeviceTypeConst getType() {
        // Maps the device type by its enum name, so a type named "X" resolves through
        // uSDKDeviceTypeConst.getInstance("X").
        return deviceInfo == null ? uSDKDeviceTypeConst.UNKNOWN : uSDKDeviceTypeConst.getInstance(deviceInfo.getDeviceType().name());
    }

    @KeepApi
    public String getProductCode() {
        return deviceInfo == null ? "" : deviceInfo.getProductCode();
    }

    @KeepApi
    public String getBleDevId() {
        return deviceInfo == null ? null : deviceInfo.getBleDevId();
    }

    @KeepApi
    public String getDevId() {
        return deviceInfo == null ? null : deviceInfo.getDevId();
    }

    @KeepApi
    public String getName() {
        return deviceInfo == null ? null : deviceInfo.getName();
    }

    @KeepApi
    @Deprecated
    public String getBleMac() {
        // Returns the same value as getDevId, not a separate field.
        return deviceInfo == null ? null : deviceInfo.getDevId();
    }

    @KeepApi
    @Deprecated
    public String getBleName() {
        return deviceInfo == null ? null : deviceInfo.getName();
    }

    @KeepApi
    public int getConfigType() {
        return deviceInfo == null ? 0 : deviceInfo.getConfigType();
    }

    @KeepApi
    public int getMiddleType() {
        return deviceInfo == null ? 0 : deviceInfo.getMiddleType();
    }

    @KeepApi
    @Deprecated
    public BindType getBindType() {
        // DEVICE only when the info reports bind-by-device; a null info and any other case give
        // PHONE.
        return deviceInfo == null ? BindType.PHONE : (deviceInfo.isBindByDevice() ? BindType.DEVICE : BindType.PHONE);
    }
}
