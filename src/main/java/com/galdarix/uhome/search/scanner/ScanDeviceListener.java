package com.galdarix.uhome.search.scanner;

/** Hears what the scanner finds. */
public interface ScanDeviceListener {
    void onDeviceAdd(ScanDeviceInfo device);

    void onDeviceUpdate(ScanDeviceInfo device);

    void onDeviceRemove(ScanDeviceInfo device, int reason);
}
