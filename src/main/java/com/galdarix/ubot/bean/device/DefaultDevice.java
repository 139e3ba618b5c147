/*
 * Implements the three BaseDevice hooks as empty methods, so alarms and attribute changes are
 * ignored. A power request does nothing and leaves its callback uninvoked. The class comment
 * offers this class as the pattern to copy when adding a device type.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.List;
import java.util.Map;

/**
 * 注：若要添加设备，参考本类
 */
public class DefaultDevice extends BaseDevice {

    public DefaultDevice(UpSdkProtocol uDeviceSDK, RoomDeviceInfo roomDeviceInfo) {
        super(uDeviceSDK, roomDeviceInfo);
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
