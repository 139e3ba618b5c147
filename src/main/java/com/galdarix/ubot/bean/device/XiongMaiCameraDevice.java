/*
 * Represents a camera whose state is set from outside rather than parsed from reports, since its
 * attribute and alarm hooks do nothing. Callers set its status through setXiongMaiDeviceStatus,
 * which also chooses the status label.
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

public class XiongMaiCameraDevice extends BaseDevice {
    public XiongMaiCameraDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
    }

    public void setXiongMaiDeviceStatus(UpDeviceStatusEnu upDeviceStatusEnu) {
        // STANDBY shows the connected label, and every other status shows offline. No change
        // callback is invoked here, so listeners are not notified by this method.
        setDeviceStatus(upDeviceStatusEnu);
        if (upDeviceStatusEnu == UpDeviceStatusEnu.STANDBY) {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }
}
