/*
 * Tracks a water box's power flag from attribute "222002" and toggles it with single-code
 * commands. Its label reflects only connection status, not power.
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

public class WaterBoxDevice extends BaseDevice {
    public WaterBoxDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo cloudDevice) {
        super(sdkProtocol, cloudDevice);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attrMap) {
        if (attrMap != null) {
            UpSdkDeviceAttribute powerAttr = attrMap.get("222002");
            String psValue = powerAttr == null ? null : powerAttr.getValue();
            // The flag is on only when attribute "222002" is present with value "222002". An
            // absent attribute or any other value sets it off, even while offline.
            boolean ison = psValue == null ? false : psValue.equals("222002");
            setPowerOn(ison);
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                // Unlike the power flag, the label shows connected in STANDBY and offline
                // otherwise.
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callback) {
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
        // The toggle uses the cached flag: when on it sends "222001", when off it sends "222002".
        // The code is used as both key and value.
        if (isPowerOn()) {
            cmdMap.put("222001", "222001");
        } else {
            cmdMap.put("222002", "222002");
        }
        execDeviceOperationOneParams(cmdMap, null, false, callback);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {
    }
}
