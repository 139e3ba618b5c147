/*
 * Models a sound-and-light alarm that keeps its latest attribute report as a map and reads values
 * from it on demand. Each attribute-change callback replaces the stored map. It then sets the
 * common state to 在线 in STANDBY, or to the offline string otherwise. The getters read single keys
 * from that latest map. Removal and on/off commands go through controlSingle, which checks its
 * input and the connection before sending one key/value pair via execDeviceOperation.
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
 * 声光报警器（22）
 */
public class SoundLightAlarm22Device extends BaseDevice {

    public final static String REMOVE_DEVICE = "remove";//移除设备
    public final static String ON_OFF = "devOnOffStatus";//开关
    public static final String TAMPER_STATUS = "tamperStatus";//防拆状态，true:被拆  false: 未被拆
    public static final String BATTERY_STATUS = "battery";//电池状态，true:正常  false:损坏
    public final static String NICK_NAME = "nickName";
    public final static String SOFT_VERSION = "softVersion";//软件版本
    public final static String HARD_VERSION = "hardVersion";//硬件版本
    public final static String ONLINE_STATUS = "onlineStatus";//在线状态

    /**
     * Latest attribute map passed to analysisDeviceAttributesChangeData. It is null until the
     * first non-null report, so until then every getter returns an empty string or false.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;


    public SoundLightAlarm22Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo deviceInfo) {
        super(upSdkProtocol, deviceInfo);
    }


    @Override
    protected void execDevicePower(final UpExecOperationResultCallBack back) {
        //不能开关机
    }


    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> data) {
        // A null report leaves the previous map and common state as they were.
        if (data == null)
            return;
        this.attributeData = data;
        // Only the connection status decides the state text; no attribute value affects it.
        if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState("在线");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> data) {

    }

    /**
     * Sends one key/value command. If the key or value is empty, or the base class's isOnline() is
     * false, callBack gets INVALID at once and nothing is sent. Otherwise the result from
     * execDeviceOperation is passed to callBack unchanged.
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
        // A missing map, a missing key and a null value all yield an empty string, never null.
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
        // Reads the reported onlineStatus attribute, which is separate from the isOnline() check
        // used by controlSingle. Boolean.valueOf ignores case, so "true", "TRUE" and "1" give
        // true, while "0", "yes" or a missing value give false.
        UpSdkDeviceAttribute data = attributeData == null ? null : attributeData.get(ONLINE_STATUS);
        String name = data == null ? null : data.getValue();
        return name != null && (Boolean.valueOf(name)
                || name.equals("1"));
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
     * 移除设备
     *
     * @param value
     * @param callBack
     */
    public void controlRemoveDevice(boolean value,
                                    UpExecOperationResultCallBack callBack) {
        // The boolean is sent as the text "true" or "false" under the remove key.
        controlSingle(REMOVE_DEVICE, String.valueOf(value), callBack);
    }

    /**
     * false 未被拆  true:被拆
     *
     * @return
     */
    public boolean getTamperStatus() {
        // Parsed the same way as getOnline: "1" or "true" means tampered.
        UpSdkDeviceAttribute data = attributeData == null ? null : attributeData.get(TAMPER_STATUS);
        String name = data == null ? null : data.getValue();
        return name != null && (Boolean.valueOf(name)
                || name.equals("1"));
    }

    /**
     * @param value    true:开？    false:关？
     * @param callBack
     */
    public void controlOnOff(boolean value,
                             UpExecOperationResultCallBack callBack) {
        // Writes the devOnOffStatus key; for example, value false sends {devOnOffStatus: "false"}.
        controlSingle(ON_OFF, String.valueOf(value), callBack);

    }

    /**
     * false 损坏 ， true 正常
     *
     * @return
     */
    public boolean getBattery() {
        // Returns false both for a damaged battery and for a missing attribute.
        UpSdkDeviceAttribute data = attributeData == null ? null : attributeData.get(BATTERY_STATUS);
        String name = data == null ? null : data.getValue();
        return name != null && (Boolean.valueOf(name)
                || name.equals("1"));
    }

}
