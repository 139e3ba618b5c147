/*
 * Maps each attribute report for a basic sound-and-light alarm onto the shared power flag and a
 * status text, without keeping the attributes themselves.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.List;
import java.util.Map;

/**
 * 声光报警器
 */
public class SoundLightAlarmDevice extends BaseDevice {


    public SoundLightAlarmDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo deviceInfo) {
        super(upSdkProtocol, deviceInfo);
    }


    @Override
    protected void execDevicePower(UpExecOperationResultCallBack back) {
        //不能开关机

    }


    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> data) {
        if (data == null)
            return;
        // onOffStatus counts as on when it is "1" or "true" in any case; a missing key or value
        // clears the flag.
        UpSdkDeviceAttribute powerData = data.get("onOffStatus");
        String powerValue = powerData == null ? null : powerData.getValue();
        setPowerOn(powerValue != null && (Boolean.valueOf(powerValue) || powerValue.equals("1")));

        // In STANDBY the text follows the flag just set: "1" gives 触发 and "0" gives 正常. Any other
        // status shows the offline string whatever the flag is.
        if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(isPowerOn() ? "触发" : "正常");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> data) {

    }


}
