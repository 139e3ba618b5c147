/*
 * Exposes a device whose display text follows its current device status. On any attribute report,
 * including an empty one, STANDBY shows the connected text and every other status shows the
 * offline text. The device status itself is only read here, never set. The power and alarm hooks
 * do nothing.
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

public class QuanZhiDaoDevice extends BaseDevice {


    public QuanZhiDaoDevice(UpSdkProtocol protocol, RoomDeviceInfo d) {
        super(protocol, d);

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack back) {


    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute>
                                                              attributeData) {
        // A null map leaves the previous display text unchanged.
        if (attributeData != null) {
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string
                        .devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string
                        .devicestatus_offline));
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmAttributes) {

    }


}
