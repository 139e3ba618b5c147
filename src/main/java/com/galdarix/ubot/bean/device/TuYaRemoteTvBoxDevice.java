/*
 * Models a remote TV box on the MQTT base device. Its IoT platform id and online state are
 * resolved through the parent device whose MAC is stored as the parent MAC in its cloud record.
 */
package com.galdarix.ubot.bean.device;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

import java.util.Map;

public class TuYaRemoteTvBoxDevice extends MqttBaseDevice {



    public TuYaRemoteTvBoxDevice(UpSdkProtocol sdkProtocal, RoomDeviceInfo cloudDevice) {
        super(sdkProtocal, cloudDevice);
    }

    @Override
    protected void analysisIotResult(Map<String, Object> iotData) {
    }


    @Override
    public String getIotPlatformId() {

        // Only a non-empty parent MAC triggers the scan. The first default device whose MAC equals
        // it supplies the platform id, so a match at the second entry returns that entry's id. An
        // empty parent MAC or no match yields the empty string.
        if (!StringUtil.isEmpty(getCloudDevice().getDeviceMacParent())) {
            for (int i = 0; i < BaseApplication.getAppData().getDefaultDeviceInfoList().size(); i++) {
                if (getCloudDevice().getDeviceMacParent()
                        .equals(BaseApplication.getAppData().getDefaultDeviceInfoList().get(i).getDeviceMac())) {
                    return BaseApplication.getAppData().getDefaultDeviceInfoList().get(i).getIotPlatformId();
                }
            }
        }
        return "";
    }

    @Override
    public boolean isOnline() {
        String macParent = getCloudDevice().getDeviceMacParent();
        // 如果是所属U+控制器则根据父设备判断在线状态
        UpDevice upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(macParent);
        // If the parent MAC is not a key in the default UpDevice map, the base class decides the
        // online state.
        if (null == upDevice) {
            return super.isOnline();
        }
        return upDevice.isOnline();
    }
}
