/*
 * Turns each attribute update into a power flag taken from onOffStatus and a display text. The
 * text is 触发 or 正常 while the status is STANDBY, and the offline string otherwise. Nothing about
 * the attribute map is kept between updates.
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

public class InfraredDetectorDevice extends BaseDevice {

    public InfraredDetectorDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        if (map != null) {
            // Missing attribute or null value counts as off. "true" in any letter case or "1"
            // counts as on; for example "0" gives off.
            UpSdkDeviceAttribute attribute = map.get("onOffStatus");
            String bo = attribute == null ? null : attribute.getValue();
            setPowerOn(bo != null && (Boolean.valueOf(bo) || bo.equals("1")));
            // Runs after setPowerOn so the label reflects this update's flag rather than the
            // previous one.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "触发" : "正常");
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
