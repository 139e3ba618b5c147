/*
 * Holds fresh-air thermostat state. Status maps supply room temperature, humidity and fan speed,
 * each stored as a display string. Fan speeds are the codes "11", "22" and "33", which getWindName
 * and getWindIcon map to labels and icons. doControl sends a single-code command for this device.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.R;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.bean.TyCommandResultBean;
import com.galdarix.ubot.ui.tuya.bean.TyCommondBean;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 涂鸦新风温控设备
 */
public class TuYaNewWindTempControlDevice extends MqttBaseDevice {

    public static final String KEY_WIND = "fan_speed_enum";

    /**
     * Fan-speed codes as both sent and reported; they are plain strings, not numbers.
     */
    public static final String VALUE_WIND_LOW = "11";

    public static final String VALUE_WIND_MID = "22";

    public static final String VALUE_WIND_HIGH = "33";
    //房间温度
    public final String KEY_TEMP = "temp_current";
    /**
     * Temperature text already divided by ten, e.g. a raw 235 becomes "23.5"; null until the first
     * report.
     */
    private String temp;
    /**
     * A fan-speed code string, or null before any report.
     */
    private String wind;
    //房间湿度
    public static final String KEY_HUMI = "humidity_current";
    /**
     * Humidity text as reported, with no scaling.
     */
    private String humi;

    public TuYaNewWindTempControlDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    /**
     * Only keys that are present are applied; a null map is ignored.
     */
    @Override
    protected void analysisIotResult(Map<String, Object> via) {
        if (via == null) {
            return;
        }
        if (via.containsKey(KEY_TEMP)) {
            try {
                temp = "" + (Double.parseDouble((String) via.get(KEY_TEMP)) / 10);
            } catch (ClassCastException e) {
                temp = "" + (((double) (int) via.get(KEY_TEMP)) / 10);
            }
        }
        // A String is kept as it is. An Integer makes the cast throw, so the catch converts it to
        // text, e.g. 45 becomes "45".
        if (via.containsKey(KEY_HUMI)) {
            try {
                humi = (String) via.get(KEY_HUMI);
            } catch (ClassCastException e) {
                humi = "" + ((int) via.get(KEY_HUMI));
            }
        }
        // The fan speed must arrive as one of the String codes.
        if (via.containsKey(KEY_WIND)) {
            wind = ((String) via.get(KEY_WIND));
        }
    }

    /**
     * Sends one code/value pair to getIotPlatformId(); the callback goes to ConnectService as
     * given.
     */
    public void doControl(String key, String value, BaseCallBack<TyCommandResultBean> backBaseCallBack){
        TyCommondBean tyCommondBean = new TyCommondBean();
        List<TyCommondBean.CommandsBean> list = new ArrayList<>();
        TyCommondBean.CommandsBean commandsBean = new TyCommondBean.CommandsBean();
        commandsBean.setCode(key);
        commandsBean.setValue(value);
        list.add(commandsBean);
        tyCommondBean.setCommands(list);
        ConnectService.getInstance().sendTuyaCommandBean(tyCommondBean, getIotPlatformId(), backBaseCallBack);
    }

    public String getTemp() {
        return temp;
    }

    public String getWind() {
        return wind;
    }

    public String getHumi() {
        return humi;
    }

    /**
     * Label for a fan-speed code; value must be non-null, and an unmatched code gets the cool
     * label.
     */
    public int getWindName(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 1568:
                if(value.equals("11")) {
                    index = 0;
                }
                break;
            case 1600:
                if(value.equals("22")) {
                    index = 1;
                }
                break;
            case 1632:
                if(value.equals("33")) {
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
            default:
                return R.string._cool;
        }
    }

    /**
     * Highlighted icon for a fan-speed code; an unmatched code gets the low-speed icon.
     */
    public int getWindIcon(String value) {
        byte index = -1;
        switch(value.hashCode()) {
            case 1568:
                if(value.equals("11")) {
                    index = 0;
                }
                break;
            case 1600:
                if(value.equals("22")) {
                    index = 1;
                }
                break;
            case 1632:
                if(value.equals("33")) {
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
            default:
                return R.drawable.lowwind_choice;
        }
    }
}
