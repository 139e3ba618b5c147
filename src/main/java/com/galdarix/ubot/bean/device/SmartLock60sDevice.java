/*
 * Wraps a gateway-connected smart lock on top of BaseDevice: the SDK pushes attribute maps into
 * analysisDeviceAttributesChangeData, which caches them in attributeData and sets a status text,
 * and every getter reads that cache through getBoolean, getInt or getString. Commands are built as
 * ordered key/value maps and sent through controlGroup (named group commands) or controlSingle
 * (one key). Both check the input and the online state before calling execDeviceOperation, and
 * report every outcome, including rejection, through the caller's callback. Until the first
 * attribute push, all getters return defaults (false, 0 or empty text).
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 智能门锁(60s)
 */

public class SmartLock60sDevice extends BaseDevice {

    /**
     * 常量
     */
    private final String TAG = "smartlock";
    /**
     * Protocol values sent as strings: NUM_ONE is the operateType of the delete commands and
     * NUM_TWO is the pwdType of a temporary password.
     */
    private final String NUM_ONE = "1";
    private final String NUM_TWO = "2";
    private final String NUM_THREE = "3";
    private final String NUM_FOUR = "4";
    /**
     * Matches the six digits that createTempPwd splits into three two-digit pairs.
     */
    private final String TEMP_PWD_LENGTH = "6";
    /**
     * Latest attribute map from the SDK, replaced whole on each push rather than merged; null
     * until the first push, which makes every getter fall back to its default.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;

    /**
     * 下行key
     */
    /**
     * 语言
     */
    public static final String LANGUAGE = "language";
    /**
     * 音量
     */
    public static final String VOLUME_LEVEL = "volumeLevel";
    /**
     * 是否NO/NC
     */
    public static final String NONC_MODE = "lockNoNcMode";
    /**
     * 门状态
     */
    public static final String DOOR_STATUS = "doorStatus";
    /**
     * 锁舌状态
     */
    public static final String TONGUE_STATUS = "tongueStatus";
    /**
     * 锁锁舌状态
     */
    public static final String LATCH_STATUS = "latchStatus";
    /**
     * 反锁状态
     */
    public static final String TOUCH_TONGUE_STATUS = "touchTongueStatus";
    /**
     * 安全互锁状态
     */
    public static final String SECURITY_CONTROL = "securityControl";
    /**
     * 重置
     */
    public static final String RESET = "reset";
    /**
     * 电池
     */
    public static final String BATTERY = "battery";
    /**
     * 在线状态
     */
    public static final String ONLINE_STATUS = "onlineStatus";
    /**
     * 工作模式
     */
    public static final String WORK_MODE = "workMode";
    /**
     * 密码参数
     */
    public static final String PWD_PART_1 = "pwdPart1";
    /**
     * Parts 1 to 3 carry the encoded digit pairs of a temporary password; createTempPwd always
     * sends part 4 as "0000".
     */
    public static final String PWD_PART_2 = "pwdPart2";
    public static final String PWD_PART_3 = "pwdPart3";
    public static final String PWD_PART_4 = "pwdPart4";
    /**
     * 时间参数
     */
    public static final String TIME_HH = "timeHH";
    public static final String TIME_MM = "timeMM";
    public static final String TIME_SS = "timeSS";
    public static final String DATE_YY = "dateYY";
    public static final String DATE_MM = "dateMM";
    public static final String DATE_DD = "dateDD";
    /**
     * 状态返回
     */
    public static final String MESSAGE = "message";
    /**
     * Sent as "1" by the three delete commands together with the serial number of the item to
     * remove.
     */
    public static final String OPERATE_TYPE = "operateType";
    public static final String OPEN_WAY = "openWay";
    public static final String OPEN_ACTION = "openAction";
    public static final String OPEN_DOOR_SN = "openDoorSN";
    public static final String OPEN_DOOR_TYPE = "openDoorType";
    public static final String PWD_TYPE = "pwdType";
    public static final String PWD_LENGTH = "pwdLength";
    /**
     * The start fields are filled from the current local time and the end fields from ten minutes
     * later, each as a two-digit string.
     */
    public static final String OPEN_DOOR_START_DATE_YY = "openDoorStartDateYY";
    public static final String OPEN_DOOR_START_DATE_MM = "openDoorStartDateMM";
    public static final String OPEN_DOOR_START_DATE_DD = "openDoorStartDateDD";
    public static final String OPEN_DOOR_START_TIME_HH = "openDoorStartTimeHH";
    public static final String OPEN_DOOR_START_TIME_MM = "openDoorStartTimeMM";
    public static final String OPEN_DOOR_START_TIME_SS = "openDoorStartTimeSS";
    public static final String OPEN_DOOR_END_DATE_YY = "openDoorEndDateYY";
    public static final String OPEN_DOOR_END_DATE_MM = "openDoorEndDateMM";
    public static final String OPEN_DOOR_END_DATE_DD = "openDoorEndDateDD";
    public static final String OPEN_DOOR_END_TIME_HH = "openDoorEndTimeHH";
    public static final String OPEN_DOOR_END_TIME_MM = "openDoorEndTimeMM";
    public static final String OPEN_DOOR_END_TIME_SS = "openDoorEndTimeSS";
    /**
     * 密码标识
     */
    public static final String PWD_SN = "pwdSN";
    /**
     * getPwdFpCard builds the ten key names by cutting the trailing "1" from PART_1 and appending
     * 1 to 10, so these keys must keep the exact prefix-plus-number pattern; the same holds for
     * the fingerprint and card groups below.
     */
    public static final String PWD_USED_PART_1 = "pwdUsedPart1";
    public static final String PWD_USED_PART_2 = "pwdUsedPart2";
    public static final String PWD_USED_PART_3 = "pwdUsedPart3";
    public static final String PWD_USED_PART_4 = "pwdUsedPart4";
    public static final String PWD_USED_PART_5 = "pwdUsedPart5";
    public static final String PWD_USED_PART_6 = "pwdUsedPart6";
    public static final String PWD_USED_PART_7 = "pwdUsedPart7";
    public static final String PWD_USED_PART_8 = "pwdUsedPart8";
    public static final String PWD_USED_PART_9 = "pwdUsedPart9";
    public static final String PWD_USED_PART_10 = "pwdUsedPart10";
    /**
     * 指纹标识
     */
    public static final String FP_SN = "fpSN";
    public static final String FP_USED_PART_1 = "fpUsedPart1";
    public static final String FP_USED_PART_2 = "fpUsedPart2";
    public static final String FP_USED_PART_3 = "fpUsedPart3";
    public static final String FP_USED_PART_4 = "fpUsedPart4";
    public static final String FP_USED_PART_5 = "fpUsedPart5";
    public static final String FP_USED_PART_6 = "fpUsedPart6";
    public static final String FP_USED_PART_7 = "fpUsedPart7";
    public static final String FP_USED_PART_8 = "fpUsedPart8";
    public static final String FP_USED_PART_9 = "fpUsedPart9";
    public static final String FP_USED_PART_10 = "fpUsedPart10";
    /**
     * 卡标识
     */
    public static final String CARD_SN = "cardSN";
    public static final String CARD_USED_PART_1 = "cardUsedPart1";
    public static final String CARD_USED_PART_2 = "cardUsedPart2";
    public static final String CARD_USED_PART_3 = "cardUsedPart3";
    public static final String CARD_USED_PART_4 = "cardUsedPart4";
    public static final String CARD_USED_PART_5 = "cardUsedPart5";
    public static final String CARD_USED_PART_6 = "cardUsedPart6";
    public static final String CARD_USED_PART_7 = "cardUsedPart7";
    public static final String CARD_USED_PART_8 = "cardUsedPart8";
    public static final String CARD_USED_PART_9 = "cardUsedPart9";
    public static final String CARD_USED_PART_10 = "cardUsedPart10";
    /**
     * 开门模式
     */
    public static final String OPEN_DOOR_MODE = "openDoorMode";
    /**
     * 卡类型
     */
    public static final String CARD_TYPE = "cardType";
    /**
     * 指纹类型
     */
    public static final String FP_TYPE = "fpType";
    /**
     * 下行控制类型
     */
    public static final String GR_SET_TEMP_PWD = "grSetTempPwd";
    /**
     * Group command names, passed as mapKey to controlGroup together with the map of fields that
     * belong to that command.
     */
    public static final String GR_SET_FP = "grSetFp";
    public static final String GR_SET_CARD = "grSetCard";
    public static final String USER_OPEN_INFO_SYNC = "userOpenInfoSyn";
    public static final String DELETE_PWD = "deletePwd";
    public static final String DELETE_FP = "deleteFp";
    public static final String DELETE_CARD = "deleteCard";
    public static final String GR_SET_GATEWAY_ID = "grSetGatewayId";
    /**
     * Concatenated with no separator by getLockGatewayIdPart.
     */
    public static final String GATEWAY_ID_PART_1 = "gatewayIdPart1";
    public static final String GATEWAY_ID_PART_2 = "gatewayIdPart2";
    public static final String GATEWAY_ID_PART_3 = "gatewayIdPart3";
    public static final String GATEWAY_ID_PART_4 = "gatewayIdPart4";
    /**
     * Joined with dots into "a.b.c" by getLockGatewayVersion and getLockVersion.
     */
    public static final String GATEWAY_VERSION_1 = "gatewayVersion1";
    public static final String GATEWAY_VERSION_2 = "gatewayVersion2";
    public static final String GATEWAY_VERSION_3 = "gatewayVersion3";
    public static final String LOCK_VERSION_1 = "lockVersion1";
    public static final String LOCK_VERSION_2 = "lockVersion2";
    public static final String LOCK_VERSION_3 = "lockVersion3";
    /**
     * 背光时间
     */
    public static final String BACKLIGHT_TIME = "backlightTime";

