/*
 * Callbacks for changes in the full, access-point and LAN device lists, in one device's status,
 * and for adding or removing devices; failures pass an Integer error id.
 */
package com.galdarix.ubot.xiongmaicamera;

import com.galdarix.ubot.xiongmaicamera.models.FunDevice;

/**
 * 设备列表与状态变化的回调。
 */
public interface OnFunDeviceListener {
    void onDeviceListChanged();

    void onDeviceStatusChanged(FunDevice funDevice);

    void onDeviceAddedSuccess();

    void onDeviceAddedFailed(Integer errorId);

    void onDeviceRemovedSuccess();

    void onDeviceRemovedFailed(Integer errorId);

    void onAPDeviceListChanged();

    void onLanDeviceListChanged();
}
