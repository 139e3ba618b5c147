/*
 * Drives a sterilizer whose power key and two power values come from the SterilizerControlUtil
 * singleton. Attribute reports set the power flag by comparing the reported value with
 * powerValues[1]. execDevicePower sends the opposite value to toggle the power.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.control.SterilizerControlUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消毒机
 */
public class SterilizerDevice extends BaseDevice {


    public SterilizerDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo deviceInfo) {
        super(upSdkProtocol, deviceInfo);
    }


    @Override
    protected void execDevicePower(UpExecOperationResultCallBack back) {

        LinkedHashMap<String, String> commands = new LinkedHashMap<>();
        // Toggle: when the device is on it sends powerValues[0], otherwise powerValues[1], which
        // is the value analysisDeviceAttributesChangeData treats as on. The flag itself is not
        // changed here; it is updated when the next report arrives.
        if (isPowerOn()) {
            commands.put(SterilizerControlUtil.getInstance().powerKey, SterilizerControlUtil.getInstance().powerValues[0]);
        } else {
            commands.put(SterilizerControlUtil.getInstance().powerKey, SterilizerControlUtil.getInstance().powerValues[1]);
        }
        execDeviceOperationOneParams(commands, null, false, back);

    }


    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> data) {
        if (data == null)
            return;
        UpSdkDeviceAttribute powerData = data.get(SterilizerControlUtil.getInstance().powerKey);
        String powerValue = powerData == null ? null : powerData.getValue();
        // Only an exact, case-sensitive match with powerValues[1] counts as on; a missing
        // attribute or any other value means off.
        setPowerOn(powerValue == null ? false : powerValue.equals(SterilizerControlUtil.getInstance().powerValues[1]));

        if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            // In STANDBY the text shows connected whatever the power flag is.
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));

        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> data) {

    }


}
