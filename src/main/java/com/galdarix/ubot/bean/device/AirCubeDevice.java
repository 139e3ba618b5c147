/*
 * Air cube model that reduces each update to a power flag and an on/off summary. Power comes from
 * attribute 221001 on every update, whatever the status. The toggle sends 221002 to turn off or
 * 221001 to turn on, based on that flag.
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

/**
 * 空气魔方
 */
public class AirCubeDevice extends BaseDevice {

    public AirCubeDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeMap) {
        if (attributeMap != null) {
            UpSdkDeviceAttribute attribute =  attributeMap.get("221001");
            String powerStatus = attribute == null ? null : attribute.getValue();
            // Only a value equal to 221001 counts as on.
            this.setPowerOn(powerStatus != null && powerStatus.equals("221001"));
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                // The on and off summary texts are literals, not localized resources.
                this.setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                this.setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // The direction depends on the flag from the most recent update.
        if (isPowerOn()) {
            paramMap.put("221002", "221002");
        } else {
            paramMap.put("221001", "221001");
        }
        execDeviceOperationOneParams(paramMap, null, false, callBack);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> lAlarms) {

    }
}
