/*
 * Cube purifier model that tracks power from attribute 221001 and shows PM2.5 from attribute
 * 62100b. Power is re-read on every update whatever the status. The toggle picks its command from
 * that cached flag, so the flag must reflect the last update for the toggle to go the right way.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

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
 * 魔方空气净化器
 */
public class AirCleanMagicCubeDevice extends BaseDevice {

    public AirCleanMagicCubeDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeMap) {
        if (attributeMap != null) {
            UpSdkDeviceAttribute attribute = attributeMap.get("221001");
            String powerStatus = attribute == null ? null : attribute.getValue();
            // Power is on only when the 221001 attribute's value equals that same code. Any other
            // value, or no attribute at all, means off.
            this.setPowerOn(powerStatus != null && powerStatus.equals("221001"));
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                this.setCommonState("PM2.5 " + getPM25());
            } else {
                // The offline text here is a literal rather than the localized resource the other
                // devices use.
                this.setCommonState("离线");
            }
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // When on, it sends the off code 221002; when off, it sends the on code 221001. Each code
        // is used as both key and value.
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

    @Override
    public String getEnvironmentData(String attributeName) {
        if (attributeName.equals("62100b")) {
            return getPM25();
        } else {
            UpSdkDeviceAttribute deviceAttribute = this.getAttributeByName(attributeName);
            if (deviceAttribute != null && !TextUtils.isEmpty(deviceAttribute.getValue())) {
                return deviceAttribute.getValue();
            } else {
                // Missing or empty values show the literal "- -".
                return "- -";
            }
        }
    }

    /**
     * pm2.5
     */
    public String getPM25() {
        // Reads the base class's stored attribute map, not the map passed to the update. A missing
        // reading returns "0", so the summary then shows "PM2.5 0".
        UpSdkDeviceAttribute p = getAttributeMap().get("62100b");
        return p == null ? "0" : p.getValue();
    }
}
