/*
 * Holds the state of an air-conditioning thermostat and sends it single-key commands.
 * analysisIotResult copies power, mode, fan speed, target and current temperature and the unit
 * flag from each status map into fields. It then turns mode and fan speed into positions inside
 * modeValues and windValues. Those two lists drive every name and icon list the getters build, so
 * the positions from getModeIndex and getWindIndex line up with them. checkWindValues edits
 * windValues according to mode and can issue a command through doControl, which wraps one
 * code/value pair and hands it to ConnectService under the device's platform id.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.bean.TyCommandResultBean;
import com.galdarix.ubot.ui.tuya.bean.TyCommondBean;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 涂鸦空调设备
 */
public class TuYaAirTempControlDevice extends MqttBaseDevice {

    /**
     * Key of the mode entry in status maps, and the code sent to change mode.
     */
    public static final String KEY_MODE = "mode";

    /**
     * Fan-speed key, used both when reading reports and as the command code that checkWindValues
     * sends.
     */
    public static final String KEY_WIND = "fan_speed_enum";

    public static final String KEY_TEMP_SET = "temp_set";

    public static final String KEY_C_F = "c_f";

    /**
     * These three mode strings are the only entries of modeValues and the values matched by the
     * mode name and icon lookups.
     */
    public static final String VALUE_MODE_COLD = "cold";

    public static final String VALUE_MODE_HOT = "hot";

    public static final String VALUE_MODE_WIND = "wind";

    /**
     * Auto is added to or removed from windValues at runtime by checkWindValues; high, mid and low
     * are fixed at construction.
     */
    public static final String VALUE_WIND_AUTO = "auto";

    public static final String VALUE_WIND_LOW = "low";

    public static final String VALUE_WIND_MID = "mid";

    public static final String VALUE_WIND_HIGH = "high";

    /**
     * Unit flag values that getCurrentTemp checks to decide whether to divide the raw reading by
     * ten.
     */
    public static final String VALUE_CF_C = "C";

    public static final String VALUE_CF_F = "F";

    /**
     * 温度
     */
    private double tempSet;

    /**
     * Key of the measured room temperature; the value is stored raw and scaled only when read
     * through getCurrentTemp.
     */
    public final String KEY_TEMP_CURRENT = "temp_current";

    /**
     * Raw reading, in tenths when the unit flag is C, empty or unrecognised, and used unscaled
     * when it is F.
     */
    private double currentTemp;

    /**
     * 模式
     */
    private String mode = "";

    /**
     * 风速
     */
    private String wind = "";

    /**
     * 摄氏度、华氏度
     */
    private String c_f = "";

    /**
     * 支持的模式的列表
     */
    private ArrayList<String> modeValues = new ArrayList<String>();
    /**
     * 支持的风速列表
     */
    private ArrayList<String> windValues = new ArrayList<String>();

    /**
     * Position of mode in modeValues; it starts at 0 and keeps its previous value when a reported
     * mode is not in the list.
     */
    private int modeIndex = 0;

    /**
     * Position of wind in windValues, under the same rule as modeIndex.
     */
    private int windIndex = 0;

