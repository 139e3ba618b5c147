package com.galdarix.uhome.smart.api.interfaces;

import com.galdarix.uhome.smart.api.SmartDeviceInfo;

/** Hears the devices a Wi-Fi scan of the smart-device service finds. */
public interface IScanListener {
    void onDeviceFound(SmartDeviceInfo device);
}
