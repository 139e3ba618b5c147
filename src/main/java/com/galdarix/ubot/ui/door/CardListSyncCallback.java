/*
 * Logs whether a device operation finished with UpDeviceError.OK; any other error is logged as a
 * sync failure, and the result is not otherwise used.
 */
package com.galdarix.ubot.ui.door;

import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;

/**
 * 同步门卡到设备回调
 */
class CardListSyncCallback implements UpExecOperationResultCallBack {

    @Override
    public void onResult(UpDeviceResult result) {
        if (result.getError() == UpDeviceError.OK) {
            LogUtil.d("同步门卡到设备成功");
        } else {
            LogUtil.d("同步门卡到设备失败");
        }
    }
}
