/*
 * On each non-null attribute update, sets a power flag from the modeValue attribute and a
 * connected or offline text from the device status.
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

public class InfraredTV extends BaseDevice {

    public InfraredTV(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        if (map != null) {
            // Exact match on "1" means on. Any other value, including "true" or a missing
            // attribute, gives off.
            UpSdkDeviceAttribute attribute = map.get("modeValue");
            String bo = attribute == null ? null : attribute.getValue();
            setPowerOn(bo == null ? false : bo.equals("1"));
            // Shows the connected string only in STANDBY; every other status shows the offline
            // string.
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
    }
}
