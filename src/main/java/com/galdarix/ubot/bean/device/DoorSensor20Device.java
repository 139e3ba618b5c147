/*
 * Tracks a door sensor's triggered state from the onOffStatus attribute and toggles it by sending
 * "0" or "1". Unlike the map-keeping device classes, it reads onOffStatus straight from each
 * incoming map. An update without that key leaves both the power flag and the state text
 * unchanged.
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

public class DoorSensor20Device extends BaseDevice {

    public DoorSensor20Device(UpSdkProtocol uDeviceSDK, RoomDeviceInfo roomDeviceInfo) {
        super(uDeviceSDK, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> deviceDataChangeData) {
        if (deviceDataChangeData != null) {
            UpSdkDeviceAttribute onOffStatusAttribute = deviceDataChangeData.get("onOffStatus");
            if (onOffStatusAttribute != null) {
                String onOffStatus = onOffStatusAttribute.getValue();
                // "1", or "true" in any letter case, counts as triggered. A null value counts as
                // not triggered.
                setPowerOn(onOffStatus != null && (Boolean.valueOf(onOffStatus) || onOffStatus.equals("1")));
                if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                    // Here the power flag stands for "triggered": "触发" is shown when it is set and
                    // "正常" otherwise. Either text appears only while the status is STANDBY.
                    setCommonState(isPowerOn() ? "触发" : "正常");
                } else {
                    setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
                }
            }
        }
    }

    /**
     * 开关机
     *
     * @param callBack
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> d = new LinkedHashMap<String, String>();
        // Writes "0" or "1", the opposite of the cached flag, rather than the "true"/"false" text
        // used by controlSingle. Unlike controlSingle, it does no online check before sending.
        if (isPowerOn()) {
            d.put("onOffStatus", "0");
        } else {
            d.put("onOffStatus", "1");
        }
        execDeviceOperationOneParams(d, null, false, callBack);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> deviceAlarmsChangedData) {

    }
}
