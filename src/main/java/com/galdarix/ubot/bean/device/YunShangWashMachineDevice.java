/*
 * Mirrors a washing machine's power state from attribute reports and toggles it on request. The
 * attribute key and the value it is compared against both come from DrumWashingUtil's powerOn.
 * execDevicePower sends the opposite command based on the last isPowerOn() result, so a toggle
 * depends on an attribute report having been analysed first.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.control.DrumWashingUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YunShangWashMachineDevice extends BaseDevice {
    public YunShangWashMachineDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeResponseList) {
        if (attributeResponseList == null) {
            return;
        }
        String onOffValue = null;
        UpSdkDeviceAttribute upSdkDeviceAttribute;

        upSdkDeviceAttribute = attributeResponseList.get(DrumWashingUtil.getInstance().powerOn);
        if (upSdkDeviceAttribute != null) {
            onOffValue = upSdkDeviceAttribute.getValue();
        }
        // Power counts as on only when the attribute exists and its value equals the powerOn
        // constant itself. A missing attribute or any other value counts as off.
        setPowerOn(onOffValue != null ? onOffValue.equals(DrumWashingUtil.getInstance().powerOn) : false);

        // In STANDBY the label is one of two literal strings for on and off. Any other device
        // status shows the offline label.
        if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(isPowerOn() ? "开启" : "关闭");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void execDevicePower(final UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
        // Sends the command opposite to the stored power flag, using the same constant as both key
        // and value.
        if (isPowerOn()) {
            requestMap.put(DrumWashingUtil.getInstance().powerOff, DrumWashingUtil.getInstance().powerOff);
        } else {
            requestMap.put(DrumWashingUtil.getInstance().powerOn, DrumWashingUtil.getInstance().powerOn);
        }
        execDeviceOperationOneParams(requestMap, null, false, callBack);
    }
}
