/*
 * Derives a lock's open state and connection label from reported attributes.
 * analysisDeviceAttributesChangeData reads one lock attribute and sets the power flag from it on
 * every non-null update, whatever the device status. It then labels the device connected when
 * STANDBY and offline otherwise; no power command is sent.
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

public class OldLockDevice extends BaseDevice {

    public OldLockDevice(UpSdkProtocol protocol, RoomDeviceInfo deviceInfo) {
        super(protocol, deviceInfo);
    }

    // This lock sends no power command.
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        Map<String, String> map = new LinkedHashMap<>();
    }


    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attrsStatusData) {
        if (attrsStatusData != null) {
            // Only "2" marks the lock as powered on. A missing or empty value, "0" and "1" all
            // mark it off, and any other value keeps the previous flag; for example "2" sets true,
            // while "5" changes nothing.
            UpSdkDeviceAttribute onOff = attrsStatusData.get("haier_lock_open_close_normalopen");
            String onOffValue = null;
            if (onOff != null) {
                onOffValue = onOff.getValue();
            }
            if (TextUtils.isEmpty(onOffValue)) {
                setPowerOn(false);
            } else {
                if (onOffValue.equals("0") || onOffValue.equals("1")) {
                    setPowerOn(false);
                } else if (onOffValue.equals("1")) {
                    setPowerOn(true);
                } else if (onOffValue.equals("2")) {
                    setPowerOn(true);
                }
            }
            // The label shows connection status, not on/off text.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }
}
