/*
 * Closes the progress dialog of the SmartDoorCardActivity held in activity whenever a device
 * operation finishes, then logs whether the result was UpDeviceError.OK.
 */
package com.galdarix.ubot.ui.door;

import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;

/**
 * 同步门卡到设备回调
 */
class SmartDoorCardSyncCallback implements UpExecOperationResultCallBack {
    SmartDoorCardActivity activity;

    @Override
    public void onResult(UpDeviceResult result) {
        if (result.getError() == UpDeviceError.OK) {
            // The activity field must be assigned before a result arrives, because both branches
            // call into it.
            activity.cancelProgressDialog();
            LogUtil.d("同步门卡到设备成功");
        }else {
            activity.cancelProgressDialog();
            LogUtil.d("同步门卡到设备失败");

        }
    }
}
