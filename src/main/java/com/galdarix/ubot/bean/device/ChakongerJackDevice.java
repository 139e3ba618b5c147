/*
 * Represents a device with no power command, alarm handling or attribute parsing of its own, so
 * its state comes only from outside. setChakongerDeviceStatus stores the given status and derives
 * the net status and status label from it: STANDBY means ready and connected, and any other value
 * means offline.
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

import java.util.List;
import java.util.Map;

public class ChakongerJackDevice extends BaseDevice {
    public ChakongerJackDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void  execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesMap) {

    }

    public void setChakongerDeviceStatus(UpDeviceStatusEnu status){
        setDeviceStatus(status);
        // Every value other than STANDBY, null included, is treated as offline for both the net
        // status and the label.
        if (status == UpDeviceStatusEnu.STANDBY) {
            setNetStatus(UpSdkDeviceStatusConst.READY);
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
        } else {
            setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

}
