/*
 * Derives a power flag and a status label from attribute pushes and builds the power toggle
 * command. It uses strings supplied by the DrumWashing3Util singleton as both attribute keys and
 * values. The label follows the same STANDBY rule as the other devices.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.control.DrumWashing3Util;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SingelBucketWashMachineDevice extends BaseDevice {
    public SingelBucketWashMachineDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if (attributeData != null) {

            // The same powerOn string serves as the lookup key and as the value that means on, so
            // power is on only when the attribute stored under that key equals that string; a
            // missing attribute or any other value means off.
            UpSdkDeviceAttribute powerStatus = attributeData.get(DrumWashing3Util.getInstance().powerOn);
            String power = powerStatus == null ? null : powerStatus.getValue();
            setPowerOn(power == null ? false : power.equals(DrumWashing3Util.getInstance().powerOn));

            // In STANDBY the label follows the flag; any other status shows the offline string.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "开启" : "关闭");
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
        // When the flag is on, the command uses the powerOff string as both key and value; when it
        // is off, it uses the powerOn string as both, so the request targets the state opposite to
        // the flag last parsed.
        if (isPowerOn()) {
            paramMap.put(DrumWashing3Util.getInstance().powerOff, DrumWashing3Util.getInstance().powerOff);
        } else {
            paramMap.put(DrumWashing3Util.getInstance().powerOn, DrumWashing3Util.getInstance().powerOn);
        }

        // The command goes out through execDeviceOperationOneParams with the same null and false
        // arguments the other devices' power commands use.
        execDeviceOperationOneParams(paramMap, null, false, callBack);
    }

}
