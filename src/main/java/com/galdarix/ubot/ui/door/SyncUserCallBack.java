/*
 * Logs whether a device operation result came back OK or with an error; it keeps no state and does
 * nothing else.
 */
package com.galdarix.ubot.ui.door;

import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;

class SyncUserCallBack implements UpExecOperationResultCallBack {
    @Override
    public void onResult(UpDeviceResult upDeviceResult) {
        if (upDeviceResult.getError() == UpDeviceError.OK) {
            LogUtil.d("同步用户到设备成功");
        } else {
            LogUtil.d("同步用户到设备失败");
        }
    }
}
