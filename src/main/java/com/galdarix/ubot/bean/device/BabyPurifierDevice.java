/*
 * Baby-room purifier model keyed by named attributes: Switch for power and Dust_Air_Quality for
 * PM2.5. Every update reads the power flag whatever the status, then sets either a PM2.5 summary
 * or the offline text. The toggle writes Switch as "false" or "true" depending on the cached flag.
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
 * 母婴空气净化器
 */
public class BabyPurifierDevice extends BaseDevice {

    public BabyPurifierDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeMap) {
        if (attributeMap != null) {
            UpSdkDeviceAttribute attribute = attributeMap.get("Switch");
            String powerStatus = attribute == null ? null : attribute.getValue();
            // Boolean.valueOf ignores case, so "TRUE" or "true" means on, as does "1". Values like
            // "0" or "yes" mean off.
            this.setPowerOn(powerStatus != null && (Boolean.valueOf(powerStatus) || powerStatus.equals("1")));
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                this.setCommonState("PM2.5 " + getPM25());
            } else {
                this.setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        if (isPowerOn()) {
            // Turning off sends the string "false" and turning on sends "true", never the "1" form
            // that updates also accept.
            paramMap.put("Switch", "false");
        } else {
            paramMap.put("Switch", "true");
        }
        execDeviceOperationOneParams(paramMap, null, false, callBack);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> lAlarms) {

    }

    @Override
    public String getEnvironmentData(String attributeName) {
        // Dust_Air_Quality goes through getPM25, so a missing reading gives the not-working text
        // directly.
        if (attributeName.equals("Dust_Air_Quality")) {
            return getPM25();
        } else {
            UpSdkDeviceAttribute deviceAttribute = this.getAttributeByName(attributeName);
            if (deviceAttribute != null && !TextUtils.isEmpty(deviceAttribute.getValue())) {
                return deviceAttribute.getValue();
            } else {
                return BaseApplication.getContext().getString(R.string.not_working);
            }
        }
    }

    /**
     * pm2.5
     */
    public String getPM25() {
        // Reads the base class's stored attribute map, so it returns the latest value even outside
        // an update call.
        UpSdkDeviceAttribute p = getAttributeMap().get("Dust_Air_Quality");
        return p == null ? BaseApplication.getContext().getString(R.string.not_working) : p.getValue();
    }
}
