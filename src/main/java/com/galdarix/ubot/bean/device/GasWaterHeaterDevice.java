/*
 * Reports only whether the water heater is connected. The attribute values in an update are never
 * read. While STANDBY the state shows the connected string, and otherwise the offline string. A
 * power request toggles onOffStatus between "1" and "0" based on the power flag held by the base
 * class.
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

public class GasWaterHeaterDevice extends BaseDevice {
    public GasWaterHeaterDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        // A null update returns early and keeps the previous label. A non-null update affects only
        // the label, never the power flag.
        if(null == attributeData){
            return;
        }

        // STANDBY is the only status shown as connected. Every other status maps to the offline
        // string.
        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState( BaseApplication.getContext().getString(R.string.devicestatus_connected));
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    /**
     * 设备的开关操作
     *
     * @param upExecOperationResultCallBack
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        LinkedHashMap<String, String> commands = new LinkedHashMap();

        // Sends "0" when the flag reads on and "1" otherwise. The choice depends on the flag value
        // at the moment of the call.
        if (isPowerOn()) {
            commands.put("onOffStatus", "0");
        } else {
            commands.put("onOffStatus", "1");
        }
        // Sends the one-entry map, and the caller's callback receives the operation result.
        execDeviceOperationOneParams(commands, null, false, upExecOperationResultCallBack);
    }
}
