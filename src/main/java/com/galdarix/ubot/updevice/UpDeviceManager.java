package com.galdarix.ubot.updevice;

import android.net.Uri;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.UpDeviceFactory;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.UpUSdkProtocol;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The app's device factory: builds each cloud device (RoomDeviceInfo) as the device model of its type id
 * (DeviceTypeIdManager) over the uSDK protocol, keeps them in the device center, and hands them to the device SDK
 * when connecting to the gateway.
 */
public class UpDeviceManager extends UpDeviceFactory {

    public interface ConnectToGatewayCallback {
        void onCallback(uSDKErrorConst errorConst);
    }

    private static UpDeviceManager instance;

    public static synchronized UpDeviceManager getInstance() {
        if (instance == null) {
            instance = new UpDeviceManager();
        }
        return instance;
    }

    private UpDeviceManager() {
    }

    private UpSdkProtocol protocol() {
        return UpUSdkProtocol.getInstance(BaseApplication.getContext());
    }

    @Override
    protected UpDevice generate(UpSdkProtocol sdkProtocol, RoomDeviceInfo data, String typeId) {
        return DeviceTypeIdManager.getInstance().createDevice(typeId, sdkProtocol, data);
    }

    /**
     * Hands the devices of the center to the device SDK's gateway connection under the user's token; the callback
     * (may be null) gets the SDK's result.
     */
    public void connectToGateway(String token, final ConnectToGatewayCallback callback) {
        List<uSDKDeviceInfo> remoteDevices = new ArrayList<>();
        for (UpDevice device : UpDeviceCenter.getInstance().getDeviceList()) {
            remoteDevices.add(new uSDKDeviceInfo(device.getCloudDevice().getDeviceMac(), device.getTypeId(), device.isOnline()));
        }
        Uri gateway = Uri.parse(EnvServiceUtil.getInstance().getBaseUrl());
        uSDKDeviceManager.getSingleInstance().connectToGateway(token, gateway.getHost(), gateway.getPort(), remoteDevices,
                new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst errorConst) {
                        if (callback != null) {
                            callback.onCallback(errorConst);
                        }
                    }
                });
    }

    /** Creates (or refreshes) the devices of the list and returns the center's devices by mac. */
    public LinkedHashMap<String, UpDevice> loadDevices(List<RoomDeviceInfo> deviceInfoList) {
        addDevices(deviceInfoList);
        return getDeviceMap();
    }

    public void addDevices(List<RoomDeviceInfo> deviceInfoList) {
        if (deviceInfoList == null) {
            return;
        }
        for (RoomDeviceInfo info : deviceInfoList) {
            createDevice(protocol(), info, info.getDeviceTypeid());
        }
    }

    /** The center's devices by mac, in the order they were added (a copy). */
    public LinkedHashMap<String, UpDevice> getDeviceMap() {
        LinkedHashMap<String, UpDevice> map = new LinkedHashMap<>();
        for (UpDevice device : UpDeviceCenter.getInstance().getDeviceList()) {
            map.put(device.getCloudDevice().getDeviceMac(), device);
        }
        return map;
    }

    public UpDevice getDevice(String mac) {
        return UpDeviceCenter.getInstance().getDeviceByMac(mac);
    }

    public void removeDevice(UpDevice device) {
        if (device != null) {
            destoryDevice(device);
        }
    }
}
