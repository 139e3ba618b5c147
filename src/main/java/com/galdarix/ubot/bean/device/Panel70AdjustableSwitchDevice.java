/*
 * Keeps a panel device's power flag, status text and three numeric readings (openPosition,
 * brightness, position) in step with attribute reports, and sends on/off commands. The inbound
 * path is analysisDeviceAttributesChangeData: it receives a map from attribute name to attribute
 * and updates the fields that the getters expose. The outbound path builds a one-entry ordered map
 * keyed "onOffStatus" and hands it, with the caller's callback, to execDeviceOperationOneParams.
 * The color-temperature and RGB light subclasses run this parsing first and then read their own
 * keys from the same map.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Panel70AdjustableSwitchDevice extends BaseDevice {

    /**
     * Last reported "position" as a decimal string. It stays null until a report containing that
     * key arrives.
     */
    private String position;
    public Panel70AdjustableSwitchDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
        super(protocol,roomDeviceInfo);
    }

    /**
     * Same rules as position: null until reported, "0" for an empty value, otherwise the parsed
     * integer written back as text.
     */
    private String openPosition;
    private String brightness;

    /**
     * Power is read on every call: a missing key or value counts as off, and "1" or "true" in any
     * letter case counts as on, so "0" and "false" both mean off. The status text is on or off
     * only in STANDBY; in any other status it is the offline string resource. Each numeric key is
     * touched only when it is present in the map, so a report without it keeps the earlier value.
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> maps) {
        if (maps != null) {
            UpSdkDeviceAttribute UpSdkDeviceAttribute = maps.get("onOffStatus");
            String value = UpSdkDeviceAttribute == null ? null : UpSdkDeviceAttribute.getValue();
            setPowerOn(value != null && (Boolean.valueOf(value) || value.equals("1")));
            if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
            LogUtil.d("way", "onOffStatus" + value);

            UpSdkDeviceAttribute UpBlindDeviceAttribute = maps.get("openPosition");
            if(UpBlindDeviceAttribute != null) {
                String val = UpBlindDeviceAttribute.getValue();
                // An empty value stores "0" and leaves the status text as the power check above
                // set it.
                if (TextUtils.isEmpty(val)) {
                    openPosition = "0";//异常,默认值
                } else {
                    int temp = 0;
                    // A non-integer such as "12.5" or "abc" is caught here and leaves temp at 0,
                    // so the field becomes "0". Writing back the parsed int normalises the text,
                    // so "050" is stored as "50".
                    try {
                        temp = Integer.parseInt(val);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openPosition = String.valueOf(temp);
                    if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                        setCommonState(isPowerOn() ? "开启" : "关闭");
                    }
                }
                LogUtil.d("way", "openPosition" + val);
            }

            UpBlindDeviceAttribute = maps.get("brightness");
            if(UpBlindDeviceAttribute != null) {
                String val = UpBlindDeviceAttribute.getValue();
                if (TextUtils.isEmpty(val)) {
                    brightness = "0";//异常,默认值
                } else {
                    int temp = 0;
                    try {
                        temp = Integer.parseInt(val);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    brightness = String.valueOf(temp);
                    if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                        setCommonState(isPowerOn() ? "开启" : "关闭");
                    }
                }
                LogUtil.d("way", "brightness" + val);
            }

            UpBlindDeviceAttribute = maps.get("position");
            if (UpBlindDeviceAttribute != null) {
                String val = UpBlindDeviceAttribute.getValue();
                if(TextUtils.isEmpty(val)) {
                    position = "0";//异常,默认值
                } else {
                    int temp = 0;
                    try {
                        temp = Integer.parseInt(val);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    position = String.valueOf(temp);
                    if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                        setCommonState(isPowerOn() ? "开启" : "关闭");
                    }
                }
                LogUtil.d("way", "position" + val);
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> maps) {

    }

    /**
     * Sends "1" whatever the cached power state is, unlike execDevicePower, which toggles.
     * execDeviceOff does the same with "0".
     */
    public void execDeviceOn(UpExecOperationResultCallBack callback) {
        LinkedHashMap<String, String> mapControl = new LinkedHashMap<>();
        mapControl.put("onOffStatus", "1");
        execDeviceOperationOneParams(mapControl, null, false, callback);
    }

    public void execDeviceOff(UpExecOperationResultCallBack callback) {
        LinkedHashMap<String, String> mapControl = new LinkedHashMap<>();
        mapControl.put("onOffStatus", "0");
        execDeviceOperationOneParams(mapControl, null, false, callback);
    }

    /**
     * Returns the text as last parsed or as last set. The setter does no validation, and the next
     * report carrying this key overwrites it.
     */
    public String getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(String openPosition) {
        this.openPosition = openPosition;
    }

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    /**
     * Toggles from the cached flag: if the last report said on, this sends "0". The flag itself
     * changes only when a later attribute report arrives, not when this call is made.
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        LinkedHashMap<String, String> mapControl = new LinkedHashMap<>();
        if (isPowerOn()) {
            mapControl.put("onOffStatus", "0");
        } else {
            mapControl.put("onOffStatus", "1");
        }
        execDeviceOperationOneParams(mapControl, null, false, upExecOperationResultCallBack);
    }

    /**
     * Null until a report contains "position"; afterwards it is always an integer string.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
