/*
 * Drives a water heater's power through attribute "206001". The value "306001" is read as on, and
 * any other value, including a missing one, as off. execDevicePower writes the opposite of the
 * cached flag using the same two codes. No attribute map is kept: each update reads "206001"
 * directly from the incoming data.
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

public class ElectricWaterHeater2Device extends BaseDevice {

    public ElectricWaterHeater2Device(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
        super(protocol, roomDeviceInfo);
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        // When power is on, "306000" is sent, and when it is off, "306001" is sent. The second
        // code is the one the parser below treats as on.
        if (isPowerOn()) {
            data.put("206001", "306000");
        } else {
            data.put("206001", "306001");
        }
        execDeviceOperationOneParams(data, null, false, callBack);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> datas) {
        if (datas != null) {
            UpSdkDeviceAttribute dataChangeAttribute = datas.get("206001");
            String value = dataChangeAttribute == null ? null : dataChangeAttribute.getValue();
            // If the "206001" attribute is missing from an update, the power flag is reset to
            // false. DoorSensor20Device instead leaves its flag alone in that case.
            setPowerOn(value == null ? false : value.equals("306001"));
            // The "开启"/"关闭" text is shown only in STANDBY; any other status shows the offline
            // resource string.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }
}
