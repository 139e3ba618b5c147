package com.galdarix.uhome.usdk.scanner;

/** Hears the configurable devices a scan finds, changes and loses. */
public interface IDeviceScannerListener {
    void onDeviceAdd(ConfigurableDevice device);

    void onDeviceUpdate(ConfigurableDevice device);

    void onDeviceRemove(ConfigurableDevice device);
}
