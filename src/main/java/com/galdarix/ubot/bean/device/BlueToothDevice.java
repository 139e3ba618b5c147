/*
 * Represents a Bluetooth-linked device whose status is set locally instead of being derived from
 * reported attributes. Subscribing to change notifications also marks it READY and STANDBY and
 * shows the connected text. The attribute, alarm and power hooks have empty bodies.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;

import java.util.List;
import java.util.Map;

public class BlueToothDevice extends BaseDevice {
    public BlueToothDevice(UpSdkProtocol productKey, RoomDeviceInfo roomDeviceInfo) {
        super(productKey, roomDeviceInfo);
    }

    @Override
    public void subscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack callBack) {
        // The superclass subscription runs first, and the status values below are applied after it
        // returns.
        super.subscribeDeviceChangeNotification(callBack);
        setNetStatus(UpSdkDeviceStatusConst.READY);
        setDeviceStatus(UpDeviceStatusEnu.STANDBY);
        setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {
        
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack compile) {
        
    }
}
