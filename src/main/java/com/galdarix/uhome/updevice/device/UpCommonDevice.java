/*
 * A device with no behaviour of its own: every alarm, query and analysis hook is empty. The base
 * class still stores pushed attributes and alarms and still notifies listeners, but nothing
 * derives deviceStatus from them, so it stays at its initial OFFLINE unless something else sets
 * it.
 */
package com.galdarix.uhome.updevice.device;

import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.List;
import java.util.Map;

public class UpCommonDevice extends UpDevice {
    private static final String TAG = "haier";
    private static final String LOG_TEXT = "This is a common device with mac = %s. The method '%s' does nothing.";

    public UpCommonDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo cloudDevice) {
        super(sdkProtocol, cloudDevice);
    }

    /**
     * 撤除布防
     */
    @Override
    public void disarmTheAlarm() {
    }

    /**
     * 查询设备状态.
     */
    @Override
    public void queryDeviceAttributes() {
    }

    /**
     * The pushed alarms are ignored here, but listeners still receive them through the base alarm
     * callback.
     */
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmData) {
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeDataChanged) {
    }

    @Override
    protected void analysisDeviceStatus() {
    }
}
