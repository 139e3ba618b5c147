/*
 * Maps the gas valve's valveStatus attribute to the power flag and toggles it on request. A
 * reported "1" counts as open, and any other value or a missing entry counts as closed. A power
 * request writes "0" when the flag says open and "1" otherwise. The display state is the open or
 * closed label while STANDBY, and offline otherwise.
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

public class GasValveDevice extends BaseDevice {
    public GasValveDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        // A null update returns early and keeps the previous flag and label.
        if(null == attributeData){
            return;
        }
        boolean onOff = false;
        UpSdkDeviceAttribute on_power1_data = attributeData.get("valveStatus");

        String on_power1 = null;
        if (on_power1_data != null) {
            on_power1 = on_power1_data.getValue();
        }

        if (null != on_power1){
            // Only the exact string "1" means open. "true" is not accepted here, unlike the
            // detectors' parsing.
            onOff = on_power1.equals("1");
        }

        //燃气阀是否开启
        this.setPowerOn(onOff);

        // The label uses the flag just set. Any non-STANDBY status shows offline instead.
        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(isPowerOn() ? "开启" : "关闭");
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
        LinkedHashMap<String, String> commands = new LinkedHashMap();

        // Example: a last reported valveStatus of "1" set the flag, so this branch sends "0". A
        // state of "0" or no report leads to sending "1".
        if (isPowerOn()) {
            commands.put("valveStatus", "0");
        } else {
            commands.put("valveStatus", "1");
        }
        // Sends the single-entry map and passes the caller's callback through for the result.
        execDeviceOperationOneParams(commands, null, false, upExecOperationResultCallBack);
    }
}
