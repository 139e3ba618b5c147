/*
 * Mirrors the state of a media device with volume, mute, play-mode and KTV controls, and sends
 * commands to it. When handed an attribute map, analysisDeviceAttributesChangeData refills every
 * cached field and rebuilds the list of supported mode keys. The getters and judgeSupportModel
 * then read only that cache. Each exec method builds a one-entry LinkedHashMap of attribute name
 * to string value and passes it to execDeviceOperationOneParams, so results reach the caller only
 * through its callback. The power toggle reads the cached power flag, so the command it sends
 * depends on the last attribute update.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CnemaKDevice extends BaseDevice implements Serializable {

    private boolean repeatStatus;
    private boolean switchStatus;
    private String runningStatus;
    private int machineMode;
    private int mainVolume;
    private int micVolume;
    private int effectVolume;
    private boolean muteStatus;
    private boolean localMovieEnable;
    private boolean networkBoxEnable;
    private boolean bluetoothMusicEnable;
    private boolean ktvEnable;
    private boolean blueRayMovieEnable;
    private boolean gameEnable;
    /**
     * Holds mode keys from the MODEL_*_KEY constants as decimal strings, for example "4" for the
     * KTV key, one for each mode the last update reported as enabled. They are stored in the fixed
     * order local movie, net box, bluetooth music, KTV, blu-ray, game. The list stays null until
     * the first non-null attribute map arrives, so judgeSupportModel returns false before then.
     */
    private List<String> listSupportModel = null;

    /**
     * Keys 1 to 6 are what listSupportModel stores and what judgeSupportModel expects as text; the
     * KTV key 4 is also the value isCurrentKtvModel compares machineMode with.
     */
    public static int MODEL_LOCAL_MOVIE_KEY = 1;
    public static String MODEL_NET_BOX_NAME = "网络盒子";
    public static int MODEL_NET_BOX_KEY = 2;
    public static String MODEL_BLUETOOTH_MUSIC_NAME = "蓝牙音乐";
    public static int MODEL_BLUETOOTH_MUSIC_KEY = 3;
    public static String MODEL_KTV_MODEL_NAME = "影K模式";
    public static int MODEL_KTV_MODEL_KEY = 4;
    public static String MODEL_BLU_RAY_MOVIE_NAME = "蓝光电影";
    public static int MODEL_BLU_RAY_MOVIE_KEY = 5;
    public static String MODEL_GAME_MODEL_NAME = "游戏";
    public static int MODEL_GAME_MODEL_KEY = 6;

    public CnemaKDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }


    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {

        // A null map leaves every cached field untouched. Otherwise every field is overwritten: a
        // key missing from the map resets its field to 0, false or null instead of keeping the old
        // value, so a partial map clears the attributes it omits.
        if(null != attributeData){
            String tmp = null;
            UpSdkDeviceAttribute b = attributeData.get("onOffStatus");
            tmp = b == null?null:b.getValue();
            // Power counts as on when the value is "true" in any case or exactly "1"; any other
            // value, or a missing key, means off.
            setPowerOn(tmp != null && (Boolean.valueOf(tmp) || tmp.equals("1")));
            // Only the STANDBY status shows the on/off label; any other status shows the offline
            // string resource, whatever the power value.
            if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn()?"开启":"关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }

            tmp = attributeData.get("machineMode") == null?null:attributeData.get("machineMode").getValue();
            // Integer.valueOf accepts only a decimal integer, so "12" gives 12. A value such as
            // "3.5" or "" throws NumberFormatException, which stops this method and leaves every
            // later field holding its previous value.
            setMachineMode(tmp == null?0:Integer.valueOf(tmp).intValue());

            tmp = attributeData.get("mainVolume") == null?null:attributeData.get("mainVolume").getValue();
            setMainVolume(tmp == null?0:Integer.valueOf(tmp).intValue());

            tmp = attributeData.get("micVolume") == null?null:attributeData.get("micVolume").getValue();
            setMicVolume(tmp == null?0:Integer.valueOf(tmp).intValue());

            tmp = attributeData.get("effectVolume") == null?null:attributeData.get("effectVolume").getValue();
            setEffectVolume(tmp == null?0:Integer.valueOf(tmp).intValue());

            tmp = attributeData.get("muteStatus") == null?null:attributeData.get("muteStatus").getValue();
            // Boolean.valueOf is true only for "true" in any case, so unlike onOffStatus, a "1"
            // here reads as false.
            setMuteStatus(tmp == null?false:Boolean.valueOf(tmp).booleanValue());

            tmp = attributeData.get("repeatStatus") == null?null:attributeData.get("repeatStatus").getValue();
            setRepeatStatus(tmp == null?false:Boolean.valueOf(tmp).booleanValue());

            tmp = attributeData.get("switchStatus") == null?null:attributeData.get("switchStatus").getValue();
            setSwitchStatus(tmp == null?false:Boolean.valueOf(tmp).booleanValue());

            tmp = attributeData.get("runningStatus") == null?null:attributeData.get("runningStatus").getValue();
            // Stored raw; getPowerOffIngSign, isPowerIng and isPowerCommunicationFailure interpret
            // the codes "1", "2" and "3".
            setRunningStatus(tmp);

            // The list object is reused and cleared rather than replaced, so afterwards it
            // reflects only this update's enable flags.
            if(this.listSupportModel == null) {
                this.listSupportModel = new ArrayList<String>();
            } else {
                this.listSupportModel.clear();
            }

            // Each block below applies the same rule: a missing or non-"true" value means
            // disabled, and an enabled mode appends its key. With only ktvEnable and gameEnable
            // true, for example, the list ends as ["4", "6"].
            boolean enable;

            tmp = attributeData.get("localMovieEnable") == null?null:attributeData.get("localMovieEnable").getValue();
            enable =  false;
            if (tmp != null) enable = Boolean.valueOf(tmp);
            setLocalMovieEnable(enable);
            if(enable)	this.listSupportModel.add(String.valueOf(MODEL_LOCAL_MOVIE_KEY));

            tmp = attributeData.get("networkBoxEnable") == null?null:attributeData.get("networkBoxEnable").getValue();
            enable =  false;
            if (tmp != null) enable = Boolean.valueOf(tmp);
            setNetworkBoxEnable(enable);
            if(enable)	this.listSupportModel.add(String.valueOf(MODEL_NET_BOX_KEY));

            tmp = attributeData.get("bluetoothMusicEnable") == null?null:attributeData.get("bluetoothMusicEnable").getValue();
            enable =  false;
            if (tmp != null) enable = Boolean.valueOf(tmp);
            setBluetoothMusicEnable(enable);
            if(enable)	this.listSupportModel.add(String.valueOf(MODEL_BLUETOOTH_MUSIC_KEY));

            tmp = attributeData.get("ktvEnable") == null?null:attributeData.get("ktvEnable").getValue();
            enable =  false;
            if (tmp != null) enable = Boolean.valueOf(tmp);
            setKtvEnable(enable);
            if(enable)	this.listSupportModel.add(String.valueOf(MODEL_KTV_MODEL_KEY));

            tmp = attributeData.get("blueRayMovieEnable") == null?null:attributeData.get("blueRayMovieEnable").getValue();
            enable =  false;
            if (tmp != null) enable = Boolean.valueOf(tmp);
            setBlueRayMovieEnable(enable);
            if(enable)	this.listSupportModel.add(String.valueOf(MODEL_BLU_RAY_MOVIE_KEY));

            tmp = attributeData.get("gameEnable") == null?null:attributeData.get("gameEnable").getValue();
            enable =  false;
            if (tmp != null) enable = Boolean.valueOf(tmp);
            // Here the key is added before the setter, unlike in the blocks above. Both steps
            // depend only on enable, so the order changes nothing.
            if(enable)	this.listSupportModel.add(String.valueOf(MODEL_GAME_MODEL_KEY));
            setGameEnable(enable);
        }
    }

    /**
     * Shared by execPlay, execBacking, execRepeat and execSwitch, which differ only in the code 1,
     * 2, 3 or 4 sent as the ktvControl value.
     */
    private void execKtvControl(int status, UpExecOperationResultCallBack callBack) {
        LinkedHashMap param = new LinkedHashMap();
        param.put("ktvControl",String.valueOf(status));
        this.execDeviceOperationOneParams(param, null, false, callBack);
    }

    @Override
    public void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap param = new LinkedHashMap();
        // Sends the opposite of the cached power flag as "true" or "false", so a cached on sends
        // "false". The cached flag itself is not changed here.
        param.put("onOffStatus",String.valueOf(!isPowerOn()));
        this.execDeviceOperationOneParams(param, null, false, callBack);
    }

    /**
     * Sends name unchanged as the machineMode value. A null or empty name sends nothing and
     * callBack is never passed on, so the caller gets no result.
     */
    public void execMachineMode(UpExecOperationResultCallBack callBack, String name) {
        if(!TextUtils.isEmpty(name) ) {
            LinkedHashMap param = new LinkedHashMap();
            param.put("machineMode",name);
            this.execDeviceOperationOneParams(param, null, false, callBack);
        }
    }

    /**
     * Sends the value as a decimal string with no range check. execAdjustMainVolume uses its own
     * adjustMainVolume key, so the two are separate commands to the device.
     */
    public void execMainVolume(UpExecOperationResultCallBack callBack, int value) {
        LinkedHashMap param = new LinkedHashMap();
        param.put("mainVolume","" + value);
        this.execDeviceOperationOneParams(param, null, false, callBack);
    }

    public void execAdjustMainVolume(UpExecOperationResultCallBack callBack, int value) {
        LinkedHashMap param = new LinkedHashMap();
        param.put("adjustMainVolume","" + value);
        this.execDeviceOperationOneParams(param, null, false, callBack);
    }

    public void execMicVolume(UpExecOperationResultCallBack callBack, int value) {
        LinkedHashMap param = new LinkedHashMap();
        param.put("micVolume","" + value);
        this.execDeviceOperationOneParams(param, null, false, callBack);
    }

    public void execEffectVolume(UpExecOperationResultCallBack callBack, int value) {
        LinkedHashMap param = new LinkedHashMap();
        param.put("effectVolume","" + value);
        this.execDeviceOperationOneParams(param, null, false, callBack);
    }

    public void execMute(UpExecOperationResultCallBack callBack,boolean isMute) {
        LinkedHashMap param = new LinkedHashMap();
        // Sends "true" or "false", the same form that the muteStatus attribute is parsed from.
        param.put("muteStatus",String.valueOf(isMute));
        this.execDeviceOperationOneParams(param, null, false, callBack);
    }

    public void execRepeat(UpExecOperationResultCallBack callBack) {
        execKtvControl(3, callBack);
    }

    public void execSwitch(UpExecOperationResultCallBack callBack) {
        execKtvControl(4, callBack);
    }

    public void execBacking(UpExecOperationResultCallBack callBack) {
        execKtvControl(2, callBack);
    }

    public void execPlay(UpExecOperationResultCallBack callBack) {
        execKtvControl(1,callBack);
    }

    public boolean isRepeatStatus() {
        return repeatStatus;
    }

    public void setRepeatStatus(boolean repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    /**
     * 获取开关机中的标记
     */
    public String getPowerOffIngSign() {
        // Returns a wait message for code "1" or "2" and an empty string for any other value,
        // including null. An empty result therefore means neither transition is in progress.
        if ("1".equals(runningStatus)){
            return "开机中，请等待开机完成后操作！";
        }else if ("2".equals(runningStatus)){
            return "关机中，请等待关机完成后操作！";
        }else return "";

    }
    /**
     * 是否开关机中
     */
    public boolean isPowerIng() {
        // True for the same two codes that give getPowerOffIngSign a message. Code "3" is reported
        // separately by isPowerCommunicationFailure, so the two checks never both return true.
        if ("1".equals(runningStatus)||"2".equals(runningStatus)){
            return true;
        }else return false;
    }
    /**
     * 是否断开通信
     */
    public boolean isPowerCommunicationFailure() {
        if ( "3".equals(runningStatus)){
            return true;

        }else return false;
    }
    /**
     * 是否在ktv模式下
     */
    public boolean isCurrentKtvModel(){
        // 4 equals MODEL_KTV_MODEL_KEY, the same key that listSupportModel uses for the KTV mode.
        if (4==machineMode){
            return true;
        }else return false;
    }

    public void setRunningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    public int getMachineMode() {
        return machineMode;
    }

    public void setMachineMode(int machineMode) {
        this.machineMode = machineMode;
    }

    private void setLocalMovieEnable(boolean b) {
        this.localMovieEnable = b;
    }

    private void setNetworkBoxEnable(boolean b) {
        this.networkBoxEnable = b;
    }

    private void setBluetoothMusicEnable(boolean b) {
        this.bluetoothMusicEnable =b;
    }

    private void setKtvEnable(boolean b) {
        this.ktvEnable = b;
    }

    private void setBlueRayMovieEnable(boolean b) {
        this.blueRayMovieEnable = b;
    }

    private void setGameEnable(boolean b) {
        this.gameEnable = b;
    }


    public boolean isLocalMovieEnable() {
        return localMovieEnable;
    }

    public boolean isNetworkBoxEnable() {
        return networkBoxEnable;
    }

    public boolean isBluetoothMusicEnable() {
        return bluetoothMusicEnable;
    }

    public boolean isKtvEnable() {
        return ktvEnable;
    }

    public boolean isBlueRayMovieEnable() {
        return blueRayMovieEnable;
    }

    public boolean isGameEnable() {
        return gameEnable;
    }

    public boolean judgeSupportModel(String name) {
        if(TextUtils.isEmpty(name)) {
            return false;
        } else {
            // Compares name as text against the stored keys, so callers pass a key such as "4"
            // rather than one of the MODEL_*_NAME strings. "4" matches only when the last update
            // had ktvEnable true.
            return this.listSupportModel != null && this.listSupportModel.contains(name);
        }
    }
    public int getMainVolume() {
        return mainVolume;
    }

    public void setMainVolume(int mainVolume) {
        this.mainVolume = mainVolume;
    }

    public int getMicVolume() {
        return micVolume;
    }

    public void setMicVolume(int micVolume) {
        this.micVolume = micVolume;
    }

    public int getEffectVolume() {
        return effectVolume;
    }

    public void setEffectVolume(int effectVolume) {
        this.effectVolume = effectVolume;
    }

    public boolean isMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }
}
