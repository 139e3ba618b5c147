/*
 * Drives a two-level device through command codes. Each on/off control sends one code as both key
 * and value, and each status getter checks whether the attribute stored under the on-code holds
 * that same code. Attribute snapshots arrive through analysisDeviceAttributesChangeData, which
 * keeps the map in a private field and sets a connected or offline label. Every getter reads that
 * field and falls back to false, the unit minimum or a dash placeholder when the field is null or
 * lacks the key. Temperatures use offsets that depend on getTempIsCen at each call, so encoding
 * and decoding agree only while the unit stays unchanged.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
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

public class IceBar2Device extends BaseDevice {
    /**
     * Setpoint limits per unit are 5..20 in Celsius and 41..68 in Fahrenheit. Each minimum equals
     * the offset subtracted when sending, so a setpoint at the minimum is sent as 0.
     */
    private static final int TEMP_CEN_MIN = 5;
    private static final int TEMP_CEN_MAX = 20;
    private static final int TEMP_FAN_MIN = 41;
    private static final int TEMP_FAN_MAX = 68;
    /**
     * Each command code is used as both attribute key and value. The status getters read back only
     * LIGHT_ON, LOCK, REMOVE_DEW_ON, WIND_SCROLL_ON and TEMP_CEN.
     */
    public static final String LIGHT_ON = "20o003";
    public static final String LIGHT_OFF = "20o004";
    public static final String LOCK = "20o001";
    public static final String UNLOCK = "20o002";
    public static final String REMOVE_DEW_ON = "20o00f";
    public static final String REMOVE_DEW_OFF = "20o00g";
    public static final String WIND_SCROLL_ON = "20o00d";
    public static final String WIND_SCROLL_OFF = "20o00e";
    public static final String TEMP_CEN = "20o007";
    public static final String TEMP_FAH = "20o00c";
    /**
     * The SET codes carry an offset-encoded setpoint as their value; the SHOW codes are only read,
     * for the displayed temperatures.
     */
    public static String UP_TEMP_SET ="20o008";
    public static String UP_TEMP_SHOW ="60o00h";
    public static String DOWN_TEMP_SET ="20o009";
    public static String DOWN_TEMP_SHOW ="60o00i";

    /**
     * Assigned only in analysisDeviceAttributesChangeData. It stays null until the first non-null
     * snapshot, and until then every getter returns its default.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;

    /*获取上层温度限制*/
    public static int getTempMax(boolean isCen){
        // For callers that bound setpoint choices; controlUpTemp and controlDownTemp do not
        // enforce these limits themselves.
        return isCen ? TEMP_CEN_MAX : TEMP_FAN_MAX;
    }

    /*获取上层温度下限*/
    public static int getTempMin(boolean isCen){
        return isCen ? TEMP_CEN_MIN : TEMP_FAN_MIN;
    }

    public IceBar2Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo upRoomDevice) {
        super(upSdkProtocol, upRoomDevice);

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesData) {
        if (attributesData != null) {
            // A null snapshot is skipped entirely, so the previous map and label stay in place.
            this.attributeData = attributesData;

            // STANDBY maps to the connected label, and every other status to the offline label.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    /*开关上层灯：开(True)  关(False)*/
    public void controlLight(boolean isOn, UpExecOperationResultCallBack callBack){
        if (isOn){
            // On and off use different keys, so switching off writes LIGHT_OFF and does not touch
            // the LIGHT_ON attribute. Lock, dew removal and swing follow the same pattern.
            controlSingle(LIGHT_ON, LIGHT_ON, callBack);
        }else {
            controlSingle(LIGHT_OFF, LIGHT_OFF, callBack);
        }
    }

    /*获取上层灯状态*/
    public boolean getLightStatus(){
        if (attributeData != null){
            UpSdkDeviceAttribute attribute = attributeData.get(LIGHT_ON);
            if (attribute != null){
                String value = attribute.getValue();
                // True only when the value under LIGHT_ON equals the LIGHT_ON code itself; any
                // other value reads as off.
                if (!TextUtils.isEmpty(value) && value.equals(LIGHT_ON)){
                    return true;
                }
            }
        }

        return false;
    }

    /*开关上层锁：开(True)  关(False)*/
    public void controlLock(boolean isLock, UpExecOperationResultCallBack callBack){
        if (isLock){
            controlSingle(LOCK, LOCK, callBack);
        }else {
            controlSingle(UNLOCK, UNLOCK, callBack);
        }
    }

    /*获取上层锁状态*/
    public boolean getLockStatus(){
        if (attributeData != null){
            UpSdkDeviceAttribute attribute = attributeData.get(LOCK);
            if (attribute != null){
                String value = attribute.getValue();
                // Same rule as the light: only the LOCK code stored under the LOCK key counts as
                // locked.
                if (!TextUtils.isEmpty(value) && value.equals(LOCK)){
                    return true;
                }
            }
        }

        return false;
    }

    /*开关上层除露：开(True)  关(False)*/
    public void controlRemoveDew(boolean isRemove, UpExecOperationResultCallBack callBack){
        if (isRemove){
            controlSingle(REMOVE_DEW_ON, REMOVE_DEW_ON, callBack);
        }else {
            controlSingle(REMOVE_DEW_OFF, REMOVE_DEW_OFF, callBack);
        }
    }

    /*获取上层除露状态*/
    public boolean getRemoveDewStatus(){
        if (attributeData != null){
            UpSdkDeviceAttribute attribute = attributeData.get(REMOVE_DEW_ON);
            if (attribute != null){
                String value = attribute.getValue();
                if (!TextUtils.isEmpty(value) && value.equals(REMOVE_DEW_ON)){
                    return true;
                }
            }
        }

        return false;
    }

    /*开关上层摇头：开(True)  关(False)*/
    public void controlWind(boolean isWind, UpExecOperationResultCallBack callBack){
        if (isWind){
            controlSingle(WIND_SCROLL_ON, WIND_SCROLL_ON, callBack);
        }else {
            controlSingle(WIND_SCROLL_OFF, WIND_SCROLL_OFF, callBack);
        }
    }

    /*获取摇头状态*/
    public boolean getWindStatus(){
        if (attributeData != null){
            UpSdkDeviceAttribute attribute = attributeData.get(WIND_SCROLL_ON);
            if (attribute != null){
                String value = attribute.getValue();
                if (!TextUtils.isEmpty(value) && value.equals(WIND_SCROLL_ON)){
                    return true;
                }
            }
        }

        return false;
    }

    /*获取上层是否是摄氏温度：摄氏温度(True)  华氏温度(False)*/
    public boolean getTempIsCen(){
        if (attributeData != null){
            UpSdkDeviceAttribute attribute = attributeData.get(TEMP_CEN);
            if (attribute != null){
                String value = attribute.getValue();
                // If the TEMP_CEN attribute is absent or holds another value, the unit counts as
                // Fahrenheit. Before any data arrives, conversions therefore use the Fahrenheit
                // offsets.
                if (!TextUtils.isEmpty(value) && value.equals(TEMP_CEN)){
                    return true;
                }
            }
        }

        return false;
    }

    /*上层温度控制*/
    public void controlUpTemp(int targetTemp, UpExecOperationResultCallBack callBack){
        // A Celsius target of 12 is sent as "7", and a Fahrenheit target of 50 as "9".
        // Out-of-range targets are not rejected.
        int cmdTemp = getTempIsCen() ? targetTemp - 5 : targetTemp - 41; //摄氏度需要减5华氏度需要减41
        controlSingle(UP_TEMP_SET, String.valueOf(cmdTemp), callBack);
    }

    /*获取上层设置温度*/
    public int getUpTempSet(){
        int cmdTemp = 0;
        if (attributeData != null){
            UpSdkDeviceAttribute attribute = attributeData.get(UP_TEMP_SET);
            if (attribute != null){
                String value = attribute.getValue();
                if (!TextUtils.isEmpty(value)){
                    cmdTemp = Integer.valueOf(value);
                }
            }
        }
        // Reverses the send offset: a stored "7" reads back as 12 in Celsius or 48 in Fahrenheit.
        // A missing value gives 0 plus the offset, i.e. 5 or 41, the unit minimum.
        cmdTemp = getTempIsCen() ? cmdTemp+5 : cmdTemp+41;

        return cmdTemp;
    }

    /*获取上层显示温度*/
    public String getUpTempShow(){
        // The dash placeholder is returned whenever the map, attribute or value is missing.
        String temp = "——";
        if (attributeData != null){
            UpSdkDeviceAttribute attribute = attributeData.get(UP_TEMP_SHOW);
            if (attribute != null){
                String value = attribute.getValue();
                if (!TextUtils.isEmpty(value)){
                    // Display uses different offsets from the setpoint: value minus 7 with a ℃
                    // suffix, or value minus 20 with ℉. For example, "15" gives "8℃" or "-5℉". A
                    // non-numeric value throws NumberFormatException.
                    temp = getTempIsCen() ? String.valueOf(Integer.valueOf(value)-7)+"℃" :
                            String.valueOf(Integer.valueOf(value)-20) + "℉";
                }
            }
        }

        return temp;
    }

    /*下层温度控制*/
    public void controlDownTemp(int targetTemp, UpExecOperationResultCallBack callBack){
        // The lower level uses the same encoding as the upper: the unit minimum is subtracted
        // before sending.
        int cmdTemp = getTempIsCen() ? targetTemp - 5 : targetTemp - 41; //摄氏度需要减5华氏度需要减41
        controlSingle(DOWN_TEMP_SET, String.valueOf(cmdTemp), callBack);
    }

    /*获取下层设置温度*/
    public int getDownTempSet(){
        int cmdTemp = 0;
        if (attributeData != null){
            UpSdkDeviceAttribute attribute = attributeData.get(DOWN_TEMP_SET);
            if (attribute != null){
                String value = attribute.getValue();
                if (!TextUtils.isEmpty(value)){
                    cmdTemp = Integer.valueOf(value);
                }
            }
        }
        // A stored value gets the same add-back as getUpTempSet, so a missing value yields the
        // unit minimum.
        cmdTemp = getTempIsCen() ? cmdTemp+5 : cmdTemp+41;

        return cmdTemp;
    }

    /*获取下层显示温度*/
    public String getDownTempShow(){
        String temp = "——";
        if (attributeData != null){
            UpSdkDeviceAttribute attribute = attributeData.get(DOWN_TEMP_SHOW);
            if (attribute != null){
                String value = attribute.getValue();
                if (!TextUtils.isEmpty(value)){
                    // Same display offsets and suffixes as getUpTempShow.
                    temp = getTempIsCen() ? String.valueOf(Integer.valueOf(value)-7)+"℃" :
                                    String.valueOf(Integer.valueOf(value)-20) + "℉";
                }
            }
        }

        return temp;
    }

    /*sdk底层函数调用方式为一个参数时使用的响应函数*/
    private void controlSingle(String attribute, String value, UpExecOperationResultCallBack callBack){
        // With an empty attribute or value this returns without calling callBack, so the caller
        // gets no result. No online check is made before sending.
        if (TextUtils.isEmpty(attribute) || TextUtils.isEmpty(value))
            return;

        LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        data.put(attribute, value);

        // The inner callback only relays the result to the caller's callBack.
        execDeviceOperation(data, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upWashDevice) {
                callBack.onResult(upWashDevice);
            }
        });
    }
}
