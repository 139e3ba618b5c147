/*
 * Models a five-channel smart-lock gateway on top of BaseDevice and turns SDK attribute snapshots
 * into a shared status label. When no attribute map arrives, the label comes from the device
 * status alone: connected in STANDBY, offline otherwise. A non-empty map is scanned for
 * per-channel type and online-status entries numbered 1 to 5. Each channel number whose value is
 * not "0" is gathered once into a local list.
 */
package com.galdarix.ubot.bean.device;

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

/**
 * 智能锁网关（五路）
 */

public class SmartLockGatewayFiveDevice extends BaseDevice {


    /**
     * Passes the SDK protocol and room record to BaseDevice unchanged; this class declares no
     * fields of its own.
     */
    public SmartLockGatewayFiveDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    /**
     * Alarm lists from the SDK cause no change to this gateway's state.
     */
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        // A null map is treated as a status-only update: STANDBY counts as connected, every other
        // status as offline, and nothing else is read.
        if (attributeData == null) {
            if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
            return;
        }
        // An empty map returns here without touching the label, so whatever label was set before
        // stays.
        if (attributeData.size() <= 0)
            return;
        // Channel numbers are kept as strings, each at most once. A channel whose type and
        // online-status keys are both non-zero still appears once because of the contains check.
        List<String> finList = new ArrayList<>();
        for (String key : attributeData.keySet()) {
            // Any value other than exactly "0" marks the channel. For example, a type value of "3"
            // for channel 1 adds "1", while an online-status value of "0" for channel 2 adds
            // nothing from that key.
            if (key.equals("haier_type1") || key.equals("haier_onlineStatus1")) {
                if (!attributeData.get(key).getValue().equals("0")) {
                    if (!finList.contains("1")) {
                        finList.add("1");
                    }
                }

            } else if (key.equals("haier_type2") || key.equals("haier_onlineStatus2")) {
                if (!attributeData.get(key).getValue().equals("0")) {
                    if (!finList.contains("2")) {
                        finList.add("2");
                    }
                }

            } else if (key.equals("haier_type3") || key.equals("haier_onlineStatus3")) {
                if (!attributeData.get(key).getValue().equals("0")) {
                    if (!finList.contains("3")) {
                        finList.add("3");
                    }
                }

            } else if (key.equals("haier_type4") || key.equals("haier_onlineStatus4")) {
                if (!attributeData.get(key).getValue().equals("0")) {
                    if (!finList.contains("4")) {
                        finList.add("4");
                    }
                }

            } else if (key.equals("haier_type5") || key.equals("haier_onlineStatus5")) {
                if (!attributeData.get(key).getValue().equals("0")) {
                    if (!finList.contains("5")) {
                        finList.add("5");
                    }
                }
            }

        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();

    }
}
