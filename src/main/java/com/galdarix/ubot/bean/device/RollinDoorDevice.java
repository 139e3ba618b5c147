/*
 * Turns attribute maps pushed by the device SDK into a power flag, an open position string and a
 * status label, and builds the command that flips power. analysisDeviceAttributesChangeData first
 * derives power from onOffStatus. A non-empty position value then overrides that power flag, and
 * the position is stored through setOpenPosition. execDevicePower reads the isPowerOn flag that
 * this parsing leaves behind, so the command it sends depends on which attribute was parsed last.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;
import android.util.Log;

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

public class RollinDoorDevice extends BaseDevice {
    @Deprecated
    public RollinDoorDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    /**
     * Holds the last position as a decimal string, or "-1" when the device sent an empty position;
     * it stays null until a position attribute arrives.
     */
    private String openPosition;

    public String getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(String openPosition) {
        this.openPosition = openPosition;
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if (attributeData != null) {
            UpSdkDeviceAttribute on_off = attributeData.get("onOffStatus");
            String valueOnOff = on_off == null ? null : on_off.getValue();
            // Boolean.valueOf accepts only "true" in any case, so "true", "TRUE" and "1" mean on,
            // while "0", "false", any other text or a missing attribute mean off.
            setPowerOn(valueOnOff != null && (Boolean.valueOf(valueOnOff) || valueOnOff.equals("1")));
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                // Outside STANDBY the label is the offline string whatever the power flag is, and
                // the position block below keeps it, because it relabels only in STANDBY.
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
        // This runs after the onOffStatus block, so a non-empty position decides the power state,
        // and the label while in STANDBY. It also runs when only the position attribute is sent.
        UpSdkDeviceAttribute position = attributeData == null ? null : attributeData.get("position");
        if (position != null) {
            String openPosition = position.getValue();
            if (TextUtils.isEmpty(openPosition)) {
                // An empty value records "-1" and leaves the power flag and label as the block
                // above set them.
                setOpenPosition("-1");
            } else {
                int positionValue = 0;
                try {
                    // A value that does not parse, such as "abc", is caught here and leaves
                    // positionValue at 0, so it is stored as "0" and power turns off.
                    positionValue = Integer.parseInt(openPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Storing the parsed int normalises the text: "007" is stored as "7" and "-5" as
                // "-5".
                setOpenPosition("" + positionValue);
                // Only a position above zero counts as on: "50" gives on, while "0" and "-5" give
                // off.
                if (positionValue > 0) {
                    setPowerOn(true);
                } else {
                    setPowerOn(false);
                }
                if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                    setCommonState(isPowerOn() ? "开启" : "关闭");
                }
                Log.e("xxxx", "position  " + openPosition);
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        if (isPowerOn()) {
            // The command asks for the opposite of the current flag, "0" when on and "1" when off,
            // using the same digits the parser reads as off and on.
            paramMap.put("onOffStatus", "0");
        } else {
            paramMap.put("onOffStatus", "1");
        }
        execDeviceOperationOneParams(paramMap, null, false, callBack);
    }
}
