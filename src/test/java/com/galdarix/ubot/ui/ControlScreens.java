package com.galdarix.ubot.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Opens a device's control screen as the device lists do once the family is loaded: the device is on the device SDK
 * (stand-in host), in the app's device map (as AppData loads it), and DeviceTypeUtils names the screen, which is
 * started with the extras DeviceListActivity puts. The stand-in servers are up first (the screens' cloud calls).
 */
public class ControlScreens {

    public static Activity open(AppHost host, String mac, String typeId, String... attributes) {
        return open(host, DeviceTypeUtils.getDeviceTypeInfo(RuntimeEnvironment.getApplication(), typeId).activityClass, mac, typeId, attributes);
    }

    /** A screen that nothing in the app opens, started as Android would, with the extras it reads (after the app's start and sign-in). */
    public static Activity open(AppHost host, Class<?> screen, String mac, String typeId, String... attributes) {
        if (host.current() == null) LockScreens.signIn(host, "13900000077");
        uSDKDeviceManager.getSingleInstance().reset();
        uSDKDevice device = new uSDKDevice(mac, typeId, true);
        for (int i = 0; i < attributes.length; i += 2) device.reportAttribute(attributes[i], attributes[i + 1]);
        uSDKDeviceManager.getSingleInstance().addDevice(device);
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(mac);
        info.setDeviceTypeid(typeId);
        info.setDeviceName("device");
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(Collections.singletonList(info)));

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, screen);
        intent.putExtra("typeId", typeId);
        intent.putExtra("curuSDKDeviceId", mac);
        intent.putExtra("curuSDKDeviceName", info.getDeviceName());
        intent.putExtra("typeid", typeId);
        intent.putExtra("room_device_info", info);
        host.start(intent);
        host.step();
        return host.current();
    }

    public static String attribute(String mac, String name) {
        return uSDKDeviceManager.getSingleInstance().getDevice(mac).getAttributeMap().get(name).getAttrValue();
    }

    /** An argument of the last operation of that name the device received (null: no such operation received). */
    public static String received(String mac, String operation, String argument) {
        java.util.Map<String, String> args = uSDKDeviceManager.getSingleInstance().getDevice(mac).received(operation);
        return args == null ? null : args.get(argument);
    }
}