    /**
     * The fill order here fixes the positions that modeIndex, windIndex and every name and icon
     * list refer to, e.g. hot is at 1 and low is at 2.
     */
    public TuYaAirTempControlDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);

        modeValues.add(VALUE_MODE_COLD);
        modeValues.add(VALUE_MODE_HOT);
        modeValues.add(VALUE_MODE_WIND);

        windValues.add(VALUE_WIND_HIGH);
        windValues.add(VALUE_WIND_MID);
        windValues.add(VALUE_WIND_LOW);
        // At this point mode is still "", so checkWindValues takes its else branch and appends
        // auto, leaving windValues as high, mid, low, auto; no command is sent.
        checkWindValues();
    }

    /**
     * Unselected icon for a mode. Each hash case sets index only after equals confirms the string,
     * and any unknown value falls back to the cold icon; value must be non-null because hashCode
     * is called on it.
     */
    private int getModeNormalIcon(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 3059428:
                if(value.equals("cold")) {
                    index = 0;
                }
                break;
            case 3649544:
                if(value.equals("wind")) {
                    index = 2;
                }
                break;
            case 103501:
                if(value.equals("hot")) {
                    index = 1;
                }
        }
        switch(index) {
            case 0:
                return R.drawable.cold_close;
            case 1:
                return R.drawable.hot_close;
            case 2:
                return R.drawable.wind_close;
            default:
                return R.drawable.cold_close;
        }
    }

    /**
     * Selected icon for a mode, using the same matching; unknown values give the cold icon.
     */
    private int getModeSelectIcon(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 3059428:
                if(value.equals("cold")) {
                    index = 0;
                }
                break;
            case 3649544:
                if(value.equals("wind")) {
                    index = 2;
                }
                break;
            case 103501:
                if(value.equals("hot")) {
                    index = 1;
                }
        }
        switch(index) {
            case 0:
                return R.drawable.cold_open;
            case 1:
                return R.drawable.hot_open;
            case 2:
                return R.drawable.wind_open;
            default:
                return R.drawable.cold_open;
        }
    }

    /**
     * Unselected icon for a fan speed; unknown values give the low-speed icon.
     */
    private int getWindNormalIcon(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 3005871:
                if(value.equals("auto")) {
                    index = 3;
                }
                break;
            case 107348:
                if(value.equals("low")) {
                    index = 0;
                }
                break;
            case 108104:
                if(value.equals("mid")) {
                    index = 1;
                }
                break;
            case 3202466:
                if(value.equals("high")) {
                    index = 2;
                }
        }

        switch(index) {
            case 0:
                return R.drawable.lowwind_close;
            case 1:
                return R.drawable.midwind_close;
            case 2:
                return R.drawable.hightwind_close;
            case 3:
                return R.drawable.auto_close;
            default:
                return R.drawable.lowwind_close;
        }
    }

    /**
     * Selected icon for a fan speed, with the same low-speed fallback.
     */
    private int getWindSelectIcon(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 3005871:
                if(value.equals("auto")) {
                    index = 3;
                }
                break;
            case 107348:
                if(value.equals("low")) {
                    index = 0;
                }
                break;
            case 108104:
                if(value.equals("mid")) {
                    index = 1;
                }
                break;
            case 3202466:
                if(value.equals("high")) {
                    index = 2;
                }
        }

        switch(index) {
            case 0:
                return R.drawable.lowwind_open;
            case 1:
                return R.drawable.midwind_open;
            case 2:
                return R.drawable.hightwind_open;
            case 3:
                return R.drawable.auto_open;
            default:
                return R.drawable.lowwind_open;
        }
    }

    /**
     * Only keys present in via are applied, so a partial report leaves the other fields unchanged;
     * a null map is ignored.
     */
    @Override
    protected void analysisIotResult(Map<String, Object> via) {
        if (via == null) {
            return;
        }
        // parseBoolean yields true only for "true" in any letter case. A non-String value is
        // dropped by the empty catch, which leaves the power state unchanged.
        if (via.containsKey("switch")) {
            try {
                setPowerOn(Boolean.parseBoolean((String) via.get("switch")));
            } catch (ClassCastException e) {
            }
        }
        if (via.containsKey(KEY_MODE)) {
            mode = (String) via.get(KEY_MODE);
        }
        if (via.containsKey(KEY_WIND)) {
            wind = ((String) via.get(KEY_WIND));
        }
        // The target arrives in tenths, either as a String or as an Integer, and the catch handles
        // the Integer case: "260" and 260 both give 26.0.
        if (via.containsKey(KEY_TEMP_SET)) {
            try {
                tempSet = Double.parseDouble((String) via.get(KEY_TEMP_SET)) / 10;
            } catch (ClassCastException e) {
                tempSet = ((double) (int) via.get(KEY_TEMP_SET)) / 10;
            }
        }
        if(via.containsKey(KEY_C_F)) {
            c_f = (String) via.get(KEY_C_F);
        }
        // Kept raw here, with no division, because the scaling depends on c_f, which may arrive in
        // the same or a later report.
        if(via.containsKey(KEY_TEMP_CURRENT)) {
            try {
                currentTemp = Double.parseDouble((String) via.get(KEY_TEMP_CURRENT));
            } catch (ClassCastException e) {
                currentTemp = ((double) (int) via.get(KEY_TEMP_CURRENT));
            }
        }
        if(via.containsKey(KEY_C_F)) {
            c_f = (String) via.get(KEY_C_F);
        }

        // Turns mode into its list position, e.g. "hot" gives 1; if the loop finds no match,
        // modeIndex keeps its old value.
        if (!TextUtils.isEmpty(mode)) {
            for (int i = 0; i < modeValues.size(); i++) {
                if (mode.equals(modeValues.get(i))) {
                    modeIndex = i;
                    break;
                }
            }
        }
        // With windValues high, mid, low, auto, a wind of "low" gives windIndex 2.
        if (!TextUtils.isEmpty(wind)) {
            for (int i = 0; i < windValues.size(); i++) {
                if (wind.equals(windValues.get(i))) {
                    windIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * In wind mode, auto is removed from the choices, and if the current speed is auto a
     * high-speed command is sent with the default no-op callback. In any other mode, auto is
     * appended at the end if it is absent. Because auto is placed last, adding or removing it does
     * not move high, mid or low.
     */
    public void checkWindValues(){
        if(!TextUtils.isEmpty(mode) && mode.equals(VALUE_MODE_WIND)){
            if(windValues.contains(VALUE_WIND_AUTO)){
                windValues.remove(VALUE_WIND_AUTO);
            }
            //当为送风模式,并且风速是自动风时,则将风速改为高风
            if(!TextUtils.isEmpty(wind) && wind.equals(VALUE_WIND_AUTO)){
                doControl(KEY_WIND, VALUE_WIND_HIGH, null);
            }
        }else{
            if(!windValues.contains(VALUE_WIND_AUTO)){
                windValues.add(VALUE_WIND_AUTO);
            }
        }
    }

    /**
     * Sends a command list with one entry, e.g. code fan_speed_enum and value high, to the device
     * given by getIotPlatformId(). A null callback is replaced by one that ignores both outcomes,
     * so ConnectService always receives a non-null callback.
     */
    public void doControl(String key, String value, BaseCallBack<TyCommandResultBean> baseCallBack) {

        final BaseCallBack back;
        if (baseCallBack == null) {
            back = new BaseCallBack<TyCommandResultBean>() {

                @Override
                public void onSuccess(TyCommandResultBean object) {

                }

                @Override
                public void onFailure(int code, IOException e) {

                }
            };
        } else {
            back = baseCallBack;
        }
        TyCommondBean tyCommondBean = new TyCommondBean();
        List<TyCommondBean.CommandsBean> list = new ArrayList<>();
        TyCommondBean.CommandsBean commandsBean = new TyCommondBean.CommandsBean();
        commandsBean.setCode(key);
        commandsBean.setValue(value);
        list.add(commandsBean);
        tyCommondBean.setCommands(list);
        ConnectService.getInstance().sendTuyaCommandBean(tyCommondBean, getIotPlatformId(), back);
    }

    /**
     * Runs the parent handling first, then sends switch with the opposite of isPowerOn() as "true"
     * or "false". The outcome is discarded, and the local power state changes only when a later
     * report carries the switch key.
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack baseCallBack) {
        super.execDevicePower(baseCallBack);
        doControl("switch", "" + !isPowerOn(), new BaseCallBack<TyCommandResultBean>() {

            @Override
            public void onSuccess(TyCommandResultBean object) {

            }

            @Override
            public void onFailure(int code, IOException e) {

            }
        });
    }

    /**
     * String resource for a mode label; any value other than cold, hot or wind gets the cool
     * label.
     */
    public int getModeName(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 3059428:
                if(value.equals("cold")) {
                    index = 0;
                }
                break;
            case 3649544:
                if(value.equals("wind")) {
                    index = 2;
                }
                break;
            case 103501:
                if(value.equals("hot")) {
                    index = 1;
                }
        }
        switch(index) {
            case 0:
                return R.string._cool;
            case 1:
                return R.string._hot;
            case 2:
                return R.string._send_wind;
            default:
                return R.string._cool;
        }
    }

    /**
     * Labels in modeValues order, so entry i belongs to the mode at modeIndex i.
     */
    public ArrayList<Integer> getModeNameList(){
        ArrayList<Integer> rid = new ArrayList<Integer>();
        for(String m : modeValues){
            rid.add(getModeName(m));
        }
        return rid;
    }

    /**
     * String resource for a fan-speed label; an unmatched value returns the cool-mode label.
     */
    public int getWindName(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 3005871:
                if(value.equals("auto")) {
                    index = 3;
                }
                break;
            case 107348:
                if(value.equals("low")) {
                    index = 0;
                }
                break;
            case 108104:
                if(value.equals("mid")) {
                    index = 1;
                }
                break;
            case 3202466:
                if(value.equals("high")) {
                    index = 2;
                }
        }
        switch(index) {
            case 0:
                return R.string._low_wind;
            case 1:
                return R.string._middle_wind;
            case 2:
                return R.string._high_wind;
            case 3:
                return R.string._auto_wind;
            default:
                return R.string._cool;
        }
    }

    /**
     * Labels in windValues order; with the list left by construction, this gives high, middle, low
     * and auto.
     */
    public ArrayList<Integer> getWindNameList(){
        ArrayList<Integer> rid = new ArrayList<Integer>();
        for(String w : windValues){
            rid.add(getWindName(w));
        }
        return rid;
    }

    /**
     * Highlighted "choice" icon for a single mode, with cold as the fallback.
     */
    public int getModeIcon(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 3059428:
                if(value.equals("cold")) {
                    index = 0;
                }
                break;
            case 3649544:
                if(value.equals("wind")) {
                    index = 2;
                }
                break;
            case 103501:
                if(value.equals("hot")) {
                    index = 1;
                }
        }

        switch(index) {
            case 0:
                return R.drawable.cold_choice;
            case 1:
                return R.drawable.hot_choice;
            case 2:
                return R.drawable.wind_choice;
            default:
                return R.drawable.cold_choice;
        }
    }

    /**
     * Unselected icons, parallel to modeValues.
     */
    public ArrayList<Integer> getModeNormalIcoList(){
        ArrayList<Integer> rid = new ArrayList<Integer>();
        for(String m : modeValues){
            rid.add(getModeNormalIcon(m));
        }
        return rid;
    }

    /**
     * Selected icons, parallel to modeValues.
     */
    public ArrayList<Integer> getModeSelectIcoList(){
        ArrayList<Integer> rid = new ArrayList<Integer>();
        for(String m : modeValues){
            rid.add(getModeSelectIcon(m));
        }
        return rid;
    }

    /**
     * Highlighted "choice" icon for a single fan speed, with low as the fallback.
     */
    public int getWindIcon(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 3005871:
                if(value.equals("auto")) {
                    index = 3;
                }
                break;
            case 107348:
                if(value.equals("low")) {
                    index = 0;
                }
                break;
            case 108104:
                if(value.equals("mid")) {
                    index = 1;
                }
                break;
            case 3202466:
                if(value.equals("high")) {
                    index = 2;
                }

        }

        switch(index) {
            case 0:
                return R.drawable.lowwind_choice;
            case 1:
                return R.drawable.midwind_choice;
            case 2:
                return R.drawable.hightwind_choice;
            case 3:
                return R.drawable.auto_choice;
            default:
                return R.drawable.lowwind_choice;
        }
    }

    /**
     * Unselected icons, parallel to the current windValues, so their length changes when
     * checkWindValues adds or removes auto.
     */
    public ArrayList<Integer> getWindNormalIconList(){
        ArrayList<Integer> rid = new ArrayList<Integer>();
        for(String w : windValues){
            rid.add(getWindNormalIcon(w));
        }
        return rid;
    }

    /**
     * Selected icons, parallel to the current windValues.
     */
    public ArrayList<Integer> getWindSelectIconList(){
        ArrayList<Integer> rid = new ArrayList<Integer>();
        for(String w : windValues){
            rid.add(getWindSelectIcon(w));
        }
        return rid;
    }

    public String getWind() {
        return wind;
    }

    /**
     * Position computed at the last report; it is 0 before any match.
     */
    public int getModeIndex() {
        return modeIndex;
    }

    public int getWindIndex() {
        return windIndex;
    }

    /**
     * Already divided by ten on arrival, so it is in degrees.
     */
    public double getTempSet() {
        return tempSet;
    }

    /**
     * When the flag is C, empty or unrecognised, the raw reading is divided by ten (235 gives
     * 23.5). When the flag is F, the raw value is returned unchanged (75 gives 75.0).
     */
    public double getCurrentTemp() {
        if(TextUtils.isEmpty(c_f)) {
            return currentTemp / 10;
        }else{
            if(c_f.equals(VALUE_CF_C)) {
                return currentTemp / 10;
            }else if(c_f.equals(VALUE_CF_F)){
                return currentTemp;
            }else{
                return currentTemp / 10;
            }
        }
    }

    public String getC_f() {
        return c_f;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Returns the live list rather than a copy, so a caller's edits change the name lists, the
     * icon lists and what modeIndex points at.
     */
    public ArrayList<String> getModeValues() {
        return modeValues;
    }

    /**
     * Returns the live list, which checkWindValues also edits in place.
     */
    public ArrayList<String> getWindValues() {
        return windValues;
    }

}
