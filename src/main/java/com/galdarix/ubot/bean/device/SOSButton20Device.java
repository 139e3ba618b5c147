/*
 * Maps each attribute push to a power flag read from onOffStatus and to a status label, and builds
 * a command that asks for the opposite power state. The label depends on both the parsed flag and
 * the device status, so both must be current when the map arrives.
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SOSButton20Device extends BaseDevice {
    public SOSButton20Device(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if (attributeData != null) {
            UpSdkDeviceAttribute on_off = attributeData.get("onOffStatus");
            String valueOnOff = on_off == null ? null : on_off.getValue();
            // Only "1" or "true" in any case sets the flag; a missing attribute, "0" or any other
            // text clears it.
            setPowerOn(valueOnOff != null && (Boolean.valueOf(valueOnOff) || valueOnOff.equals("1")));
            // In STANDBY the flag picks "触发" when set and "正常" when clear; any other status shows
            // the offline string regardless of the flag.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "触发" : "正常");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        if (isPowerOn()) {
            // The new value is the inverse of the flag last parsed: "0" when it is set, "1" when
            // it is clear.
            paramMap.put("onOffStatus", "0");
        } else {
            paramMap.put("onOffStatus", "1");
        }
        execDeviceOperationOneParams(paramMap, null, false, callBack);
    }
}