    public SmartLock60sDevice(UpSdkProtocol mUpSDKBridge, RoomDeviceInfo deviceInfo) {
        super(mUpSDKBridge, deviceInfo);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {

    }

    /**
     * Ignores a null map and keeps the previous cache. When the device is in STANDBY, the text is
     * lock online if onlineStatus reads true and gateway online otherwise; any other device status
     * gives gateway offline.
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> data) {
        if (data != null) {
            attributeData = data;
            // attributeData is assigned first because isLockOnline reads the new map through
            // getBoolean.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                if (isLockOnline()) {
                    setCommonState("门锁在线");
                } else {
                    setCommonState("网关在线");
                }
            } else {
                setCommonState("网关离线");
            }
        }
    }

    /**
     * 查询设备属性
     */
    @Override
    public void queryDeviceAttributes() {
        super.queryDeviceAttributes();
    }

    /**
     * 获取属性值
     */
    private boolean getBoolean(String key) {
        // Reads the value by key: "0" is false, "1" is true, and any other text goes through
        // Boolean.valueOf, so only a case-insensitive "true" counts as true. A missing map, key or
        // value gives false.
        if (attributeData == null)
            return false;
        UpSdkDeviceAttribute bean = attributeData.get(key);
        if (bean == null)
            return false;
        String value = bean.getValue();
        if (value == null)
            return false;
        else if (value.equals("0"))
            return false;
        else if (value.equals("1"))
            return true;
        else
            return Boolean.valueOf(value);
    }

    /**
     * A missing map, key or value gives 0; a non-numeric or empty value makes Integer.valueOf
     * throw NumberFormatException, which propagates to the caller.
     */
    private int getInt(String key) {
        if (attributeData == null)
            return 0;
        UpSdkDeviceAttribute bean = attributeData.get(key);
        if (bean == null)
            return 0;
        String value = bean.getValue();
        if (value == null)
            return 0;
        else
            return Integer.valueOf(value);
    }

    /**
     * Never returns null: a missing map, key or value gives an empty string, so the version
     * getters produce ".." when nothing is known.
     */
    private String getString(String key) {
        if (attributeData == null)
            return "";
        UpSdkDeviceAttribute bean = attributeData.get(key);
        if (bean == null)
            return "";
        String value = bean.getValue();
        if (value == null)
            return "";
        else
            return value;
    }

    /**
     * 左补0到16位
     */
    private String createFullFinger(String fp) {
        // Left-pads with zeros to 16 characters; a longer input comes back unchanged. Example:
        // "101" becomes "0000000000000101".
        String finger = "";
        if (fp.length() < 16) {
            for (int i = 0; i < 16 - fp.length(); i++) {
                finger += "0";
            }
        }
        finger += fp;
        return finger;
    }

    /**
     * Rejects an empty group name or null map with INVALID, then rejects when isOnline is false,
     * otherwise sends the map under the group name. The callback is invoked directly on every
     * path, so it must not be null.
     */
    private void controlGroup(String mapKey, LinkedHashMap<String, String> map, UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(mapKey) || map == null) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }
        execDeviceOperation(map, mapKey, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                callBack.onResult(result);
            }
        });

    }

    /**
     * Like controlGroup, but sends a one-entry map with no group name; an empty value is rejected
     * as well as an empty key.
     */
    public void controlSingle(String key, String value, UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        execDeviceOperation(map, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                callBack.onResult(result);
            }
        });
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {

    }

    /**
     * 创建临时密码
     *
     * @param pwd 一组6位数密码,例如：123456
     */
    public void createTempPwd(String pwd, UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // pwdSN echoes the currently cached pwdSN attribute, which is 0 when none has been
        // received.
        map.put(PWD_SN, getInt(PWD_SN) + "");
        map.put(PWD_TYPE, NUM_TWO);
        map.put(PWD_LENGTH, TEMP_PWD_LENGTH);
        // pwd needs at least six characters or substring throws; only the first six are used.
        String code_1 = pwd.substring(0, 2);
        String code_2 = pwd.substring(2, 4);
        String code_3 = pwd.substring(4, 6);
        StringBuilder sb = new StringBuilder();
        // Each digit is prefixed with "3" and the pair is parsed as hex, which gives the ASCII
        // codes of both digits packed into 16 bits. Example: "12" becomes "3132" = 0x3132 = 12594.
        // A character that is not a hex digit makes Integer.valueOf throw.
        for (int i = 0; i < code_1.length(); i++) {
            sb.append("3").append(code_1.substring(i, i + 1));
        }
        int part1 = Integer.valueOf(sb.toString(), 16);
        sb = new StringBuilder();
        for (int i = 0; i < code_2.length(); i++) {
            sb.append("3").append(code_2.substring(i, i + 1));
        }
        int part2 = Integer.valueOf(sb.toString(), 16);
        sb = new StringBuilder();
        for (int i = 0; i < code_3.length(); i++) {
            sb.append("3").append(code_3.substring(i, i + 1));
        }
        int part3 = Integer.valueOf(sb.toString(), 16);
        map.put(PWD_PART_1, part1 + "");
        map.put(PWD_PART_2, part2 + "");
        map.put(PWD_PART_3, part3 + "");
        // Part 4 is fixed, so only six digits can be carried.
        map.put(PWD_PART_4, "0000");
        // The validity window is 1000 * 60 * 10 ms, so the password expires ten minutes after it
        // is created.
        long begin = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 1000 * 60 * 10;
        // The pattern yields six two-digit fields joined by "-", so split always returns six
        // elements in the order year, month, day, hour, minute, second, using the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
        String beginTime = sdf.format(new Date(begin));
        String[] timeSp = beginTime.split("-");
        map.put(OPEN_DOOR_START_DATE_YY, timeSp[0]);
        map.put(OPEN_DOOR_START_DATE_MM, timeSp[1]);
        map.put(OPEN_DOOR_START_DATE_DD, timeSp[2]);
        map.put(OPEN_DOOR_START_TIME_HH, timeSp[3]);
        map.put(OPEN_DOOR_START_TIME_MM, timeSp[4]);
        map.put(OPEN_DOOR_START_TIME_SS, timeSp[5]);
        // The same variable and split are reused to fill the end fields from the later timestamp.
        beginTime = sdf.format(new Date(end));
        timeSp = beginTime.split("-");
        map.put(OPEN_DOOR_END_DATE_YY, timeSp[0]);
        map.put(OPEN_DOOR_END_DATE_MM, timeSp[1]);
        map.put(OPEN_DOOR_END_DATE_DD, timeSp[2]);
        map.put(OPEN_DOOR_END_TIME_HH, timeSp[3]);
        map.put(OPEN_DOOR_END_TIME_MM, timeSp[4]);
        map.put(OPEN_DOOR_END_TIME_SS, timeSp[5]);
        // Logs only the key names, not the password values.
        LogUtil.d(TAG, "临时密码：" + map.keySet().toString());
        // The map is fully built before controlGroup checks whether the device is online, so an
        // offline device still costs the encoding work and then reports offline.
        controlGroup(GR_SET_TEMP_PWD, map, callBack);
    }

    /**
     * 获取所有指纹
     */
    public List<Integer> getAllFinger() {
        // The three public getters differ only in the PART_1 key they pass, which selects the key
        // family.
        return getPwdFpCard(FP_USED_PART_1);
    }

    /**
     * 获取所有密码
     */
    public List<Integer> getAllPwd() {
        return getPwdFpCard(PWD_USED_PART_1);
    }

    /**
     * 获取所有卡片
     */
    public List<Integer> getAllCard() {
        return getPwdFpCard(CARD_USED_PART_1);
    }

    /**
     * 获取密码、指纹、卡的已用标识（10个字段，每个16位，位置从1开始）
     *
     * @param filed 标识符，可以是fp/pwd/card used 1
     * @return 10个字段转换成二进制的1所在位置
     */
    private List<Integer> getPwdFpCard(String filed) {
        // Callers pass one of the three PART_1 constants; for any other string, params stays all
        // null.
        String[] params = new String[10];
        if (filed.equals(FP_USED_PART_1)) {
            for (int i = 1; i < 11; i++) {
                // "fpUsedPart1" minus its last character is "fpUsedPart", which yields
                // "fpUsedPart1" through "fpUsedPart10".
                params[i - 1] = FP_USED_PART_1.substring(0, FP_USED_PART_1.length() - 1) + i;
            }
        } else if (filed.equals(PWD_USED_PART_1)) {
            for (int i = 1; i < 11; i++) {
                params[i - 1] = PWD_USED_PART_1.substring(0, PWD_USED_PART_1.length() - 1) + i;
            }
        } else if (filed.equals(CARD_USED_PART_1)) {
            for (int i = 1; i < 11; i++) {
                params[i - 1] = CARD_USED_PART_1.substring(0, CARD_USED_PART_1.length() - 1) + i;
            }
        }
        StringBuilder sb = new StringBuilder();
        // Each field becomes a binary string padded to 16 characters and then reversed, so bit 0
        // comes first. Example: 5 gives "101", which pads to "0000000000000101" and reverses to
        // "1010000000000000".
        String str_1 = createFullFinger(Integer.toBinaryString(getInt(params[0])));
        sb.append(str_1);
        sb.reverse();
        str_1 = sb.toString();
        sb.delete(0, sb.length());
        String str_2 = createFullFinger(Integer.toBinaryString(getInt(params[1])));
        sb.append(str_2);
        sb.reverse();
        str_2 = sb.toString();
        sb.delete(0, sb.length());
        String str_3 = createFullFinger(Integer.toBinaryString(getInt(params[2])));
        sb.append(str_3);
        sb.reverse();
        str_3 = sb.toString();
        sb.delete(0, sb.length());
        String str_4 = createFullFinger(Integer.toBinaryString(getInt(params[3])));
        sb.append(str_4);
        sb.reverse();
        str_4 = sb.toString();
        sb.delete(0, sb.length());
        String str_5 = createFullFinger(Integer.toBinaryString(getInt(params[4])));
        sb.append(str_5);
        sb.reverse();
        str_5 = sb.toString();
        sb.delete(0, sb.length());
        String str_6 = createFullFinger(Integer.toBinaryString(getInt(params[5])));
        sb.append(str_6);
        sb.reverse();
        str_6 = sb.toString();
        sb.delete(0, sb.length());
        String str_7 = createFullFinger(Integer.toBinaryString(getInt(params[6])));
        sb.append(str_7);
        sb.reverse();
        str_7 = sb.toString();
        sb.delete(0, sb.length());
        String str_8 = createFullFinger(Integer.toBinaryString(getInt(params[7])));
        sb.append(str_8);
        sb.reverse();
        str_8 = sb.toString();
        sb.delete(0, sb.length());
        String str_9 = createFullFinger(Integer.toBinaryString(getInt(params[8])));
        sb.append(str_9);
        sb.reverse();
        str_9 = sb.toString();
        sb.delete(0, sb.length());
        String str_10 = createFullFinger(Integer.toBinaryString(getInt(params[9])));
        sb.append(str_10);
        sb.reverse();
        str_10 = sb.toString();
        sb.delete(0, sb.length());
        // The leading "0" makes positions 1-based: bit b of field k lands at index 16*(k-1)+b+1.
        // Example: 5 in field 1 gives 1 and 3, and 1 in field 2 gives 17. Each field is assumed to
        // fit in 16 bits; a wider value lengthens its segment and shifts every later position.
        String finger = "0" + str_1 + str_2 + str_3 + str_4 + str_5 + str_6 + str_7 + str_8 + str_9 + str_10;
        List<Integer> fingerList = new ArrayList<>();
        // Collects the index of every '1' in ascending order; if all ten fields are 0, the list is
        // empty.
        for (int i = 0; i < finger.length(); i++) {
            if (finger.charAt(i) == '1') {
                fingerList.add(i);
            }
        }
        return fingerList;
    }

    /**
     * 删除卡片
     */
    public void deletCard(int key, UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The slot number goes out as a decimal string under cardSN, with operateType "1"; deletFp
        // and deletPwd follow the same shape with their own key and group name.
        map.put(OPERATE_TYPE, NUM_ONE);
        map.put(CARD_SN, key + "");
        LogUtil.d(TAG, "删除卡片：" + map.toString());
        controlGroup(DELETE_CARD, map, callBack);
    }

    /**
     * 删除指纹
     */
    public void deletFp(int key, UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Same layout as deletCard, keyed by fpSN and sent as the deleteFp group.
        map.put(OPERATE_TYPE, NUM_ONE);
        map.put(FP_SN, key + "");
        LogUtil.d(TAG, "删除指纹：" + map.toString());
        controlGroup(DELETE_FP, map, callBack);
    }

    /**
     * 删除密码
     */
    public void deletPwd(int key, UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Same layout as deletCard, keyed by pwdSN and sent as the deletePwd group.
        map.put(OPERATE_TYPE, NUM_ONE);
        map.put(PWD_SN, key + "");
        LogUtil.d(TAG, "删除密码：" + map.toString());
        controlGroup(DELETE_PWD, map, callBack);
    }

    /**
     * 获取常开状态
     */
    public boolean getAlwayOpenStatus() {
        // Reads lockNoNcMode through getBoolean, so a missing value reports false.
        return getBoolean(NONC_MODE);
    }

    /**
     * 获取电量
     */
    public int getBattery() {
        // 0 both when the lock reports 0 and when no battery value is known.
        return getInt(BATTERY);
    }

    /**
     * 获取网关id
     */
    public String getLockGatewayIdPart() {
        // The four parts are joined with no separator, and missing parts contribute nothing.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(GATEWAY_ID_PART_1))
                .append(getString(GATEWAY_ID_PART_2))
                .append(getString(GATEWAY_ID_PART_3))
                .append(getString(GATEWAY_ID_PART_4));
        return sb.toString();
    }

    /**
     * 获取锁网关版本号
     */
    public String getLockGatewayVersion() {
        StringBuilder sb = new StringBuilder();
        // Missing parts leave empty slots between the dots, for example "..".
        sb.append(getString(GATEWAY_VERSION_1))
                .append(".")
                .append(getString(GATEWAY_VERSION_2))
                .append(".")
                .append(getString(GATEWAY_VERSION_3));
        return sb.toString();
    }

    /**
     * 获取锁版本号
     */
    public String getLockVersion() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(LOCK_VERSION_1))
                .append(".")
                .append(getString(LOCK_VERSION_2))
                .append(".")
                .append(getString(LOCK_VERSION_3));
        return sb.toString();
    }

    /**
     * 获取消息提醒开关
     */
    public boolean getReminderOnOff() {
        // Returns false for every device state; no attribute is read.
        return false;
    }

    /**
     * 获取开关门状态
     */
    public boolean getOnOffStatus() {
        // Reads doorStatus through getBoolean, with false when it is unknown.
        return getBoolean(DOOR_STATUS);
    }

    /**
     * 获取音量状态
     */
    public boolean getVolumeStatus() {
        // True for any nonzero volume level, so only level 0 or a missing value counts as off.
        return getInt(VOLUME_LEVEL) != 0;
    }

    /**
     * 锁是否在线
     */
    public boolean isLockOnline() {
        // Reads onlineStatus; analysisDeviceAttributesChangeData uses it to tell a lock that is
        // online from a gateway that is online alone.
        return getBoolean(ONLINE_STATUS);
    }
}
