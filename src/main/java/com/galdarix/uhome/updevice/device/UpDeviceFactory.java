/*
 * Builds UpDevice objects through the subclass's generate method and checks the UpDeviceCenter
 * singleton first, so each MAC maps to one object. createDevice registers new devices, which
 * starts their listeners, and refreshes devices already held; createDeviceForTemp reuses or builds
 * an object without registering it; destoryDevice passes removal to the center.
 */
package com.galdarix.uhome.updevice.device;

import android.util.Log;

import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

/**
 * 设备工厂类
 *
 */
public abstract class UpDeviceFactory {

    private static final String TAG = "UpDeviceFactory";

    public static boolean isCommonDevice(UpDevice upDevice) {
        return (upDevice instanceof UpCommonDevice);
    }

    /**
     * 生成设备，不保存到设备中心
     *
     * @param typeId      设备typeid
     * @param roomOrgData 设备数据
     */
    public final UpDevice createDeviceForTemp(UpSdkProtocol sdkProtocol,
                                              RoomDeviceInfo roomOrgData, String typeId) {
        Log.i("haier", "createDevice: mac = " + (roomOrgData == null ? null : roomOrgData.getDeviceMac())
                + " typeId = " + typeId);
        // Null roomOrgData skips everything and returns null. A registered device is reused and
        // its cloud data replaced; otherwise a new one is generated but never added to the center,
        // so it gets no listener.
        UpDevice upDevice = null;
        UpDeviceCenter deviceCenter = UpDeviceCenter.getInstance();
        if (roomOrgData != null) {
            upDevice = deviceCenter.getDeviceByMac(roomOrgData.getDeviceMac());
            if (upDevice == null) {
                upDevice = generate(sdkProtocol, roomOrgData, typeId);
            } else {
                upDevice.setCloudDevice(roomOrgData);
            }
        }

        return upDevice;
    }

    /**
     * 生成设备，如果设备已被生成过，则更新设备数据
     *
     * @param typeId      设备typeid
     * @param roomOrgData 设备数据
     * @return 已添加的新设备
     */
    public final UpDevice createDevice(UpSdkProtocol sdkProtocol,
                                       RoomDeviceInfo roomOrgData, String typeId) {
        Log.d(TAG, "createDevice() called with: sdkProtocol = [" + sdkProtocol + "], "
                + "data = [" + roomOrgData + "]," +
                " typeId = [" + typeId + "]");
        UpDevice upDevice = null;
        UpDeviceCenter deviceCenter = UpDeviceCenter.getInstance();
        if (roomOrgData != null) {
            upDevice = deviceCenter.getDeviceByMac(roomOrgData.getDeviceMac());
            if (upDevice == null) {
                // 生成设备
                upDevice = generate(sdkProtocol, roomOrgData, typeId);
                // generate may return null; then nothing is stored and null is returned.
                if (upDevice != null) {
                    // 保存设备
                    deviceCenter.addDevice(upDevice);
                }
            } else {
                // 如果设备已被标识为离线，则先重连
                if (upDevice.getDeviceStatus() ==
                        UpDeviceStatusEnu.OFFLINE) {

                    // 重连
                    deviceCenter.reconnectDevice(upDevice);
                }

                //更新设备数据
                upDevice.setCloudDevice(roomOrgData);
            }
        }

        return upDevice;
    }

    /**
     * Subclasses build a concrete UpDevice from the typeId and data; the result may be null, and
     * both create methods handle that case.
     */
    protected abstract UpDevice generate(UpSdkProtocol sdkProtocol, RoomDeviceInfo data, String typeId);

    /**
     * 从设备中心移除设备，释放设备资源
     *
     * @param device 设备数据
     */
    public final void destoryDevice(UpDevice device) {
        UpDeviceCenter deviceCenter = UpDeviceCenter.getInstance();
        deviceCenter.removeDevice(device);
    }

}
