/*
 * Models an on/off panel switch. It reads power and a raw position from attribute reports and
 * sends commands through controlSingle, which checks the input and the online state before
 * sending. execDevicePower and controlOnOff both take the cached power flag and ask for the
 * opposite state.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.UpDeviceError;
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

public class Panel70SwitchDevice extends BaseDevice {

    /**
     * Raw "position" text, not parsed. Every report overwrites it, so a report without that key
     * sets it back to null.
     */
    private String position;
    public Panel70SwitchDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
        super(protocol,roomDeviceInfo);
    }

    /**
     * Calls the callback on every path, so callBack must not be null. An empty key or value
     * returns an INVALID result with the message "command error". When the device is offline it
     * returns INVALID with "device offline" and sends nothing. Otherwise it sends a one-entry map,
     * and the wrapper passes the device result through unchanged.
     */
    private void controlSingle(String key, String value, UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        if (isOnline()) {
            LinkedHashMap<String, String> parms = new LinkedHashMap<String, String>();
            parms.put(key, value);
            execDeviceOperation(parms, null, new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    callBack.onResult(upDeviceResult);
                }
            });
        } else {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
        }
    }


    /**
     * On/off is parsed as in the adjustable panel: "1" or "true" means on, and anything else,
     * including a missing key, means off. The status text is on or off only in STANDBY and the
     * offline string otherwise.
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> maps) {
        if (maps != null) {
            UpSdkDeviceAttribute UpSdkDeviceAttribute = maps.get("onOffStatus");
            String value = UpSdkDeviceAttribute == null ? null : UpSdkDeviceAttribute.getValue();
            setPowerOn(value != null && (Boolean.valueOf(value) || value.equals("1")));
            if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
            UpSdkDeviceAttribute UpBlindDeviceAttribute = maps.get("position");
            position = (UpBlindDeviceAttribute == null ? null : UpBlindDeviceAttribute.getValue());
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> maps) {

    }

    /**
     * Passes the cached power flag as the current state, so controlOnOff sends the opposite and
     * the switch toggles.
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        LinkedHashMap<String, String> mapControl = new LinkedHashMap<>();
        controlOnOff(isPowerOn(), upExecOperationResultCallBack);
    }

    /**
     * power is the current state, not the target: true sends "0" (off) and false sends "1". So
     * controlOnOff(true, cb) switches the device off.
     */
    public void controlOnOff(boolean power, final UpExecOperationResultCallBack upExecOperationResultCallBack) {
        controlSingle("onOffStatus", power ? "0" : "1", upExecOperationResultCallBack);
    }

    public String getPosition() {
        return position;
    }
}
