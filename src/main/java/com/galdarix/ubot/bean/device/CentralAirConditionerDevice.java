/*
 * Models a central air conditioner on top of BaseDevice, caching its power, mode, wind speed,
 * temperatures and child-lock state for the UI. The constructor picks, by device type id, which
 * operation-mode and wind-speed codes the device offers and whether is70Device is set.
 * Attribute-change callbacks copy values from the SDK attribute map into cached fields and find
 * where the current mode and wind codes sit in those code lists. The UI reads the code lists and
 * turns each code into drawable and string resources through parallel list builders, so index i in
 * any built list matches code i. execDevicePower toggles power using the text format that
 * is70Device selects.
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

public class CentralAirConditionerDevice extends BaseDevice {
    public CentralAirConditionerDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
        // is70Device is false only for this first type id; every other id, unknown ones included,
        // sets it true, which changes the power command format and the meaning of mode codes "2"
        // and "4".
        if (getTypeId().equals("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140")) {
            is70Device = false;
        } else {
            is70Device = true;
        }
        // The order of codes in each branch is the order the UI shows them and the base for
        // modeIndex and windIndex. For example, with the second type id, wind code "0" sits at
        // index 3, so an auto wind report gives windIndex 3. An unmatched type id leaves both
        // lists empty, so every built icon or name list is empty too.
        if (getTypeId().equals("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140")) {
            modeValue.add("0");
            modeValue.add("1");
            modeValue.add("2");
            modeValue.add("3");
            modeValue.add("4");
            windValue.add("0");
            windValue.add("1");
            windValue.add("2");
            windValue.add("3");
        } else if (getTypeId().equals("201c80c70c50031c031367d2699928000000af955d41f5882363bab293393740")) {
            modeValue.add("0");
            modeValue.add("1");
            modeValue.add("4");
            modeValue.add("6");
            modeValue.add("2");
            modeValue.add("32");
            modeValue.add("33");
            modeValue.add("34");
            windValue.add("1");
            windValue.add("2");
            windValue.add("3");
            windValue.add("0");
        } else if (getTypeId().equals("201c80c70c50031c031392280a594c000000ce3f2eef3953a749d9351231f840")) {
            modeValue.add("0");
            modeValue.add("1");
            modeValue.add("4");
            modeValue.add("6");
            modeValue.add("2");
            windValue.add("1");
            windValue.add("3");
        } else if (getTypeId().equals("201c80c70c50031c0313580ddeb558000000a0908ef5d1640ae3d0d0a0459140")) {
            modeValue.add("0");
            modeValue.add("1");
            modeValue.add("4");
            modeValue.add("6");
            modeValue.add("2");
            windValue.add("1");
            windValue.add("2");
            windValue.add("3");
        } else if (getTypeId().equals("201c80c70c50031c0313580ddeb558000000ba3910087b9d11fa7472ed0cc140")) {
            modeValue.add("1");
            modeValue.add("4");
            modeValue.add("6");
            modeValue.add("2");
            windValue.add("1");
            windValue.add("2");
            windValue.add("3");
        } else if (getTypeId().equals("201c80c70c50031c0313580ddeb5580000004f32bd69d408406108058c02cb40")) {
            modeValue.add("1");
            modeValue.add("4");
            modeValue.add("6");
            windValue.add("1");
            windValue.add("2");
            windValue.add("3");
        } else if (getTypeId().equals("201c80c70c50031c0313580ddeb558000000b8425fdf46a4cf3f3b2366a7f640")) {
            modeValue.add("1");
            modeValue.add("4");
            modeValue.add("6");
            modeValue.add("32");
            modeValue.add("33");
            windValue.add("1");
            windValue.add("2");
            windValue.add("3");
        } else if (getTypeId().equals("201c80c70c50031c0313580ddeb558000000504408ba092de5dcc93a8d501b40")) {
            modeValue.add("1");
            modeValue.add("4");
            modeValue.add("6");
            modeValue.add("2");
            windValue.add("1");
            windValue.add("2");
            windValue.add("3");
            windValue.add("5");
        }
        // Lock codes are the same for every type id, with "1" first, so the lock lists built from
        // them show open before closed.
        lockValue.add("1");
        lockValue.add("0");
    }

    public static final String KEY_SWITCH = "onOffStatus";
    public static final String KEY_WIND_SPEED = "windSpeed";
    public static final String KEY_OPERATION_MODE = "operationMode";
    public static final String KEY_TARGER_TEMP = "targetTemperature";
    public static final String KEY_INDOOR_TEMP = "indoorTemperature";
    public static final String KEY_LOCK_STATUS = "lockStatus";

    public static final String VALUE_ONE = "1";

    public static final String VALUE_TWO = "2";
    public static final String VALUE_THREE = "3";
    public static final String VALUE_FOR = "4";
    public static final String VALUE_FIVE = "5";
    public static final String VALUE_SIX = "6";
    public static final String VALUE_ZERO = "0";
    public static final String VALUE_THIRTYTWO = "32";
    public static final String VALUE_THIRTYTHREE = "33";
    public static final String VALUE_THIRTYFOUR = "34";


    /**
     * Both codes stay "0" until the first attribute report that carries them.
     */
    private String mode = VALUE_ZERO;
    private String wind = VALUE_ZERO;
    /**
     * Both temperatures stay 16 until a report brings a value that parses as an integer.
     */
    private int targetTemp = 16;
    private int indoorTemp = 16;
    private boolean lockStatus;
    /**
     * Both indexes start at 0, which points at the first code, and change only when a reported
     * code matches an entry.
     */
    private int windIndex;
    private int modeIndex;
    private ArrayList<String> modeValue = new ArrayList<>();
    private ArrayList<String> windValue = new ArrayList<>();
    private ArrayList<String> lockValue = new ArrayList<>();
    /**
     * Set only in the constructor, from the type id.
     */
    private boolean is70Device = false;

    /**
     * Alarm reports are ignored for this device.
     */
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesMap) {
        if (attributesMap != null) {
//            提取电源状态
            String onOff = null;
            if (attributesMap.get(KEY_SWITCH) != null) {
                onOff = attributesMap.get(KEY_SWITCH).getValue();
            }
            // Power is on only for "true" in any case, via Boolean.valueOf, or for "1". A missing
            // key keeps the cached power state; any other text means off. This accepts both
            // command formats sent by execDevicePower.
            if (onOff != null) {
                setPowerOn(!(onOff == null || !(Boolean.valueOf(onOff) || onOff.equals("1"))));
            }
//            设置设备状态
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                if (isPowerOn()) {
                    setCommonState("开机");
                } else {
                    setCommonState("关机");
                }
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
//            提取其他参数

            if (attributesMap.get(KEY_OPERATION_MODE) != null) {
                mode = attributesMap.get(KEY_OPERATION_MODE).getValue();
            }
            if (attributesMap.get(KEY_WIND_SPEED) != null) {
                wind = attributesMap.get(KEY_WIND_SPEED).getValue();
            }
            if (attributesMap.get(KEY_TARGER_TEMP) != null) {
                // A value that fails to parse as an integer, such as "26.5" or an empty string, is
                // dropped and the previous target temperature is kept.
                try {
                    targetTemp = Integer.parseInt(attributesMap.get(KEY_TARGER_TEMP).getValue());
                } catch (Exception e) {

                }
            }

            if (attributesMap.get(KEY_INDOOR_TEMP) != null) {
                try {
                    // Same rule as the target temperature: text that does not parse keeps the last
                    // good reading.
                    indoorTemp = Integer.parseInt(attributesMap.get(KEY_INDOOR_TEMP).getValue());
                } catch (Exception e) {

                }
            }
            if (attributesMap.get(KEY_LOCK_STATUS) != null) {
                try {
                    // True for "true" in any case or for "1" (lock on); anything else, null
                    // included, gives false.
                    String lockText = attributesMap.get(KEY_LOCK_STATUS).getValue();
                    lockStatus = Boolean.parseBoolean(lockText) || VALUE_ONE.equals(lockText);
                } catch (Exception e) {

                }
            }
            // The first matching code wins. For example, with the second type id, mode "2" gives
            // modeIndex 4. If no code matches, modeIndex keeps its previous value.
            for (int i = 0; i < modeValue.size(); i++) {
                if (modeValue.get(i).equals(mode)) {
                    modeIndex = i;
                    break;
                }
            }
            // The return ends the method at the first match; it is the last step, so nothing after
            // it is skipped. If no code matches, windIndex keeps its previous value.
            for (int i = 0; i < windValue.size(); i++) {
                if (windValue.get(i).equals(wind)) {
                    windIndex = i;
                    return;
                }
            }

        }
    }


    @Override
    public void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        // The command has a single key. The new value is the opposite of the cached power state,
        // so a stale cache sends the same value as the device's current state.
        LinkedHashMap<String, String> command = new LinkedHashMap<>();
        if (isPowerOn()) {
            // is70Device devices take "true"/"false" text, the first type id takes "1"/"0".
            // analysisDeviceAttributesChangeData reads both forms back.
            if (is70Device) {
                command.put(KEY_SWITCH, "false");
            } else {
                command.put(KEY_SWITCH, "0");
            }
        } else {
            if (is70Device) {
                command.put(KEY_SWITCH, "true");
            } else {
                command.put(KEY_SWITCH, "1");
            }
        }
        // Hands the one-entry command and the caller's callback to the base class operation call,
        // passing null and false as given.
        execDeviceOperationOneParams(command, null, false, upExecOperationResultCallBack);
    }


    //    根据key值拿到对应位置的数据
    @Override
    public String getEnvironmentData(String key) {
        // The key must not be null. Indoor temperature is shown with a unit, so "24" becomes
        // "24℃", and an empty value shows the not-working text.
        if (key.equals(KEY_INDOOR_TEMP)) {
            return TextUtils.isEmpty(getTemp()) ? BaseApplication.getContext().getString(R.string.not_working) : getTemp() + "℃";
        } else {
            // Any other key returns the raw attribute text from the base class lookup. A missing
            // attribute or an empty value falls through to the not-working text.
            UpSdkDeviceAttribute mUpSdkDeviceAttribute = getAttributeByName(key);
            if (mUpSdkDeviceAttribute != null && !TextUtils.isEmpty(mUpSdkDeviceAttribute.getValue())) {
                return mUpSdkDeviceAttribute.getValue();
            }

        }
        return BaseApplication.getContext().getString(R.string.not_working);
    }

    public String getMode() {
        // Reads the live attribute map, not the cached mode field, so it returns "" when no mode
        // has been reported, and setMode does not change what it returns.
        UpSdkDeviceAttribute attribute = getAttributeMap().get(KEY_OPERATION_MODE);
        return (attribute == null) ? "" : attribute.getValue();
    }

    public String getWind() {
        // Returns the cached wind code, which is "0" until a report carries a wind speed.
        return wind;
    }

    public String getTemp() {
        // Returns the raw indoor temperature text, or "" when the attribute is absent.
        // getEnvironmentData relies on that "" to show the not-working text.
        UpSdkDeviceAttribute attribute = getAttributeMap().get(KEY_INDOOR_TEMP);
        return (attribute == null) ? "" : attribute.getValue();
    }

    /**
     * name must be non-null. Codes "2" and "4" swap meaning with is70Device: for those devices "2"
     * is chushi and "4" is hot, otherwise the reverse. "0" and "5" share the auto icon, "3" and
     * "6" share the wind icon, and any unknown code falls back to the cold icon. The three other
     * mode mappings below use the same branches and must stay in step with this one.
     */
    public int getModeIcon(String name) {
        if (name.equals(VALUE_ZERO)) {
            return R.drawable.auto_choice_1;
        } else if (name.equals(VALUE_ONE)) {
            return R.drawable.cold_choice;
        } else if (name.equals(VALUE_TWO)) {
            if (is70Device)
                return R.drawable.chushi_choice;
            return R.drawable.hot_choice;
        } else if (name.equals(VALUE_THREE)) {
            return R.drawable.wind_choice;
        } else if (name.equals(VALUE_FOR)) {
            if (is70Device)
                return R.drawable.hot_choice;
            return R.drawable.chushi_choice;
        } else if (name.equals(VALUE_FIVE)) {
            return R.drawable.auto_choice_1;
        } else if (name.equals(VALUE_SIX)) {
            return R.drawable.wind_choice;
        } else if (name.equals(VALUE_THIRTYTWO)) {
            return R.drawable.floor_heating_choice;
        } else if (name.equals(VALUE_THIRTYTHREE)) {
            return R.drawable.heating_choice;
        } else if (name.equals(VALUE_THIRTYFOUR)) {
            return R.drawable.cooling_choice;
        } else {
            return R.drawable.cold_choice;
        }
    }

    /**
     * Same code-to-mode branching as getModeIcon, returning the "open" drawable set.
     */
    public int getModeSelectIcon(String name) {
        if (name.equals(VALUE_ZERO)) {
            return R.drawable.auto_open_1;
        } else if (name.equals(VALUE_ONE)) {
            return R.drawable.cold_open;
        } else if (name.equals(VALUE_TWO)) {
            if (is70Device)
                return R.drawable.chushi_open;
            return R.drawable.hot_open;
        } else if (name.equals(VALUE_THREE)) {
            return R.drawable.wind_open;
        } else if (name.equals(VALUE_FOR)) {
            if (is70Device)
                return R.drawable.hot_open;
            return R.drawable.chushi_open;
        } else if (name.equals(VALUE_FIVE)) {
            return R.drawable.auto_open_1;
        } else if (name.equals(VALUE_SIX)) {
            return R.drawable.wind_open;
        } else if (name.equals(VALUE_THIRTYTWO)) {
            return R.drawable.floor_heating_open;
        } else if (name.equals(VALUE_THIRTYTHREE)) {
            return R.drawable.heating_open;
        } else if (name.equals(VALUE_THIRTYFOUR)) {
            return R.drawable.cooling_open;
        } else {
            return R.drawable.cold_open;
        }
    }

    /**
     * Same branching as getModeIcon, returning the "close" drawable set.
     */
    public int getModeNormalIcon(String name) {
        if (name.equals(VALUE_ZERO)) {
                return R.drawable.auto_close_a;
        } else if (name.equals(VALUE_ONE)) {
            return R.drawable.cold_close;
        } else if (name.equals(VALUE_TWO)) {
            if (is70Device)
                return R.drawable.chushi_close;
            return R.drawable.hot_close;
        } else if (name.equals(VALUE_THREE)) {
            return R.drawable.wind_close;
        } else if (name.equals(VALUE_FOR)) {
            if (is70Device)
                return R.drawable.hot_close;
            return R.drawable.chushi_close;
        } else if (name.equals(VALUE_FIVE)) {
                return R.drawable.auto_close_a;
        } else if (name.equals(VALUE_SIX)) {
            return R.drawable.wind_close;
        } else if (name.equals(VALUE_THIRTYTWO)) {
            return R.drawable.floor_heating_close;
        } else if (name.equals(VALUE_THIRTYTHREE)) {
            return R.drawable.heating_close;
        } else if (name.equals(VALUE_THIRTYFOUR)) {
            return R.drawable.cooling_close;
        } else {
            return R.drawable.cold_close;
        }
    }


    /**
     * Same branching as getModeIcon, returning the name string. An unknown code shows as cool,
     * matching the icon fallback.
     */
    public int getModeName(String name) {
        if (name.equals(VALUE_ZERO)) {
            return R.string._auto;
        } else if (name.equals(VALUE_ONE)) {
            return R.string._cool;
        } else if (name.equals(VALUE_TWO)) {
            if (is70Device)
                return R.string._chushi;
            return R.string._hot;
        } else if (name.equals(VALUE_THREE)) {
            return R.string._send_wind;
        } else if (name.equals(VALUE_FOR)) {
            if (is70Device)
                return R.string._hot;
            return R.string._chushi;
        } else if (name.equals(VALUE_FIVE)) {
            return R.string._auto;
        } else if (name.equals(VALUE_SIX)) {
            return R.string._send_wind;
        } else if (name.equals(VALUE_THIRTYTWO)) {
            return R.string._dinuan;
        } else if (name.equals(VALUE_THIRTYTHREE)) {
            return R.string._zhire_dinuan;
        } else if (name.equals(VALUE_THIRTYFOUR)) {
            return R.string._zhileng_dileng;
        } else {
            return R.string._cool;
        }
    }

    /**
     * name must be non-null. "1" is high, "2" is middle and "3" is low. "0" and "5" both map to
     * auto, and any other code falls back to low. The other three wind mappings use the same
     * branches.
     */
    public int getWindIcon(String name) {
        if (name.equals(VALUE_ONE)) {
            return R.drawable.hightwind_choice;
        } else if (name.equals(VALUE_TWO)) {
            return R.drawable.midwind_choice;
        } else if (name.equals(VALUE_THREE)) {
            return R.drawable.lowwind_choice;
        } else if (name.equals(VALUE_ZERO)) {
            return R.drawable.auto_choice;
        } else if (name.equals(VALUE_FIVE)) {
            return R.drawable.auto_choice;
        } else {
            return R.drawable.lowwind_choice;
        }
    }

    /**
     * Same wind branching as getWindIcon, returning the "open" drawable set.
     */
    public int getWindSelectIcon(String name) {
        if (name.equals(VALUE_ONE)) {
            return R.drawable.hightwind_open;
        } else if (name.equals(VALUE_TWO)) {
            return R.drawable.midwind_open;
        } else if (name.equals(VALUE_THREE)) {
            return R.drawable.lowwind_open;
        } else if (name.equals(VALUE_ZERO)) {
            return R.drawable.auto_open;
        } else if (name.equals(VALUE_FIVE)) {
            return R.drawable.auto_open;
        } else {
            return R.drawable.lowwind_open;
        }
    }

    /**
     * Same wind branching as getWindIcon, returning the "close" drawable set.
     */
    public int getWindNormalIcon(String name) {
        if (name.equals(VALUE_ONE)) {
            return R.drawable.hightwind_close;
        } else if (name.equals(VALUE_TWO)) {
            return R.drawable.midwind_close;
        } else if (name.equals(VALUE_THREE)) {
            return R.drawable.lowwind_close;
        } else if (name.equals(VALUE_ZERO)) {
            return R.drawable.auto_close;
        } else if (name.equals(VALUE_FIVE)) {
            return R.drawable.auto_close;
        } else {
            return R.drawable.lowwind_close;
        }
    }

    /**
     * Same wind branching as getWindIcon, returning the name string.
     */
    public int getWindName(String name) {
        if (name.equals(VALUE_ONE)) {
            return R.string._high_wind;
        } else if (name.equals(VALUE_TWO)) {
            return R.string._middle_wind;
        } else if (name.equals(VALUE_THREE)) {
            return R.string._low_wind;
        } else if (name.equals(VALUE_ZERO)) {
            return R.string._auto;
        } else if (name.equals(VALUE_FIVE)) {
            return R.string._auto;
        } else {
            return R.string._low_wind;
        }
    }

    public int getIndoorTemp() {
        return indoorTemp;
    }

    public int getTargetTemp() {
        return targetTemp;
    }

    public boolean getLockStatus() {
        return lockStatus;
    }

    public ArrayList<Integer> getWindNormalIconList() {
        // Builds a list parallel to windValue, so entry i matches getWindValue().get(i) and
        // windIndex. With the second type id, codes ["1","2","3","0"] give high, middle, low and
        // auto.
        ArrayList<Integer> list = new ArrayList();
        for (String wind : windValue) {
            list.add(getWindNormalIcon(wind));
        }
        return list;
    }

    public ArrayList<String> getWindValue() {
        // Returns the field itself, so a caller that edits the list changes this device's codes
        // and every list built from them afterwards.
        return windValue;
    }

    public ArrayList<Integer> getWindNameList() {
        ArrayList<Integer> list = new ArrayList<>();
        for (String wind : windValue) {
            list.add(getWindName(wind));
        }
        return list;
    }

    public ArrayList<Integer> getWindSelectIconList() {
        ArrayList<Integer> list = new ArrayList<>();
        for (String wind : windValue) {
            list.add(getWindSelectIcon(wind));
        }
        return list;
    }

    public ArrayList<String> getModeValue() {
        // Returns the live list, in the same way as getWindValue.
        return modeValue;
    }

    public ArrayList<Integer> getModeNormalIconList() {
        // Parallel to modeValue in the same order, so modeIndex selects the matching icon.
        ArrayList<Integer> list = new ArrayList();
        for (String mode : modeValue) {
            list.add(getModeNormalIcon(mode));
        }
        return list;
    }

    public ArrayList<Integer> getModeNameList() {
        // Parallel to modeValue. With the first type id, code "2" gives the hot name because
        // is70Device is false there.
        ArrayList<Integer> list = new ArrayList<>();
        for (String mode : modeValue) {
            list.add(getModeName(mode));
        }
        return list;
    }

    public ArrayList<Integer> getModeSelectIconList() {
        // Parallel to modeValue, using the "open" drawable set.
        ArrayList<Integer> list = new ArrayList<>();
        for (String mode : modeValue) {
            list.add(getModeSelectIcon(mode));
        }
        return list;
    }

    public int getWindIndex() {
        return windIndex;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public ArrayList<String> getLockValue() {
        return lockValue;
    }

    public int getLockIcon(String name) {
        // "1" gives the open lock icon and "0" the closed one. Any other code gets the plain lock
        // icon.
        if (name.equals("1")) {
            return R.drawable.tongsuo_open;
        }else if (name.equals("0")) {
            return R.drawable.tongsuo_close2;
        } else {
            return R.drawable.tongsuo;
        }
    }

    /**
     * An unknown code shows the open name, unlike getLockIcon, which has its own default drawable.
     */
    public int getLockName(String name) {
        if (name.equals("1")) {
            return R.string._child_lock_open;
        }else if (name.equals("0")) {
            return R.string._child_lock_close;
        } else {
            return R.string._child_lock_open;
        }
    }

    public ArrayList<Integer> getLockNameList() {
        // Parallel to lockValue, so with codes ["1","0"] it yields the open name, then the closed
        // name.
        ArrayList<Integer> list = new ArrayList<>();
        for (String lock : lockValue) {
            list.add(getLockName(lock));
        }
        return list;
    }

    public ArrayList<Integer> getLockNormalIconList() {
        // Parallel to lockValue, in the same open-then-closed order.
        ArrayList<Integer> list = new ArrayList<>();
        for (String lock : lockValue) {
            list.add(getLockIcon(lock));
        }
        return list;
    }

    /**
     * Only replaces the cached mode. It does not recompute modeIndex, and the next report that
     * carries an operation mode overwrites it.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }
}
