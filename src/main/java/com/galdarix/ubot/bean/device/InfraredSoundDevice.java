/*
 * Derives a power flag from the modeValue attribute and sets a connected or offline display text
 * from the device status on each non-null attribute update.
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

public class InfraredSoundDevice extends BaseDevice {

    public InfraredSoundDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        if (map != null) {
            // Only the exact text "1" counts as on. "true", "2", a missing attribute or a null
            // value give off, because the comparison is a plain equals.
            UpSdkDeviceAttribute attribute = map.get("modeValue");
            String bo = attribute == null ? null : attribute.getValue();
            setPowerOn(bo == null ? false : bo.equals("1"));
            // The label ignores the power flag and reflects only whether the status is STANDBY.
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
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
    }
}
