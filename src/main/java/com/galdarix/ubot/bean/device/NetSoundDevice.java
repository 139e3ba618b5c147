/*
 * Mirrors a networked sound device's reported attributes into local fields and sends a power
 * toggle. The device layer passes an attribute map to analysisDeviceAttributesChangeData. Only
 * while the device status is STANDBY does it read power, volume, HDMI output, input and mute from
 * that map. Each field changes only when its attribute is present and non-empty, so a partial
 * update keeps earlier values. The display state then follows the power flag, or becomes the
 * offline string when the device is not STANDBY, and execDevicePower reads the same cached flag to
 * pick the opposite command.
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetSoundDevice extends BaseDevice {

    /**
     * Attribute keys used to read reported state; the power key is also the key of the command
     * map.
     */
    public static final String M_ON_OFF = "onOffStatus";
    public static final String M_VOLUME = "volume";
    public static final String M_INPUT = "input";
    public static final String M_HDMI_OUTPUT = "hdmiOutput";
    public static final String M_MUTE_STATUS = "muteStatus";
    public static final String M_TYPE = "netSoundType";
    public static final String M_VALUE = "netSoundValue";
    /**
     * Numeric modes parsed from the device's decimal strings; they stay zero until a report
     * carries them.
     */
    private int outPutMode;
    private int inputMode;
    private boolean isNoVoice;
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getInputMode() {
        return inputMode;
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    public boolean isNoVoice() {
        return isNoVoice;
    }

    public void setNoVoice(boolean noVoice) {
        isNoVoice = noVoice;
    }


    public NetSoundDevice(UpSdkProtocol protocol, RoomDeviceInfo deviceInfo) {
        super(protocol, deviceInfo);
    }

    /**
     * Toggles rather than sets: it sends "false" when the cached flag says on and "true"
     * otherwise, so the command depends on the last attributes analysed.
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (isPowerOn()) {
            map.put(M_ON_OFF, "false");
        } else {
            map.put(M_ON_OFF, "true");
        }
        execDeviceOperationOneParams(map, null, false, callBack);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attrsStatusData) {
        // A null map changes nothing, including the display state.
        if (attrsStatusData != null) {
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                UpSdkDeviceAttribute onOff = attrsStatusData.get(M_ON_OFF);
                String onOffValue = null;
                if (onOff != null) {
                    onOffValue = onOff.getValue();
                }
                // Only the exact lowercase string "true" turns power on; any other non-empty
                // value, such as "1" or "TRUE", turns it off.
                if (!TextUtils.isEmpty(onOffValue)) {
                    if(onOffValue.equals("true")){
                        setPowerOn(true);
                    }else{
                        setPowerOn(false);
                    }
                }
                UpSdkDeviceAttribute volumeA = attrsStatusData.get(M_VOLUME);
                String volume = null;
                if (volumeA != null) {
                    volume = volumeA.getValue();
                }
                // Integer.valueOf throws NumberFormatException for text like "12.5" or "high",
                // which ends the rest of this update; "35" sets volume to 35.
                if (!TextUtils.isEmpty(volume)) {
                    setVolume(Integer.valueOf(volume));
                }
                UpSdkDeviceAttribute out = attrsStatusData.get(M_HDMI_OUTPUT);
                String outValue = null;
                if (out != null) {
                    outValue = out.getValue();
                }
                if (!TextUtils.isEmpty(outValue)) {
                    setOutPutMode(Integer.valueOf(outValue));
                }
                UpSdkDeviceAttribute in = attrsStatusData.get(M_INPUT);
                String inValue = null;
                if (in != null) {
                    inValue = in.getValue();
                }
                if (!TextUtils.isEmpty(inValue)) {
                    setInputMode(Integer.valueOf(inValue));
                }
                UpSdkDeviceAttribute mute = attrsStatusData.get(M_MUTE_STATUS);
                String muteStatus = null;
                if (mute != null) {
                    muteStatus = mute.getValue();
                }
                if (!TextUtils.isEmpty(muteStatus)) {
                    if(muteStatus.equals("true")){
                        setNoVoice(true);
                    }else{
                        setNoVoice(false);
                    }
                }
                // The label follows the power flag as it stands after this update, which may be a
                // value kept from an earlier report.
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    public int getOutPutMode() {
        return outPutMode;
    }

    public void setOutPutMode(int outPutMode) {
        this.outPutMode = outPutMode;
    }

}
