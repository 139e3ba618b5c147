/*
 * Maps the gas stove's power attribute to the power flag and toggles it on request. Reads and
 * writes use the key from GasStoveControlUtil and two fixed codes. A reported "31D001" counts as
 * on. A power request sends "31D000" when the flag is set and "31D001" otherwise. The display
 * state is the open or closed label while STANDBY, and offline otherwise.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.control.GasStoveControlUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GasStoveDevice extends BaseDevice {
    public GasStoveDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if (null == attributeData) {
            return;
        }
        boolean onOff = false;
        // The key comes from the singleton on each call, so reading here and writing in
        // execDevicePower always use the same key.
        UpSdkDeviceAttribute on_power1_data = attributeData.get(GasStoveControlUtil.getInstance().powerKey);

        String on_power1 = null;
        if (on_power1_data != null) {
            on_power1 = on_power1_data.getValue();
        }

        if (null != on_power1){
            // Only an exact "31D001" counts as on. Any other value, including "31D000", and a
            // missing attribute both leave onOff false.
            onOff = on_power1.equals("31D001");
        }

        //燃气灶是否开启
        this.setPowerOn(onOff);

        // Any status other than STANDBY shows offline, whatever the parsed power value is.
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

        // Toggles from the last parsed state. If the flag says on, the off code is sent, and the
        // reverse. A stale flag therefore sends the code that matches the state it last saw.
        if (isPowerOn()) {
            commands.put(GasStoveControlUtil.getInstance().powerKey, "31D000");
        } else {
            commands.put(GasStoveControlUtil.getInstance().powerKey, "31D001");
        }
        // The map carries one entry. The null and false arguments are passed as they stand, and
        // the result goes straight to the caller's callback.
        execDeviceOperationOneParams(commands, null, false, upExecOperationResultCallBack);
    }
}
