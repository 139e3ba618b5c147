/*
 * Models a light switched through the onOffStatus attribute. Updates store the map, set the power
 * flag, and label the state 开启 or 关闭 in STANDBY, or show the offline string otherwise. The power
 * command sends the opposite of the cached flag as "0" or "1".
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

public class LightDevice extends BaseDevice {
    public final static String ON_OFF = "onOffStatus";
    /**
     * Static, so one map is shared by every LightDevice and subclass instance, and each instance's
     * update replaces it for all of them.
     */
    protected static Map<String, UpSdkDeviceAttribute> attributeData;

    public LightDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    private boolean getOnOff() {
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(ON_OFF);
        String bo = attribute == null ? null : attribute.getValue();
        // "true" in any letter case or "1" gives on; null, "0" or other text gives off.
        return bo != null && (Boolean.valueOf(bo) || bo.equals("1"));
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        if (map != null) {
            // Assigned before setPowerOn because getOnOff reads this field rather than the
            // parameter.
            attributeData = map;
            setPowerOn(getOnOff());
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // Toggles from the cached flag: on sends "0", and off sends "1".
        if (isPowerOn()) {
            param.put("onOffStatus", "0");
        } else {
            param.put("onOffStatus", "1");
        }
        execDeviceOperationOneParams(param, null, false, callback);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

}
