/*
 * Models a switchable device through its onOffStatus attribute. Updates set the power flag and a
 * connected or offline text. The power command sends the opposite of the cached flag, so the flag
 * must be current for the toggle to go the right way.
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

public class Jack20Device extends BaseDevice {

    public Jack20Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        if (map != null) {
            UpSdkDeviceAttribute attribute = map.get("onOffStatus");
            String bo = attribute == null ? null : attribute.getValue();
            // "true" in any letter case or "1" counts as on, while a missing attribute or a null
            // value counts as off.
            setPowerOn(bo == null ? false : (Boolean.valueOf(bo) || bo.equals("1")));
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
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
    protected void execDevicePower(UpExecOperationResultCallBack callback) {
        // Builds the toggle from the cached flag rather than asking the device. For example, a
        // flag of true sends onOffStatus "0", and a flag of false sends "1".
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        if (isPowerOn()) {
            param.put("onOffStatus", "0");
        } else {
            param.put("onOffStatus", "1");
        }
        // The result goes to the caller's callback; the null and false arguments are passed as
        // they stand.
        execDeviceOperationOneParams(param, null, false, callback);
    }
}
