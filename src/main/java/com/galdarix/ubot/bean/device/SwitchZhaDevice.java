/*
 * Models a control panel that keeps its latest attribute map, derives the power flag and an on/off
 * status text from it, and sends single-key commands. Each attribute report replaces the map.
 * getOnOff then reads onOffStatus from the stored map to set the power flag, so the flag and the
 * getters reflect the same report. Power toggling, removal and brightness changes all go through
 * controlSingle, which checks input and connection before calling execDeviceOperation.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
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
 * 中控面板
 */
public class SwitchZhaDevice extends BaseDevice {

    public final static String REMOVE_DEVICE = "remove";//移除设备
    public static final String ON_OFF = "onOffStatus";//开关
    public static final String NICK_NAME = "nickName";//设备昵称
    public final static String SOFT_VERSION = "softVersion";//软件版本
    public final static String HARD_VERSION = "hardVersion";//硬件版本
    public final static String BRIGHTNESS = "brightness";//屏幕亮度
    public final static String ONLINE_STATUS = "onlineStatus";//在线状态


    /**
     * Protected, so subclasses can read it. It is null until the first non-null report; until then
     * the getters return their defaults.
     */
    protected Map<String, UpSdkDeviceAttribute> attributeData;


    public SwitchZhaDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo deviceInfo) {
        super(upSdkProtocol, deviceInfo);
    }


    @Override
    protected void execDevicePower(final UpExecOperationResultCallBack back) {
        // Sends the negation of the current flag; when on, it sends {onOffStatus: "false"}. The
        // flag changes only when a later report arrives.
        controlSingle(ON_OFF, String.valueOf(!isPowerOn()), back);
    }


    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> data) {
        if (data == null)
            return;
        // The map must be stored before getOnOff runs, because getOnOff reads this field rather
        // than the parameter.
        attributeData = data;
        setPowerOn(getOnOff());
        if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            // 开启 or 关闭 follows the flag just derived; outside STANDBY the offline string is shown
            // instead.
            setCommonState(isPowerOn() ? "开启" : "关闭");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> data) {

    }

    /**
     * If the key or value is empty, or isOnline() is false, callBack gets INVALID at once and
     * nothing is sent. Otherwise the execDeviceOperation result is passed on unchanged.
     */
    private void controlSingle(String key, String value, final UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }
        final LinkedHashMap<String, String> commands = new LinkedHashMap<>();
        commands.put(key, value);
        execDeviceOperation(commands, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 设备昵称
     *
     * @return
     */
    public String getNickName() {
        UpSdkDeviceAttribute data = attributeData == null ? null : attributeData.get(NICK_NAME);
        String value = data == null ? null : data.getValue();
        return value == null ? "" : value;
    }

    /**
     * 在线状态
     *
     * @return
     */
    public boolean getOnline() {
        UpSdkDeviceAttribute data = attributeData == null ? null : attributeData.get(ONLINE_STATUS);
        String name = data == null ? null : data.getValue();
        return name != null && (Boolean.valueOf(name)
                || name.equals("1"));
    }

    /**
     * 屏幕亮度
     *
     * @return
     */
    public int getBrightness() {
        UpSdkDeviceAttribute data = attributeData == null ? null : attributeData.get(BRIGHTNESS);
        String value = data == null ? null : data.getValue();
        // A missing or empty value defaults to 1, the bottom of the 1–7 range accepted by
        // controlBrightness. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? 1 : Integer.valueOf(value);
    }

    /**
     * 硬件版本号
     *
     * @return
     */
    public String getHardVersion() {
        UpSdkDeviceAttribute data = attributeData == null ? null : attributeData.get(HARD_VERSION);
        String value = data == null ? null : data.getValue();
        return value == null ? "" : value;
    }

    /**
     * 软件版本号
     *
     * @return
     */
    public String getSoftVersion() {
        UpSdkDeviceAttribute data = attributeData == null ? null : attributeData.get(SOFT_VERSION);
        String value = data == null ? null : data.getValue();
        return value == null ? "" : value;
    }

    /**
     * 移除设备
     *
     * @param value
     * @param callBack
     */
    public void controlRemoveDevice(boolean value,
                                    UpExecOperationResultCallBack callBack) {
        // Sent as "true" or "false" under the remove key.
        controlSingle(REMOVE_DEVICE, String.valueOf(value), callBack);
    }

    /**
     * @param value    1-7
     * @param callBack
     */
    public void controlBrightness(int value,
                                  UpExecOperationResultCallBack callBack) {
        // The range is checked here before the offline check in controlSingle: 0 or 8 returns
        // INVALID with 亮度范围1~7 and nothing is sent, while 7 is sent as "7".
        if (value < 1 || value > 7) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "亮度范围1~7"));
            return;
        }
        controlSingle(BRIGHTNESS, String.valueOf(value), callBack);

    }

    /**
     * 开关  true:开？    false:关？
     *
     * @return
     */
    private boolean getOnOff() {
        // "1" or "true" in any case means on; an absent map, key or value means off.
        UpSdkDeviceAttribute data = attributeData == null ? null : attributeData.get(ON_OFF);
        String name = data == null ? null : data.getValue();
        return name != null && (Boolean.valueOf(name)
                || name.equals("1"));
    }
}
