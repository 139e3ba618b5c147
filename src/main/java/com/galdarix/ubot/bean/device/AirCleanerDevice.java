/*
 * Purifier model using the same codes as the cube purifier, but with localized fallbacks and
 * explicit on and off commands. The power flag and PM2.5 summary are updated only while STANDBY;
 * otherwise the flag keeps its last value and only the summary changes to offline. The toggle
 * picks 221002 or 221001 from the cached flag. Explicit on and off run the base implementation
 * first and then send the matching single command.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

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
 * 空气净化器
 */
public class AirCleanerDevice extends BaseDevice {

    public AirCleanerDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeMap) {
        if (attributeMap != null) {
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                UpSdkDeviceAttribute attribute = attributeMap.get("221001");
                String powerStatus = attribute == null ? null : attribute.getValue();
                // Because this sits inside the STANDBY branch, an offline update leaves isPowerOn
                // unchanged.
                this.setPowerOn(powerStatus != null && powerStatus.equals("221001"));
                this.setCommonState("PM2.5 " + getPM25());
            } else {
                this.setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // A stale flag from an offline period decides the direction of the toggle.
        if (isPowerOn()) {
            paramMap.put("221002", "221002");
        } else {
            paramMap.put("221001", "221001");
        }
        execDeviceOperationOneParams(paramMap, null, false, callBack);
    }

    @Override
    public void execDevicePowerOff(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        // The base call runs first, and the same callback is then passed to the single command as
        // well.
        super.execDevicePowerOff(upExecOperationResultCallBack);
        // The off code 221002 is sent as both the attribute name and its value.
        execDeviceSingCommond("221002", "221002", upExecOperationResultCallBack);
    }

    @Override
    public void execDevicePowerOn(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        super.execDevicePowerOn(upExecOperationResultCallBack);
        // The on code 221001 is sent as both the attribute name and its value.
        execDeviceSingCommond("221001", "221001", upExecOperationResultCallBack);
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
                // Missing or empty attributes show the localized not-working text.
                return BaseApplication.getContext().getString(R.string.not_working);
            }
        }
    }

    /**
     * pm2.5
     */
    public String getPM25() {
        UpSdkDeviceAttribute p = getAttributeMap().get("62100b");
        // If 62100b is absent, the summary reads "PM2.5 " followed by the not-working text rather
        // than a number.
        return p == null ? BaseApplication.getContext().getString(R.string.not_working) : p.getValue();
    }
}
