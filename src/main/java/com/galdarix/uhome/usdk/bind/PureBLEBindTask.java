/*
 * Binds a Bluetooth-only device. No router info is needed, so it only checks for a scanned device,
 * joins it by id through the device manager and hands off to the shared bind step.
 */
package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.ErrorConst;

/** A BLE-only device (no Wi-Fi to configure): the scanned device is taken on and bound. */
public class PureBLEBindTask extends BaseBindTask<PureBLEBindInfo> {
    public PureBLEBindTask(PureBLEBindInfo bindInfo) {
        super(bindInfo);
    }

    @Override
    public void execute(IBindCallback callback) {
        if (bindInfo == null || bindInfo.getConfigurableDevice() == null) {
            fail(callback, ErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        // Passing OK as the join result makes a null device from joinNetwork end as a timeout
        // error.
        bindJoined(uSDKDeviceManager.getSingleInstance().joinNetwork(bindInfo.getConfigurableDevice().getDevId()),
                uSDKErrorConst.RET_USDK_OK, callback);
    }
}
