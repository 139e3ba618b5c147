/*
 * Turns each attribute update from the gas detector into a power flag and a display state. The
 * detector counts as triggered when onOffStatus reads "1" or "true" in any letter case. While the
 * device status is STANDBY the state shows the triggered or normal label, and otherwise it shows
 * the offline string. Alarms get no handling here.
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GasDetector20Device extends BaseDevice {

    public GasDetector20Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        // A null update returns early and keeps the earlier power flag and state text.
        if(null == attributeData){
            return;
        }
        String onOff = null;
        UpSdkDeviceAttribute on_off_status = attributeData.get("onOffStatus");

        if(null != on_off_status){
            onOff = on_off_status.getValue();
        }

        //是否触发 1 触发 0 正常
        setPowerOn(onOff != null && (Boolean.valueOf(onOff) || onOff.equals("1")));

        // The power flag is set before this check, so the label shows the update just parsed. Any
        // status other than STANDBY shows offline, even when the detector is triggered.
        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(isPowerOn() ? "触发" : "正常");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    /**
     * 设备的开关操作
     *
     * @param upExecOperationResultCallBack
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        Map<String, String> commands = new LinkedHashMap();
    }
}
