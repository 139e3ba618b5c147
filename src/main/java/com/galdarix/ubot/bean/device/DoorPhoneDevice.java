/*
 * Shows a door phone as always online. The constructor forces READY net status, STANDBY device
 * status and the "在线" state text, then notifies listeners. The hooks are empty, so later attribute
 * or alarm data leaves that forced state as it is.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;

import java.util.List;
import java.util.Map;

/**
 * 特殊处理门铃机
 */
public class DoorPhoneDevice extends BaseDevice {

    public DoorPhoneDevice(UpSdkProtocol uDeviceSDK, RoomDeviceInfo roomDeviceInfo) {
        super(uDeviceSDK, roomDeviceInfo);
        setNetStatus(UpSdkDeviceStatusConst.READY);
        setDeviceStatus(UpDeviceStatusEnu.STANDBY);
        setCommonState("在线");
        // This runs after all three setters, so listeners see the complete forced state in a
        // single notification.
        invokeDeviceChangeCallback();
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
    }
}
