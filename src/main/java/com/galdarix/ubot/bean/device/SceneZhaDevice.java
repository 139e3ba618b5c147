/*
 * Represents a four-panel scene switch whose state lives in the attribute map kept from the last
 * SDK push. Each push stores the map and sets the status label from isOnline. The private panel
 * getters read that map, and each panel toggle sends the inverse of what its getter returns. Every
 * command passes through controlSingle, which fails fast with an INVALID result on empty input or
 * when isOnline is false, and otherwise sends a single key-value pair. The public getters for
 * online status, versions and nickname return false or "" until a map has arrived.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//ZHA场景开关
public class SceneZhaDevice extends BaseDevice {

    // 硬件版本
    public static final String HARD_VERSION = "hardVersion";
    //昵称
    public static final String NICK_NAME = "nickName";
    // 在离线状态
    public static final String ONLINE_STATUS = "onlineStatus";
    // 面板1开和关
    public static final String ON_OFF_1 = "OnOffStatus1";
    // 面板2开和关
    public static final String ON_OFF_2 = "OnOffStatus2";
    // 面板3开和关
    public static final String ON_OFF_3 = "OnOffStatus3";
    // 面板4开和关
    public static final String ON_OFF_4 = "OnOffStatus4";
    //移除设备
    public static final String REMOVE_DEVICE = "remove";
    /**
     * Key of the software version attribute read by getSoftVersion.
     */
    public static final String SOFT_VERSION = "softVersion";

    public SceneZhaDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    /**
     * This field belongs to each SceneZhaDevice. Its getters and toggles read the map that this
     * instance received last.
     */
    protected Map<String, UpSdkDeviceAttribute> attributeData;

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if (attributeData != null) {
            // The parameter is written to the instance field, and the assignment happens only when
            // the map is not null.
            this.attributeData = attributeData;

            // The label uses isOnline from the base class, not the onlineStatus attribute in the
            // map just stored, and any non-null map, even an empty one, refreshes it.
            if (isOnline()) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    /**
     * callBack is called on every path, so it must not be null; keys come from the constants above
     * and values from String.valueOf(boolean), so in this class the empty check does not trigger.
     */
    private void controlSingle(String key, String value, UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }

        // An offline device gets an INVALID result and nothing is sent.
        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        // The SDK result reaches the caller unchanged through this wrapper.
        execDeviceOperation(map, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                callBack.onResult(upDeviceResult);
            }
        });
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    //控制

    //控制移除设备
    public void controlRemoveDevice(boolean remove, UpExecOperationResultCallBack callBack) {
        controlSingle(REMOVE_DEVICE, String.valueOf(remove), callBack);
    }

    //切换面板1开关
    public void controlScene1OnOff(UpExecOperationResultCallBack callBack) {
        // Example: panel 1 stored as "1" reads true, so "false" is sent; before any push, or with
        // the key missing, it reads false and "true" is sent. The value sent is the text "true" or
        // "false", while the getter also accepts "1".
        controlSingle(ON_OFF_1, String.valueOf(!getScene1OnOff()), callBack);
    }

    //切换面板2开关
    public void controlScene2OnOff(UpExecOperationResultCallBack callBack) {
        // The state is read from the stored map at call time, so two calls made before a new push
        // arrives send the same value.
        controlSingle(ON_OFF_2, String.valueOf(!getScene2OnOff()), callBack);
    }

    //切换面板3开关
    public void controlScene3OnOff(UpExecOperationResultCallBack callBack) {
        // Follows the same toggle rule as panel 1, using key OnOffStatus3.
        controlSingle(ON_OFF_3, String.valueOf(!getScene3OnOff()), callBack);
    }

    //切换面板4开关
    public void controlScene4OnOff(UpExecOperationResultCallBack callBack) {
        // Follows the same toggle rule as panel 1, using key OnOffStatus4.
        controlSingle(ON_OFF_4, String.valueOf(!getScene4OnOff()), callBack);
    }

    //参数

    //开启关闭面板1
    private boolean getScene1OnOff() {
        UpSdkDeviceAttribute onOff1 = this.attributeData == null ? null : this.attributeData.get(ON_OFF_1);
        String onOffValue = onOff1 == null ? null : onOff1.getValue();
        // "1" or "true" in any case reads as on; a missing key, "0" or any other text reads as
        // off.
        return (onOffValue != null && (Boolean.valueOf(onOffValue) || onOffValue.equals("1")));
    }

    //开启关闭面板2
    private boolean getScene2OnOff() {
        UpSdkDeviceAttribute onOff2 = this.attributeData == null ? null : this.attributeData.get(ON_OFF_2);
        String onOffValue = onOff2 == null ? null : onOff2.getValue();
        return (onOffValue != null && (Boolean.valueOf(onOffValue) || onOffValue.equals("1")));
    }

    //开启关闭面板3
    private boolean getScene3OnOff() {
        UpSdkDeviceAttribute onOff3 = this.attributeData == null ? null : this.attributeData.get(ON_OFF_3);
        String onOffValue = onOff3 == null ? null : onOff3.getValue();
        return (onOffValue != null && (Boolean.valueOf(onOffValue) || onOffValue.equals("1")));
    }

    //开启关闭面板4
    private boolean getScene4OnOff() {
        UpSdkDeviceAttribute onOff4 = this.attributeData == null ? null : this.attributeData.get(ON_OFF_4);
        String onOffValue = onOff4 == null ? null : onOff4.getValue();
        return (onOffValue != null && (Boolean.valueOf(onOffValue) || onOffValue.equals("1")));
    }


    //在离线状态
    public boolean getOnline() {
        UpSdkDeviceAttribute online = this.attributeData == null ? null : this.attributeData.get(ONLINE_STATUS);
        String onlineValue = online == null ? null : online.getValue();
        // Reads the onlineStatus attribute, which is separate from the isOnline check used by
        // controlSingle and by the label.
        return (onlineValue != null && (Boolean.valueOf(onlineValue) || onlineValue.equals("1")));
    }

    //硬件版本
    public String getHardVersion() {
        UpSdkDeviceAttribute hardVersion = this.attributeData == null ? null : this.attributeData.get(HARD_VERSION);
        String version = hardVersion == null ? null : hardVersion.getValue();
        // Missing versions and names come back as "", so they can be displayed without null
        // checks.
        return version == null ? "" : version;
    }


    //软件版本
    public String getSoftVersion() {
        UpSdkDeviceAttribute softVersion = this.attributeData == null ? null : this.attributeData.get(SOFT_VERSION);
        String version = softVersion == null ? null : softVersion.getValue();
        return version == null ? "" : version;
    }

    //昵称
    public String getNickName() {
        UpSdkDeviceAttribute nickName = this.attributeData == null ? null : this.attributeData.get(NICK_NAME);
        String name = nickName == null ? null : nickName.getValue();
        return name == null ? "" : name;
    }

}
