/*
 * Represents a camera whose state text depends only on its connection status. Any non-null
 * attribute update rechecks device and net status and sets either the connected or the offline
 * text, without reading the attribute values themselves.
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
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CameraDevice extends BaseDevice {
    public CameraDevice(UpSdkProtocol productKey, RoomDeviceInfo roomDeviceInfo) {
        super(productKey, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        // The map's contents are never read; a null map just skips the status check.
        if (map == null) {
            return;
        }
        // Either a STANDBY device status or a CONNECTED net status counts as online, and both
        // cases leave the device in STANDBY. Otherwise only the text changes, and the device
        // status is left as it is.
        if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY || getNetStatus() == UpSdkDeviceStatusConst.CONNECTED) {
            setDeviceStatus(UpDeviceStatusEnu.STANDBY);
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack compile) {
        LinkedHashMap<String, String> command = new LinkedHashMap<>();
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }
}
