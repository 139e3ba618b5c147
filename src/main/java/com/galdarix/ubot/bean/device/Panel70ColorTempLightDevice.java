/*
 * Adds a color temperature reading to the adjustable panel device. The base parsing runs first so
 * power and status are current, and then colorTemperature is read from the same attribute map.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.Map;

public class Panel70ColorTempLightDevice extends Panel70AdjustableSwitchDevice {

    public Panel70ColorTempLightDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
        super(protocol, roomDeviceInfo);
    }


    /**
     * Public and mutable. It starts at 0x12c0 (4800 decimal) and keeps the last successfully
     * parsed value between reports.
     */
    public int colorTemperature = 0x12c0;

    /**
     * The temperature is parsed only in STANDBY, so reports received in any other status leave it
     * unchanged. A missing or empty value keeps the old number, while a non-integer resets it to
     * the default: "3000" gives 3000, and "warm" gives 4800.
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> maps) {
        super.analysisDeviceAttributesChangeData(maps);
        if (maps != null && getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            String temperature = maps.get("colorTemperature") == null ? null : maps.get("colorTemperature").getValue();

            if (!TextUtils.isEmpty(temperature)) {
                try {
                    colorTemperature = Integer.parseInt(temperature);
                } catch (NumberFormatException e) {
                    colorTemperature = 0x12c0;//默认值
                }
            }
            LogUtil.d("way", "colorTemperature:" + temperature);
        }
    }


}
