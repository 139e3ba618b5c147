/*
 * Holds floor-heating thermostat state. analysisIotResult stores the target temperature, the room
 * temperature and the mode from status maps. doControl sends one code/value command, and
 * execDevicePower uses it to toggle the switch. getModeName turns the stored mode into a label
 * resource.
 */
package com.galdarix.ubot.bean.device;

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
 * 涂鸦地暖温控设备
 */
public class TuYaLandTempControlDevice extends MqttBaseDevice {

    public static final String VALUE_MODE_CFT = "CFT";
    public static final String VALUE_MODE_ECO = "ECO";
    public static final String VALUE_MODE_MAN = "MAN";
    public static final String VALUE_MODE_OD = "OD";
    public static final String VALUE_MODE_SLP = "SLP";
    /**
     * Key of the target temperature, reported in tenths of a degree.
     */
    public static final String KEY_TEMP_SET = "temp_set";
    /**
     * 温度
     */
    private double tempSet;
    /**
     * Key of the room temperature, also in tenths; it is scaled on arrival, so getCurrentTemp
     * returns degrees.
     */
    public final String KEY_TEMP_CURRENT = "temp_current";
    private double currentTemp;
    /**
     * The mode key starts with a capital letter, and mode has no default, so it stays null until a
     * report includes this key.
     */
    public static final String KEY_MODE = "Mode";
    /**
     * 模式
     */
    private String mode;

    public TuYaLandTempControlDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }
    /**
     * Both temperatures accept either a String or an Integer, with the catch covering the Integer
     * case: "215" and 215 both give 21.5.
     */
    @Override
    protected void analysisIotResult(Map<String, Object> via) {
        if (via == null) {
            return;
        }
        if (via.containsKey(KEY_TEMP_SET)) {
            try {
                tempSet = Double.parseDouble((String) via.get(KEY_TEMP_SET)) / 10;
            } catch (ClassCastException e) {
                tempSet = ((double) (int) via.get(KEY_TEMP_SET)) / 10;
            }
        }
        if(via.containsKey(KEY_TEMP_CURRENT)) {
            try {
                currentTemp = Double.parseDouble((String) via.get(KEY_TEMP_CURRENT)) / 10;
            } catch (ClassCastException e) {
                currentTemp = ((double) (int) via.get(KEY_TEMP_CURRENT)) / 10;
            }
        }
        if(via.containsKey(KEY_MODE)) {
            mode = (String) via.get(KEY_MODE);
        }
    }

    /**
     * Builds a single-entry command list for getIotPlatformId(); the callback goes to
     * ConnectService as given, with no replacement for null.
     */
    public void doControl(String key, String value, BaseCallBack<TyCommandResultBean> baseCallBack) {
        TyCommondBean tyCommondBean = new TyCommondBean();
        List<TyCommondBean.CommandsBean> list = new ArrayList<>();
        TyCommondBean.CommandsBean commandsBean = new TyCommondBean.CommandsBean();
        commandsBean.setCode(key);
        commandsBean.setValue(value);
        list.add(commandsBean);
        tyCommondBean.setCommands(list);
        ConnectService.getInstance().sendTuyaCommandBean(tyCommondBean, getIotPlatformId(), baseCallBack);
    }

    /**
     * Sends switch with the opposite of isPowerOn() read after the parent call; both outcomes are
     * ignored.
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

    public double getTempSet() {
        return tempSet;
    }

    public double getCurrentTemp() {
        return currentTemp;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Reads the stored mode, not a parameter. MAN maps to manual, ECO to energy saving, CFT to
     * comfort, SLP to sleep and OD to go out, and any other string gets the default label.
     * Switching on a String needs mode to be non-null, so a report with Mode must have arrived
     * first.
     */
    public int getModeName() {
        byte index = -1;
        switch(mode) {
            case VALUE_MODE_CFT:
                index = 2;
                break;
            case VALUE_MODE_ECO:
                index = 1;
                break;
            case VALUE_MODE_MAN:
                index = 0;
                break;
            case VALUE_MODE_OD:
                index = 4;
                break;
            case VALUE_MODE_SLP:
                index = 3;
        }
        switch(index) {
            case 0:
                return R.string._manual;
            case 1:
                return R.string._energ_saving;
            case 2:
                return R.string._comfort;
            case 3:
                return R.string._sleep;
            case 4:
                return R.string._go_out;
            default:
                return R.string._send_wind;
        }
    }

}
