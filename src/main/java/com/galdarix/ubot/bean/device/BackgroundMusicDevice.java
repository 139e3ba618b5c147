/*
 * Models a background-music player. Attribute maps pushed by the device become cached fields, and
 * user actions become one-key command maps sent through execDeviceOperationOneParams.
 * analysisDeviceAttributesChangeData rewrites every cached field on each call, recomputes
 * sourceIndex, then notifies one optional listener so a view can redraw. Toggle commands read
 * those cached fields to choose the value to send, so they depend on that parsing having run. The
 * sourceValue list fixes one order of sources that sourceIndex and the name and icon lists all
 * share.
 */
package com.galdarix.ubot.bean.device;

import android.content.Context;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackgroundMusicDevice extends BaseDevice {

    //音乐来源
    public final static int VALUE_BENDI = 0;      //本地音乐
    /**
     * These are the raw codes of the source attribute; sourceValue below arranges them in a
     * different display order.
     */
    public final static int VALUE_AUX2 = 1;      //AUX2
    public final static int VALUE_AUX1 = 2;      //AUX1
    public final static int VALUE_YUN = 3;        //在线音乐
    public final static int VALUE_FM = 4;         //FM

    /**
     * Each boolean flag is true only when the reported text is "1" or a case-insensitive "true";
     * anything else, or a missing key, gives false.
     */
    private boolean playStatus;    //0:停止，1:播放
    private int source;   //音源0:本地,1:Aux2,2:Aux1,3:云,4:FM
    private boolean muteStatus;    //0:取消静音，1:静音
    private boolean onOffStatus;  // 0:关机，1:开机
    private boolean songSelection; // 0:否，1:是
    private int volume;
    private boolean singleMode; // 0:单曲关闭，1:单曲打开
    private boolean phoneMuteStatus;   //静音状态

    //音源列表
    private ArrayList<Integer> sourceValue = new ArrayList<Integer>();
    /**
     * Holds the position of the current source within sourceValue, not the source code itself. For
     * example, source 4 (FM) gives index 2.
     */
    private int sourceIndex;

    /**
     * Fills sourceValue in display order local, cloud, FM, AUX1, AUX2, which is codes 0, 3, 4, 2,
     * 1. Every index-based list getter follows this order.
     */
    public BackgroundMusicDevice(UpSdkProtocol uDeviceGateway, RoomDeviceInfo roomDevice) {
        super(uDeviceGateway, roomDevice);
        sourceValue.add(VALUE_BENDI);
        sourceValue.add(VALUE_YUN);
        sourceValue.add(VALUE_FM);
        sourceValue.add(VALUE_AUX1);
        sourceValue.add(VALUE_AUX2);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        // A null map leaves every cached value as it was and skips the listener.
        if (map == null) {
            return;
        }
        // Power is parsed first because the common state text chosen just below depends on
        // isPowerOn.
        UpSdkDeviceAttribute attribute = map.get("onOffStatus");
        String onOffStatus = attribute == null ? null : attribute.getValue();
        // For example, "1" and "TRUE" both turn power on, while "0", "false" or a missing key turn
        // it off.
        setPowerOn(onOffStatus != null && (Boolean.valueOf(onOffStatus) || onOffStatus.equals("1")));
        // When the device is offline the offline text is shown even if the map reports power on.
        if (isOnline()) {
            setCommonState(isPowerOn() ? "开启" : "关闭");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
        attribute = map.get("source");
        String source = attribute == null ? null : attribute.getValue();
        // A missing source resets to 0, the local code, and a non-numeric value makes
        // Integer.valueOf throw NumberFormatException. Every key is read on each call, so a map
        // lacking a key resets that field instead of keeping its old value.
        setSource(source == null ? 0 : Integer.valueOf(source));
        attribute = map.get("volume");
        String volume = attribute == null ? null : attribute.getValue();
        // Volume follows the same rule: a missing key gives 0, and any other number is stored as
        // reported.
        setVolume(volume == null ? 0 : Integer.valueOf(volume));
        attribute = map.get("singleMode");
        String singleMode = attribute == null ? null : attribute.getValue();
        setSingleMode(singleMode != null && (Boolean.valueOf(singleMode) || singleMode.equals("1")));
        attribute = map.get("songSelection");
        String songSelection = attribute == null ? null : attribute.getValue();
        setSongSelection(songSelection != null && (Boolean.valueOf(songSelection) || songSelection.equals("1")));
        attribute = map.get("playStatus");
        String playStatus = attribute == null ? null : attribute.getValue();
        setPlayStatus(playStatus != null && (Boolean.valueOf(playStatus) || playStatus.equals("1")));
        attribute = map.get("muteStatus");
        String muteStatus = attribute == null ? null : attribute.getValue();
        setMuteStatus(muteStatus != null && (Boolean.valueOf(muteStatus) || muteStatus.equals("1")));
        attribute = map.get("phoneMuteStatus");
        String phoneMuteStatus = attribute == null ? null : attribute.getValue();
        setPhoneMuteStatus(phoneMuteStatus != null && (Boolean.valueOf(phoneMuteStatus) || phoneMuteStatus.equals("1")));

        // Finds the source's position in sourceValue; for example, source 2 (AUX1) matches index
        // 3. The int from getSource() is boxed, so equals compares values. If no entry matches,
        // sourceIndex keeps its previous value.
        for (int i = 0; i < sourceValue.size(); i++) {
            if (sourceValue.get(i).equals(getSource())) {
                sourceIndex = i;
                break;
            }
        }

        // The listener runs last so that it sees every updated field.
        if (mOnAnalysisDeviceAttributesChangeData != null) {
            mOnAnalysisDeviceAttributesChangeData.analysisDeviceAttributesChangeData();
        }
    }

    /**
     * Sends "1" when the cached state is stopped and "0" when it is playing. The callback is
     * invoked directly on the failure path, so it must not be null; it receives FAIL with an empty
     * description, while the toast comes from checkDeviceIsOnlineAndPowerOn.
     */
    public void execChangePlayStatus(Context context, UpExecOperationResultCallBack compile) {
        if (checkDeviceIsOnlineAndPowerOn(context)) {
            LinkedHashMap<String, String> arg = new LinkedHashMap<>();
            arg.put("playStatus", !isPlayStatus() ? "1" : "0");
            execDeviceOperationOneParams(arg, null, false, compile);
        } else {
            compile.onResult(new UpDeviceResult(UpDeviceError.FAIL, ""));
        }
    }

    /**
     * Offline is checked before power, so an offline device only ever shows the offline message,
     * never the powered-off one.
     */
    public boolean checkDeviceIsOnlineAndPowerOn(Context context) {
        if (!isOnline()) {
            ToastUtil.show(context, "设备未在线");
            return false;
        } else if (!isPowerOn()) {
            ToastUtil.show(context, "设备已关机，不可操作");
            return false;
        }
        return true;
    }

    /**
     * Reached through BaseDevice.setDevicePower only after its online check; sends the opposite of
     * the cached power state.
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack compile) {
        LinkedHashMap<String, String> power = new LinkedHashMap<>();
        if (isPowerOn()) {            //处于开机状态
            power.put("onOffStatus", "0");
        } else {                        //处于关机状态
            power.put("onOffStatus", "1");
        }
        execDeviceOperationOneParams(power, null, false, compile);
    }

    /**
     * Sends the raw source code (for example 4 for FM), not a sourceIndex position. A caller
     * holding an index must map it through getSourceValue first.
     */
    public void execModifySource(Context context, int vaule, UpExecOperationResultCallBack compile) {
        if (checkDeviceIsOnlineAndPowerOn(context)) {
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("source", String.valueOf(vaule));
            execDeviceOperationOneParams(param, null, false, compile);
        } else {
            compile.onResult(new UpDeviceResult(UpDeviceError.FAIL, ""));
        }
    }

    /**
     * The volume is sent as decimal text exactly as given.
     */
    public void execModifyVolume(Context context, int vaule, UpExecOperationResultCallBack compile) {
        if (checkDeviceIsOnlineAndPowerOn(context)) {
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("volume", String.valueOf(vaule));
            execDeviceOperationOneParams(param, null, false, compile);
        } else {
            compile.onResult(new UpDeviceResult(UpDeviceError.FAIL, ""));
        }
    }

    /**
     * Toggles based on the cached muteStatus; phoneMuteStatus plays no part.
     */
    public void execMuteStatus(Context context, UpExecOperationResultCallBack compile) {
        if (checkDeviceIsOnlineAndPowerOn(context)) {
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("muteStatus", !isMuteStatus() ? "1" : "0");
            execDeviceOperationOneParams(param, null, false, compile);
        } else {
            compile.onResult(new UpDeviceResult(UpDeviceError.FAIL, ""));
        }
    }

    /**
     * Unlike the other commands, this checks only that the device is online, so it can switch a
     * powered-off player on. It reports FAIL and then shows its own offline toast.
     */
    public void execOnOffStatus(Context context, UpExecOperationResultCallBack compile) {
        if (isOnline()) {
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("onOffStatus", !isPowerOn() ? "1" : "0");
            execDeviceOperationOneParams(param, null, false, compile);
        } else {
            compile.onResult(new UpDeviceResult(UpDeviceError.FAIL, ""));
            ToastUtil.show(context, "设备离线");
        }
    }

    /**
     * Next and previous share the preNextSong key and differ only in the code they send.
     */
    public void execPlayNext(Context context, UpExecOperationResultCallBack compile) {
        if (checkDeviceIsOnlineAndPowerOn(context)) {
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("preNextSong", "5");
            execDeviceOperationOneParams(param, null, false, compile);
        } else {
            compile.onResult(new UpDeviceResult(UpDeviceError.FAIL, ""));
        }
    }

    public void execPlayPrevious(Context context, UpExecOperationResultCallBack compile) {
        if (checkDeviceIsOnlineAndPowerOn(context)) {
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("preNextSong", "3");
            execDeviceOperationOneParams(param, null, false, compile);
        } else {
            compile.onResult(new UpDeviceResult(UpDeviceError.FAIL, ""));
        }
    }

    /**
     * Toggles from the cached single-mode flag and logs the value it sends.
     */
    public void execSingleStatus(Context context, UpExecOperationResultCallBack callBack) {
        if (checkDeviceIsOnlineAndPowerOn(context)) {
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            String state = !isSingleMode() ? "1" : "0";
            param.put("singleMode", state);
            LogUtil.d("singleMode:" + state);
            execDeviceOperationOneParams(param, null, false, callBack);
        } else {
            callBack.onResult(new UpDeviceResult(UpDeviceError.FAIL, ""));
        }
    }

    public int getSource() {
        return source;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isMuteStatus() {
        return muteStatus;
    }

    public boolean isPhoneMuteStatus() {
        return phoneMuteStatus;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    public boolean isSingleMode() {
        return singleMode;
    }

    public boolean isSongSelection() {
        return songSelection;
    }

    public void setMuteStatus(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setPhoneMuteStatus(boolean phoneMuteStatus) {
        this.phoneMuteStatus = phoneMuteStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public void setSongSelection(boolean songSelection) {
        this.songSelection = songSelection;
    }

    /**
     * Stores the code only; sourceIndex is updated solely in analysisDeviceAttributesChangeData.
     */
    public void setSource(int source) {
        this.source = source;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    //获取设备音源名称
    public int getSourceName(int name) {
        // Maps a source code to a string resource id. Any code outside the five known ones gives
        // music_default.
        if (name == BackgroundMusicDevice.VALUE_BENDI) {
            return R.string.bendi_yinyue;
        } else if (name == BackgroundMusicDevice.VALUE_YUN) {
            return R.string.yun_yinyue;
        } else if (name == BackgroundMusicDevice.VALUE_FM) {
            return R.string.fm;
        } else if (name == BackgroundMusicDevice.VALUE_AUX1) {
            return R.string.aux;
        } else if (name == BackgroundMusicDevice.VALUE_AUX2) {
            return R.string.aux2;
        }
        return R.string.music_default;
    }


    //获取音源
    public ArrayList<Integer> getSourceNameList() {
        // Built in sourceValue order, so entry i names the source at index i and lines up with
        // getSourceIndex().
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int value : sourceValue) {
            arrayList.add(getSourceName(value));
        }
        return arrayList;
    }

    //获取设备音源显示图标
    public int getSourceNormalIcon(int name) {
        // AUX1 and AUX2 share one icon, and unknown codes fall back to the local-music icon.
        if (name == BackgroundMusicDevice.VALUE_BENDI) {
            return R.drawable.yinyuan_bendi_yinyue_close;
        } else if (name == BackgroundMusicDevice.VALUE_YUN) {
            return R.drawable.yinyuan_yunyinyue_close;
        } else if (name == BackgroundMusicDevice.VALUE_FM) {
            return R.drawable.yinyuan_fm_close;
        } else if (name == BackgroundMusicDevice.VALUE_AUX1) {
            return R.drawable.yinyuan_aux_close;
        } else if (name == BackgroundMusicDevice.VALUE_AUX2) {
            return R.drawable.yinyuan_aux_close;
        }
        return R.drawable.yinyuan_bendi_yinyue_close;
    }

    //获取音源
    public ArrayList<Integer> getSourceNormalIconList() {
        // Entries line up with sourceValue by index, like the name list.
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int value : sourceValue) {
            arrayList.add(getSourceNormalIcon(value));
        }
        return arrayList;
    }

    //获取设备音源显示图标
    public int getSourceSelectIcon(int name) {
        // Selected-state counterpart of getSourceNormalIcon, with the same pairing of AUX codes
        // and the same fallback.
        if (name == BackgroundMusicDevice.VALUE_BENDI) {
            return R.drawable.yinyuan_bendi_yinyue;
        } else if (name == BackgroundMusicDevice.VALUE_YUN) {
            return R.drawable.yinyuan_yunyinyue;
        } else if (name == BackgroundMusicDevice.VALUE_FM) {
            return R.drawable.yinyuan_fm;
        } else if (name == BackgroundMusicDevice.VALUE_AUX1) {
            return R.drawable.yinyuan_aux;
        } else if (name == BackgroundMusicDevice.VALUE_AUX2) {
            return R.drawable.yinyuan_aux;
        }
        return R.drawable.yinyuan_bendi_yinyue;
    }

    //获取音源
    public ArrayList<Integer> getSourceSelectIconList() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int value : sourceValue) {
            arrayList.add(getSourceSelectIcon(value));
        }
        return arrayList;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it alters the order used
     * by sourceIndex and by the name and icon lists.
     */
    public ArrayList<Integer> getSourceValue() {
        return sourceValue;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    /**
     * Only one listener is held: setting a new one replaces the old, and null stops notifications.
     */
    OnAnalysisDeviceAttributesChangeDataListener mOnAnalysisDeviceAttributesChangeData;

    public void setOnAnalysisDeviceAttributesChangeDataListener(OnAnalysisDeviceAttributesChangeDataListener onAnalysisDeviceAttributesChangeDataListener) {
        this.mOnAnalysisDeviceAttributesChangeData = onAnalysisDeviceAttributesChangeDataListener;
    }

    /**
     * The callback carries no arguments; the listener reads the new values through the getters.
     */
    public interface OnAnalysisDeviceAttributesChangeDataListener{
        public void analysisDeviceAttributesChangeData();
    }
}
