/*
 * Models a sensor whose state comes from SDK attribute updates. Power follows the infraredOnOff
 * attribute, and the status text follows the current device status. Alarm handling and power
 * commands are empty.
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
 * 人体传感器
 */
public class MultiFunctionSensor20Device extends BaseDevice {

    public MultiFunctionSensor20Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        // A null map leaves both power and the status text unchanged.
        if (map != null) {
            UpSdkDeviceAttribute infraredOnOff = map.get("infraredOnOff");
            String power = infraredOnOff == null ? null : infraredOnOff.getValue();
            // Only the exact value "1" means on; a missing attribute, a null value or "0" all give
            // false.
            boolean bPower = power == null ? false : power.equals("1");
            setPowerOn(bPower);
            // The text follows the device status already set elsewhere: STANDBY shows connected,
            // and any other status shows offline.
            if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }
}
