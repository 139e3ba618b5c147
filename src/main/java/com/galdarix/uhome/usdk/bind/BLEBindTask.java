/*
 * Binds a device found by a BLE scan. After checking its input, it reports the first progress
 * step, asks the device manager to join the scanned device by its id, and hands the result to the
 * shared bind step.
 */
package com.galdarix.uhome.usdk.bind;

import android.text.TextUtils;

import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.ErrorConst;

/** BLE: the scanned device gets the router info over Bluetooth and joins; then it is bound. */
public class BLEBindTask extends BaseBindTask<BLEBindInfo> {
    public BLEBindTask(BLEBindInfo bindInfo) {
        super(bindInfo);
    }

    @Override
    public void execute(IBindCallback callback) {
        // A missing bind info, scanned device or ssid ends the task with invalid param before any
        // progress is reported.
        if (bindInfo == null || bindInfo.getConfigurableDevice() == null || TextUtils.isEmpty(bindInfo.getSsid())) {
            fail(callback, ErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        callback.notifyProgress(BindProgress.CONNECT_DEVICE, "10%", "connect device");
        // The join result is passed as OK, so a null device from joinNetwork is reported by
        // bindJoined as a timeout.
        bindJoined(uSDKDeviceManager.getSingleInstance().joinNetwork(bindInfo.getConfigurableDevice().getDevId()),
                uSDKErrorConst.RET_USDK_OK, callback);
    }
}
