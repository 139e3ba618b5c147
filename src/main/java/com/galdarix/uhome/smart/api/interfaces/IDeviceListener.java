package com.galdarix.uhome.smart.api.interfaces;

import com.galdarix.uhome.smart.api.SmartDeviceInfo;

/** Hears changes of the smart-device service's devices. */
public interface IDeviceListener {
    void onDeviceChange(SmartDeviceInfo device);
}
