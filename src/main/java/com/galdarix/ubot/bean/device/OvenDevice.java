/*
 * Reads and toggles an oven's power using key names from the OvenUtil singleton. Both the command
 * and the parsed attribute use each key as its own value: execDevicePower sends the off key mapped
 * to itself when the cached flag is on, and the on key mapped to itself otherwise. Attribute
 * parsing looks up the on key and treats power as on only when it holds that same key string.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.control.OvenUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OvenDevice extends BaseDevice {


    public OvenDevice(UpSdkProtocol protocol, RoomDeviceInfo deviceInfo) {
        super(protocol, deviceInfo);
    }
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (isPowerOn()) {
            map.put(OvenUtil.getInstance().powerOffKey, OvenUtil.getInstance().powerOffKey);
        } else {
            map.put(OvenUtil.getInstance().powerOnKey, OvenUtil.getInstance().powerOnKey);
        }
        execDeviceOperationOneParams(map, null,false, callBack);
    }
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attrsStatusData) {
        if (attrsStatusData != null) {
            // Power is on only when the attribute under the on key holds exactly that key string;
            // any other or missing value sets it off, and this runs whatever the device status.
            UpSdkDeviceAttribute onOff = attrsStatusData.get(OvenUtil.getInstance().powerOnKey);
            String onOffValue = null;
            if (onOff != null) {
                onOffValue = onOff.getValue();
            }
            setPowerOn(onOffValue!=null && onOffValue.equals(OvenUtil.getInstance().powerOnKey));
            // The label shows connected or offline status, not the power state.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }
}
