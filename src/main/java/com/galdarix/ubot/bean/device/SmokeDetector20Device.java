/*
 * Models a smoke detector whose trigger state is read from an on/off attribute. While the device
 * is in STANDBY that state is shown as a fixed triggered or normal label, and otherwise as the
 * offline text.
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

/**
 * 烟雾探测器
 */

public class SmokeDetector20Device extends BaseDevice {


    public SmokeDetector20Device(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        // A null map returns before setPowerOn, so the power flag and the label keep their last
        // values.
        if (attributeData == null) {
            return;
        }
        String onOff = attributeData.get("onOffStatus") == null ? null : attributeData.get("onOffStatus").getValue();
        // Either "true" (in any case) or "1" counts as triggered. A missing key or any other text,
        // such as "0" or "false", counts as normal.
        setPowerOn(onOff != null && (Boolean.valueOf(onOff) || onOff.equals("1")));
        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(isPowerOn() ? "触发" : "正常");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }
}
