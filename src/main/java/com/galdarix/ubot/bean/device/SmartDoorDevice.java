/*
 * Wraps a smart door lock device. It keeps the latest attribute snapshot delivered through
 * analysisDeviceAttributesChangeData and sends commands through execDeviceOperation. Readers such
 * as getBattery look a key up in that snapshot and convert its string value to an int or a
 * boolean, falling back to 0 or false when there is no snapshot, attribute or value. Commands are
 * built as ordered key/value maps: single-attribute writes go through controlSingle, and user
 * feature operations go out as a group command under the grUserFeatureCfg ID via controlGroup.
 * Both command paths check their input and the online state first and report failures through the
 * caller's callback instead of sending anything.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.utils.LogUtil;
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

public class SmartDoorDevice extends BaseDevice {

    private final String TAG = "smartdoor";

    /**
     * Attribute names used both as keys into the reported attribute map and as keys in outgoing
     * command maps; the strings are looked up and sent exactly as written.
     */
    public static final String BATTERY = "battery";
    public static final String BATTERY_TEMPERATURE = "batteryTemperature";
    public static final String CHARGING_STATUS = "chargingStatus";
    public static final String DISPLAY_BRIGHTNESS = "displayBrightness";
    public static final String DOORBELL_VOLUME = "doorbellVolume";
    public static final String POWER_SUPPLY_MODE = "powerSupplyMode";
    public static final String WARN_VOLUME = "warnVolume";
    public static final String HARD_VERSION = "hardVersion";
    public static final String OPEN_WAY = "openWay";
    public static final String SOFT_VERSION = "softVersion";
    public static final String RESET_STATUS = "resetStatus";
    public static final String RESTART_STATUS = "restartStatus";
    public static final String DOOR_BELL_STATUS = "doorbellStatus";
    public static final String DOOR_LOCK_STATUS = "doorLockStatus";
    public static final String DOOR_MAG_STATUS = "doorMagStatus";
    public static final String INNER_LOCK_STATUS = "innerLockStatus";
    public static final String USER_SET_RESULT = "userSetResult";
    public static final String OPEN_DOOR_REPLY = "openDoorReply";
    public static final String CARD_SET_RESULT = "cardSetResult";
    public static final String CARD_SN = "cardSN";
    public static final String NICK_NAME = "nickName";
    public static final String USER_SN = "userSN";
    public static final String OPERATE_TYPE = "operateType";
    public static final String FACE_SET_RESULT = "faceSetResult";
    public static final String FP_SET_RESULT = "fpSetResult";
    public static final String FEATURE_TYPE = "featureType";
    public static final String FEATURE_SN = "featureSN";
    public static final String FACE_SN = "faceSN";
    public static final String FP_SN = "fpSN";
    public static final String DELETE_IDENTITY_RESULT = "deleteIdentityResult";
    public static final String LOG_TYPE = "logType";
    public static final String LOG_TEXT = "logText";
    public static final String USER_ACTION = "userAction";
    public static final String MESSAGE_SN = "messageSN";
    public static final String DATA_SYNC_TYPE = "dataSynType";
    public static final String DOOR_LOCK_SCENE = "doorLockScene";
    public static final String GR_USER_MESSAGE_OP = "grUserMessageOp";
    /**
     * Command ID passed to controlGroup for user feature configuration; userFeatureManager and
     * addFaceFingerCancel both send under it.
     */
    public static final String GR_USER_FEATURE_CFG = "grUserFeatureCfg";

    /**
     * Latest attribute map from analysisDeviceAttributesChangeData, held by reference. It is null
     * until the first non-null update, so every reader treats null as no data.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;

    public SmartDoorDevice(UpSdkProtocol upSDKProtocol, RoomDeviceInfo info) {
        super(upSDKProtocol, info);
    }

    /**
     * Validation order matters: a blank ID or a null map is rejected before the online check, so a
     * malformed command reports the command-error result even while offline. callBack must be
     * non-null, because every path calls it.
     */
    private void controlGroup(String commandID, LinkedHashMap<String, String> commandMap,
                              UpExecOperationResultCallBack callBack) {
        if (!TextUtils.isEmpty(commandID) && commandMap != null) {
            if (!isOnline()) {
                callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
                return;
            }
            execDeviceOperation(commandMap, commandID, new UpExecOperationResultCallBack() {

                @Override
                public void onResult(UpDeviceResult result) {
                    callBack.onResult(result);
                }
            });
        } else {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callback) {

    }

    /**
     * Both param and value must be non-empty. The map holds a single entry and is sent with a null
     * command ID, unlike controlGroup. For example, ("doorbellVolume", "3") sends
     * {doorbellVolume=3}.
     */
    public void controlSingle(String param, String value, final
    UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(param) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }
        LinkedHashMap<String, String> commandMap = new LinkedHashMap<>();
        commandMap.put(param, value);
        execDeviceOperation(commandMap, null, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult result) {
                callBack.onResult(result);
            }
        });
    }

    @Override
    public void queryDeviceAttributes() {
        super.queryDeviceAttributes();
    }

    /**
     * Returns 0 both when the battery attribute is missing and when the device reports 0, so
     * callers cannot tell these cases apart.
     */
    public int getBattery() {
        return getInt(BATTERY);
    }

    /**
     * Goes through getBoolean, so "1" or "true" in any letter case reads as true, and anything
     * else, including an absent value, reads as false.
     */
    public boolean getDoorLockStatus() {
        return getBoolean(DOOR_LOCK_STATUS);
    }

    public boolean getDoorMagnetStatus() {
        return getBoolean(DOOR_MAG_STATUS);
    }

    public boolean getInnerLockStatus() {
        return getBoolean(INNER_LOCK_STATUS);
    }

    public int getOperateType() {
        return getInt(OPERATE_TYPE);
    }

    public int getCardSetResult() {
        return getInt(CARD_SET_RESULT);
    }

    public int getUserSetResult() {
        return getInt(USER_SET_RESULT);
    }

    public int getFaceSetResult() {
        return getInt(FACE_SET_RESULT);
    }

    public int getFpSetResult() {
        return getInt(FP_SET_RESULT);
    }

    public int getFeatureType() {
        return getInt(FEATURE_TYPE);
    }

    public int getFeatureSN() {
        return getInt(FEATURE_SN);
    }

    public int getFeatureDelResult() {
        return getInt(DELETE_IDENTITY_RESULT);
    }

    public int getPowerSupplyMode() {
        return getInt(POWER_SUPPLY_MODE);
    }

    /**
     * Replaces the whole snapshot rather than merging into it, so keys absent from dataList stop
     * being readable. A null list is ignored, keeping the previous snapshot and state. The common
     * state gets the online text only when the status is STANDBY; every other status yields the
     * offline text.
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> dataList) {
        if (dataList != null) {
            attributeData = dataList;
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState("在线");
            } else {
                setCommonState("离线");
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> dataList) {

    }

    /**
     * Checks "0" and "1" before Boolean.valueOf because Boolean.valueOf returns false for "1". For
     * example, "1" gives true, "TRUE" gives true, and "2" gives false.
     */
    private boolean getBoolean(String key) {
        if (null == attributeData) {
            return false;
        }
        UpSdkDeviceAttribute item = attributeData.get(key);
        if (item == null) {
            return false;
        }
        String value = item.getValue();
        if (null == value) {
            return false;
        }
        if (value.equals("0")) {
            return false;
        }
        if (value.equals("1")) {
            return true;
        }
        return Boolean.valueOf(value);
    }

    /**
     * Same lookup as getBoolean but returns the raw value, with an empty string for a missing
     * snapshot, attribute or value.
     */
    private String getString(String key) {
        if (null == attributeData) {
            return "";
        }
        UpSdkDeviceAttribute item = attributeData.get(key);
        if (item == null) {
            return "";
        }
        String value = item.getValue();
        if (null == value) {
            return "";
        }
        return value;
    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric or out-of-range value such as
     * "12.5". Nothing here catches it, so callers of the int getters see the exception.
     */
    private int getInt(String key) {
        if (null == attributeData) {
            return 0;
        }
        UpSdkDeviceAttribute item = attributeData.get(key);
        if (item == null) {
            return 0;
        }
        String value = item.getValue();
        if (null == value) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    /**
     * The LinkedHashMap keeps insertion order, so the fields go out as operateType, featureType,
     * featureSN, messageSN, and messageSN is always "1". For operateType 1, featureType 2 and
     * featureSN 5, the logged map is {operateType=1, featureType=2, featureSN=5, messageSN=1}. The
     * map is never null and the ID never blank, so in controlGroup only the offline check can stop
     * the send.
     */
    public void userFeatureManager(int operateType, int featureType, int featureSN, UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(OPERATE_TYPE, String.valueOf(operateType));
        map.put(FEATURE_TYPE, String.valueOf(featureType));
        map.put(FEATURE_SN, String.valueOf(featureSN));
        map.put(MESSAGE_SN, "1");
        LogUtil.d(TAG, "身份管理：" + map.toString());
        controlGroup(GR_USER_FEATURE_CFG, map, callBack);
    }

    /**
     * Sends the same command as userFeatureManager with operateType fixed at 4. The result
     * callback does nothing, so the caller learns of neither success nor failure, including when
     * the device is offline.
     */
    public void addFaceFingerCancel(int featureType, int featureSN) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(OPERATE_TYPE, String.valueOf(4));
        map.put(FEATURE_TYPE, String.valueOf(featureType));
        map.put(FEATURE_SN, String.valueOf(featureSN));
        map.put(MESSAGE_SN, "1");
        LogUtil.d(TAG, "身份管理：" + map.toString());
        controlGroup(GR_USER_FEATURE_CFG, map, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {

            }
        });
    }
}
