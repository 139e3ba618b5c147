/*
 * Adds red, green and blue readings to the adjustable panel device. The base parsing of power,
 * status and position runs first, and then the three channel keys are read from the same attribute
 * map.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.Map;

public class Panel70RGBLightDevice extends Panel70AdjustableSwitchDevice {

    public Panel70RGBLightDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
        super(protocol, roomDeviceInfo);
    }


    /**
     * Public, mutable channel values. Each starts at 255 and holds its last successfully parsed
     * report.
     */
    public int rgbRed = 255;
    public int rgbGreen = 255;
    public int rgbBlue = 255;

    /**
     * Channels are parsed only in STANDBY, and each one independently. A missing or empty value
     * keeps the old number, and a non-integer resets that channel to 255. There is no range check,
     * so "300" is stored as 300. For example, red "128", no green, and blue "x" give red 128, the
     * previous green, and blue 255.
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> maps) {
        super.analysisDeviceAttributesChangeData(maps);
        if (maps != null && getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            String red = maps.get("rgbRed") == null ? null : maps.get("rgbRed").getValue();
            String green = maps.get("rgbGreen") == null ? null : maps.get("rgbGreen").getValue();
            String blue = maps.get("rgbBlue") == null ? null : maps.get("rgbBlue").getValue();

            if (!TextUtils.isEmpty(red)) {
                try {
                    rgbRed = Integer.parseInt(red);
                } catch (NumberFormatException e) {
                    rgbRed = 255;//默认值
                }
            }

            if (!TextUtils.isEmpty(green)) {
                try {
                    rgbGreen = Integer.parseInt(green);
                } catch (NumberFormatException e) {
                    rgbGreen = 255;//默认值
                }
            }

            if (!TextUtils.isEmpty(blue)) {
                try {
                    rgbBlue = Integer.parseInt(blue);
                } catch (NumberFormatException e) {
                    rgbBlue = 255;//默认值
                }
            }
            LogUtil.d("way", "RGB:" + red + "," + green + "," + blue);
        }
    }


}
