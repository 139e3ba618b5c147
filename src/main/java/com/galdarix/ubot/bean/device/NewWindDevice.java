/*
 * Holds the state of a fresh-air unit and supplies the option lists and resource IDs its control
 * screen uses. While the device is STANDBY, analysisDeviceAttributesChangeData copies power,
 * indoor air quality, temperature, running mode, wind speed, target air quality, heat exchange and
 * child lock from the reported attribute map. It then sets modeIndex and windIndex by finding the
 * cached mode and speed strings in modeValue and windValue. The get...List methods walk those same
 * value lists, so each returned list lines up position by position with its value list and with
 * the indexes. execDevicePower toggles power from the cached flag.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewWindDevice extends BaseDevice {
    /**
     * Keys of the reported attribute map; M_ON_OFF is also the key of the power command.
     */
    public static final String M_ON_OFF = "onOffStatus";
    public static final String M_RUNNING_MODE = "runningMode";
    public static final String M_WIND_SPEED = "windSpeed";
    public static final String M_INDOOR_TEMPERATURE = "indoorTemperature";
    public static final String M_INDOOR_AIR_QUALITY = "indoorAirQuality";
    public static final String M_HEAT_EXCHANGE = "heatExchangeStatus";
    public static final String M_LOCK_STATUS = "lockStatus";
    public static final String M_TARGET_AIR_QUALIT = "targetAirQuality";


    /**
     * Raw string values as reported; each keeps its last value whenever its attribute is missing
     * or empty.
     */
    private String runMode;
    private String windSpeed;
    private String airQuality;
    /**
     * currentairQuality holds the reported indoor quality, while airQuality holds the target
     * quality.
     */
    private String currentairQuality;

    private boolean hotChangeOpen;
    private boolean childLock;
    /**
     * Indoor temperature stored with a ℃ suffix, e.g. "24" is stored as "24℃".
     */
    private String airTemperature;
    /**
     * Option value lists that set the order of the UI lists; the constructor fills them once and
     * the getters return the fields themselves, so a caller that modifies one changes every later
     * lookup and list built from it.
     */
    private ArrayList<String> modeValue = new ArrayList<String>();
    private ArrayList<String> windValue = new ArrayList<String>();
    private ArrayList<String> lockValue = new ArrayList<String>();
    /**
     * Position of runMode in modeValue and of windSpeed in windValue; each is 0 until a match is
     * found and stays unchanged when the cached value matches no entry.
     */
    private int modeIndex;
    private int windIndex;

    public int getModeIndex() {
        return modeIndex;
    }

    public int getWindIndex() {
        return windIndex;
    }

    public ArrayList<String> getModeValue() {

        return modeValue;
    }

    public ArrayList<String> getWindValue() {
        return windValue;
    }

    public ArrayList<String> getLockValue() {
        return lockValue;
    }

    public boolean isHotChangeOpen() {
        return hotChangeOpen;
    }

    public void setHotChangeOpen(boolean hotChangeOpen) {
        this.hotChangeOpen = hotChangeOpen;
    }

    public boolean isChildLock() {
        return childLock;
    }

    public void setChildLock(boolean childLock) {
        this.childLock = childLock;
    }

    public String getRunMode() {
        return runMode;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public String getCurrentairQuality() {
        return currentairQuality;
    }

    public void setCurrentairQuality(String currentairQuality) {
        this.currentairQuality = currentairQuality;
    }

    public String getAirTemperature() {
        return airTemperature;
    }

    public void setAirTemperature(String airTemperature) {
        this.airTemperature = airTemperature;
    }

    /**
     * Wire values shared by the power, mode, wind, heat exchange and lock attributes.
     */
    public static final String VALUE_ZERO = "0";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_THREE = "3";
    public static final String VALUE_FOR = "4";
    public static final String VALUE_FIVE = "5";
    public static final String VALUE_SIX = "6";
    public static final String VALUE_SEVEN = "7";



    /**
     * Fixes the option orders: modes "0","1"; wind "0","1","2", which the name lookups map to
     * high, middle and low; lock "1" then "0", so open comes first.
     */
    public NewWindDevice(UpSdkProtocol protocol, RoomDeviceInfo deviceInfo) {
        super(protocol, deviceInfo);
        modeValue.add(VALUE_ZERO);
        modeValue.add(VALUE_ONE);
        windValue.add(VALUE_ZERO);
        windValue.add(VALUE_ONE);
        windValue.add(VALUE_TWO);
        lockValue.add(VALUE_ONE);
        lockValue.add(VALUE_ZERO);

    }


    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(
            Map<String, UpSdkDeviceAttribute> attrsStatusData) {
        // A null map leaves all state and both indexes untouched.
        if (attrsStatusData != null) {
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                UpSdkDeviceAttribute power = attrsStatusData.get(M_ON_OFF);
                String powerValue = null;
                if (power != null) {
                    powerValue = power.getValue();
                }
                // Power is on for "true" in any letter case (through Boolean.valueOf) or for "1".
                // An absent attribute or any other value turns it off, whereas the fields below
                // keep their previous value when their attribute is missing.
                if (powerValue != null
                        && (Boolean.valueOf(powerValue) || powerValue
                                .equals(VALUE_ONE))) {
                    setPowerOn(true);
                } else {
                    setPowerOn(false);
                }
                UpSdkDeviceAttribute currentA = attrsStatusData.get(M_INDOOR_AIR_QUALITY);
                String currentV = null;
                if (currentA != null) {
                    currentV = currentA.getValue();
                }
                if (!TextUtils.isEmpty(currentV)) {
                    setCurrentairQuality(currentV);
                }
                UpSdkDeviceAttribute tempA = attrsStatusData.get(M_INDOOR_TEMPERATURE);
                String tempV = null;
                if (tempA != null) {
                    tempV = tempA.getValue();
                }
                if (!TextUtils.isEmpty(tempV)) {
                    // Stored with the degree suffix, so getAirTemperature returns display text
                    // rather than a number.
                    setAirTemperature(tempV + "℃");
                }
                UpSdkDeviceAttribute runA = attrsStatusData.get(M_RUNNING_MODE);
                String model = null;
                if (runA != null) {
                    model = runA.getValue();
                }
                if (!TextUtils.isEmpty(model)) {
                    setRunMode(model);
                }
                // 风速
                UpSdkDeviceAttribute windA = attrsStatusData.get(M_WIND_SPEED);
                String wind = null;
                if (windA != null) {
                    wind = windA.getValue();
                }
                if (!TextUtils.isEmpty(wind)) {
                    setWindSpeed(wind);
                }
                UpSdkDeviceAttribute airA = attrsStatusData
                        .get(M_TARGET_AIR_QUALIT);
                String airValue = null;
                if (airA != null) {
                    airValue = airA.getValue();
                }
                if (!TextUtils.isEmpty(airValue)) {
                    setAirQuality(airValue);
                }

                // 换热状态
                UpSdkDeviceAttribute change = attrsStatusData.get(M_HEAT_EXCHANGE);
                String changeValue = null;
                if (change != null) {
                    changeValue = change.getValue();
                }

                // Only "1" and "0" change the flag; any other non-empty value leaves it as it was.
                if (!TextUtils.isEmpty(changeValue)) {
                    if (VALUE_ONE.equals(changeValue)) {
                        setHotChangeOpen(true);
                    } else if (VALUE_ZERO.equals(changeValue)) {
                        setHotChangeOpen(false);
                    }
                }

                // 锁
                if (attrsStatusData.containsKey(M_LOCK_STATUS)) {
                    UpSdkDeviceAttribute lockInfo = attrsStatusData
                            .get(M_LOCK_STATUS);
                    String lock = lockInfo.getValue();
                    if (VALUE_ONE.equals(lock)) {
                        setChildLock(true);
                    } else if (VALUE_ZERO.equals(lock)) {
                        setChildLock(false);
                    }
                }

                // Display label from the power flag just computed, or the offline string when the
                // device is not STANDBY.
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
            // Runs even when the device is not STANDBY, using the last cached strings. Example:
            // runMode "1" gives modeIndex 1 and windSpeed "2" gives windIndex 2; a null or
            // unlisted value skips the assignment, because equals on a list item returns false,
            // and the earlier index stays.
            for (int index = 0; index < modeValue.size(); index++) {
                String item = modeValue.get(index);
                if (item.equals(this.runMode)) {
                    modeIndex = index;
                    break;
                }
            }
            for (int index = 0; index < windValue.size(); index++) {
                String item = windValue.get(index);
                if (item.equals(this.windSpeed)) {
                    windIndex = index;
                    break;
                }
            }
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        // The toggle writes "0" to turn off and "1" to turn on, and "1" is one of the values the
        // power parsing accepts as on.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (isPowerOn()) {
            map.put(M_ON_OFF, VALUE_ZERO);
        } else {
            map.put(M_ON_OFF, VALUE_ONE);
        }
        execDeviceOperationOneParams(map, null, false, callBack);
    }

    /**
     * The mode lookups share one rule: "0" and "1" each pick their own resource, and any other
     * string falls back to the "0" resource. value must be non-null, since equals is called on it.
     */
    public int getModeSelectIcon(String value) {
        if (value.equals(VALUE_ZERO)) {
            return R.drawable.auto_open_1;
        } else if (value.equals(VALUE_ONE)) {
            return R.drawable.manual_open;
        }
        return R.drawable.auto_open_1;
    }

    /**
     * Builds one entry per modeValue item, so index i of the result belongs to modeValue.get(i)
     * and lines up with modeIndex.
     */
    public ArrayList<Integer> getModeSelectIconList() {
        ArrayList<Integer> outList = new ArrayList<Integer>();
        for (String item : modeValue) {
            outList.add(getModeSelectIcon(item));
        }
        return outList;
    }

    public int getModeName(String value) {
        if (value.equals(VALUE_ZERO)) {
            return R.string._auto;
        } else if (value.equals(VALUE_ONE)) {
            return R.string._manual;
        }
        return R.string._auto;

    }

    /**
     * Icons for an unselected mode option, in contrast to the selected ones from
     * getModeSelectIcon.
     */
    public int getModeNormalIcon(String value) {
        if (value.equals(VALUE_ZERO)) {
            return R.drawable.auto_close_a;
        } else if (value.equals(VALUE_ONE)) {
            return R.drawable.manual_close;
        }
        return R.drawable.auto_close_a;
    }

    public int getModeIcon(String value) {
        if (value.equals(VALUE_ZERO)) {
            return R.drawable.auto_choice_1;
        } else if (value.equals(VALUE_ONE)) {
            return R.drawable.manual_choice;
        }
        return R.drawable.auto_choice_1;
    }

    /**
     * Name resource IDs in modeValue order: _auto for "0", then _manual for "1".
     */
    public ArrayList<Integer> getModeNameList() {
        ArrayList<Integer> outList = new ArrayList<Integer>();
        for (String item : modeValue) {
            outList.add(getModeName(item));
        }
        return outList;
    }

    public ArrayList<Integer> getModeNormalIconList() {
        ArrayList<Integer> outList = new ArrayList<Integer>();
        for (String item : modeValue) {
            outList.add(getModeNormalIcon(item));
        }
        return outList;
    }

    /**
     * The wind lookups map "2" to the low, "1" to the middle and "0" to the high resource, and
     * unknown strings fall back to low; value must be non-null.
     */
    public int getWindSelectIcon(String value) {
        if (value.equals(VALUE_TWO)) {
            return R.drawable.lowwind_open;
        } else if (value.equals(VALUE_ONE)) {
            return R.drawable.midwind_open;
        } else if (value.equals(VALUE_ZERO)) {
            return R.drawable.hightwind_open;
        }
        return R.drawable.lowwind_open;
    }

    public ArrayList<Integer> getWindSelectIconList() {
        ArrayList<Integer> outList = new ArrayList<Integer>();
        for (String item : windValue) {
            outList.add(getWindSelectIcon(item));
        }
        return outList;
    }

    public int getWindNormalIcon(String value) {
        if (value.equals(VALUE_TWO)) {
            return R.drawable.lowwind_close;
        } else if (value.equals(VALUE_ONE)) {
            return R.drawable.midwind_close;
        } else if (value.equals(VALUE_ZERO)) {
            return R.drawable.hightwind_close;
        }
        return R.drawable.lowwind_close;
    }

    public int getWindIcon(String value) {
        if (value.equals(VALUE_TWO)) {
            return R.drawable.lowwind_choice;
        } else if (value.equals(VALUE_ONE)) {
            return R.drawable.midwind_choice;
        } else if (value.equals(VALUE_ZERO)) {
            return R.drawable.hightwind_choice;
        }
        return R.drawable.lowwind_choice;
    }

    public int getWindName(String value) {
        if (value.equals(VALUE_TWO)) {
            return R.string._low_wind;
        } else if (value.equals(VALUE_ONE)) {
            return R.string._middle_wind;
        } else if (value.equals(VALUE_ZERO)) {
            return R.string._high_wind;
        }
        return R.string._low_wind;
    }

    /**
     * With windValue "0","1","2" this yields the high, middle and low names in that order, lined
     * up with windIndex.
     */
    public ArrayList<Integer> getWindNameList() {
        ArrayList<Integer> nameList = new ArrayList<Integer>();
        for (String item : windValue) {
            nameList.add(getWindName(item));
        }
        return nameList;
    }

    /**
     * Unselected wind icons in the same high, middle, low order.
     */
    public ArrayList<Integer> getWindNormalIconList() {
        ArrayList<Integer> outList = new ArrayList<Integer>();
        for (String item : windValue) {
            outList.add(getWindNormalIcon(item));
        }
        return outList;
    }
    /**
     * An unknown value gets a third icon, tongsuo, rather than the open or close one.
     */
    public int getLockIcon(String value) {
        if (value.equals("1")) {
            return R.drawable.tongsuo_open;//打开子锁按钮
        } else if (value.equals("0")) {
            return R.drawable.tongsuo_close2;//关闭子锁按钮
        }
        return R.drawable.tongsuo;
    }
    /**
     * Unlike the icon lookup, an unknown value falls back to the open name.
     */
    public int getLockName(String value) {
        if (value.equals("1")) {
            return R.string._child_lock_open;//打开子锁
        } else if (value.equals("0")) {
            return R.string._child_lock_close;//关闭子锁
        }
        return R.string._child_lock_open;
    }
    /**
     * Ordered like lockValue, so the open icon comes first and the close icon second.
     */
    public ArrayList<Integer> getLockNormalIconList() {
        ArrayList<Integer> outList = new ArrayList<Integer>();
        for (String item : lockValue) {
            outList.add(getLockIcon(item));
        }
        return outList;
    }
    /**
     * Yields _child_lock_open then _child_lock_close for the default lockValue.
     */
    public ArrayList<Integer> getLockNameList() {
        ArrayList<Integer> nameList = new ArrayList<Integer>();
        for (String item : lockValue) {
            nameList.add(getLockName(item));
        }
        return nameList;
    }
    /**
     * Collapses six levels into three bands: "0" and "1" give nwind_you, "2" and "3" give
     * nwind_liang, and "4" and "5" give nwind_cha. Any other string leaves flag at -1 and falls
     * through to nwind_you. A null value throws, because a switch on a String calls its hashCode.
     */
    public int getAirQualityIcon(String value) {
        int flag = -1;
        switch (value) {
            case "0":
                flag = 0;
                break;
            case "1":
                flag = 1;
                break;
            case "2":
                flag = 2;
                break;
            case "3":
                flag = 3;
                break;
            case "4":
                flag = 4;
                break;
            case "5":
                flag = 5;
                break;
            default:
                break;
        }
        switch (flag) {
            case 0:
            case 1:
                return R.drawable.nwind_you;
            case 2:
            case 3:
                return R.drawable.nwind_liang;
            case 4:
            case 5:
                return R.drawable.nwind_cha;
        }
        return R.drawable.nwind_you;
    }
    /**
     * Uses the same banding as getAirQualityIcon: "3" sets flag 3 and returns good, while "7"
     * returns excellent by default.
     */
    public int getAirQualityName(String value) {
        int flag = -1;
        switch (value) {
            case "0":
                flag = 0;
                break;
            case "1":
                flag = 1;
                break;
            case "2":
                flag = 2;
                break;
            case "3":
                flag = 3;
                break;
            case "4":
                flag = 4;
                break;
            case "5":
                flag = 5;
                break;
            default:
                break;
        }
        switch (flag) {
            case 0:
            case 1:
                return R.string.excellent;
            case 2:
            case 3:
                return R.string.good;
            case 4:
            case 5:
                return R.string.bad;
        }
        return R.string.excellent;
    }
}
