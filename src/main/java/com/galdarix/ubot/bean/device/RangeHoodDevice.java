/*
 * Models a range hood whose power, light, delay timer and fan speed are read from attribute
 * reports keyed by numeric codes. While the device is in STANDBY, each report sets the power,
 * light and delay flags, maps the fan code to a speed label, and shows an on or off text. Any
 * other status only shows the offline text and keeps the previous values. Power toggling sends a
 * single M_ON_OFF parameter chosen from HoodControlUtil.powerOnOff by the current power flag. The
 * light, delay and fan fields hold the last parsed values for callers to read.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.control.HoodControlUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RangeHoodDevice extends BaseDevice {
    //烟机类型
    public static final String M_TYPE = "hoodType";
    //烟机型号
    public static final String M_VALUE = "hoodValue";
    //烟机开关
    public static final String M_ON_OFF = "209001";
    //照明开关
    public static final String M_LIGHT_ON_OFF = "209002";
    //延时
    public static final String M_TIME = "209003";
    //风机档位
    public static final String M_WIND_MODE = "209004";
    //烟机当前档位
    public static final String M_WIND_NUM = "209005";
    //烟机型号序号
    public static final String M_HOOD_NUM = "609004";

    private boolean lightOnOff;
    private boolean delayModeOnOff;
    private String windMode;

    /**
     * In each of the first three arrays, index 0 is the off code and index 1 the on code. The
     * windModeArr indexes 0 to 3 line up with off, low, medium and high.
     */
    public static final String[] onOff = {"309000", "309001"};
    public static final String[] lightOnOffArr = {"309000", "309001"};
    public static final String[] time = {"309000", "309001"};
    public static final String[] windModeArr = {"309000", "309001", "309002", "309003"};

    public RangeHoodDevice(UpSdkProtocol protocol, RoomDeviceInfo d) {
        super(protocol, d);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute>
                                                              attributeData) {
        if (attributeData != null) {
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                UpSdkDeviceAttribute power = attributeData.get(M_ON_OFF);
                String attributes = power == null ? null : power.getValue();
                // True only when the value equals the index 1 code. For "309001" the result is
                // true, while null, empty, "309000" or any other string gives false.
                setPowerOn(!(TextUtils.isEmpty(attributes) || attributes.equals(onOff[0])) &&
                        attributes.equals(onOff[1]));

                UpSdkDeviceAttribute light = attributeData.get(M_LIGHT_ON_OFF);
                String lightStr = light == null ? null : light.getValue();
                setLightOnOff(!(TextUtils.isEmpty(lightStr) || lightStr.equals(lightOnOffArr[0])) &&
                        lightStr.equals(lightOnOffArr[1]));

                UpSdkDeviceAttribute wind = attributeData.get(M_WIND_MODE);
                String windStr = wind == null ? null : wind.getValue();
                // An empty or unknown fan code leaves windMode at its previous value, which is
                // null until a known code arrives.
                if (!TextUtils.isEmpty(windStr)) {
                    if (windStr.equals(windModeArr[0])) {
                        setWindMode("关闭");
                    } else if (windStr.equals(windModeArr[1])) {
                        setWindMode("低速");
                    } else if (windStr.equals(windModeArr[2])) {
                        setWindMode("中速");
                    } else if (windStr.equals(windModeArr[3])) {
                        setWindMode("高速");
                    }
                }

                UpSdkDeviceAttribute delay = attributeData.get(M_TIME);
                String timeStr = delay == null ? null : delay.getValue();
                // Follows the same rule as power: only "309001" sets the delay flag true.
                setDelayModeOnOff(!(TextUtils.isEmpty(timeStr) || timeStr.equals(time[0])) &&
                        timeStr.equals(time[1]));

                // The display text depends only on the power flag just parsed, not on light, fan
                // or delay.
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmAttributes) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack back) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Uses index 0 while the flag says on and index 1 while it says off. The power flag itself
        // is not changed here; it is set again only when a later STANDBY report carries M_ON_OFF.
        if (isPowerOn()) {
            params.put(M_ON_OFF, HoodControlUtil.powerOnOff[0]);
        } else {
            params.put(M_ON_OFF, HoodControlUtil.powerOnOff[1]);
        }
        execDeviceOperationOneParams(params, null, false, back);
    }

    public boolean isLightOnOff() {
        return lightOnOff;
    }

    public void setLightOnOff(boolean lightOnOff) {
        this.lightOnOff = lightOnOff;
    }

    public boolean isDelayModeOnOff() {
        return delayModeOnOff;
    }

    public void setDelayModeOnOff(boolean delayModeOnOff) {
        this.delayModeOnOff = delayModeOnOff;
    }

    public String getWindMode() {
        return windMode;
    }

    public void setWindMode(String windMode) {
        this.windMode = windMode;
    }
}
