/*
 * Monitoring device model that reads no attributes. Each update only sets the summary to connected
 * in STANDBY or to offline otherwise. Alarm handling and power control do nothing.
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

import java.util.List;
import java.util.Map;

public class AirMonitoringDevice extends BaseDevice {

    public AirMonitoringDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeMap) {
        // A null map leaves the previous summary untouched, even if the status has changed.
        if (attributeMap != null) {
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                this.setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                this.setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> lAlarms) {

    }

    /**
     * Empty, so a power toggle on this device sends nothing.
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }
}
