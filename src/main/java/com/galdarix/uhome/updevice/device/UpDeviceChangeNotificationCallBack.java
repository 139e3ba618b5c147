package com.galdarix.uhome.updevice.device;

import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

/** Listener of one UpDevice: its data changed, or it raised alarms. */
public interface UpDeviceChangeNotificationCallBack {
    void onDeviceChange(UpDevice device);

    void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device);
}
