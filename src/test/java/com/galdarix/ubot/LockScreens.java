package com.galdarix.ubot;

import android.app.Application;
import android.content.Intent;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.UpUSdkProtocol;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** For the lock and door tests (part P12): signs in through the app, puts a device in the app's device list, opens its screen. */
public class LockScreens {

    public static AppHost signedIn(String phone) {
        StandInServers.start();
        SignInApi.addAccount(phone, "secret12");
        AppHost host = new AppHost();
        host.launch();
        host.runUntil("com.galdarix.ubot.ui.LoginActivity", 5000);
        host.type("login_phone", phone);
        host.type("password", "secret12");
        host.click("login_btn");
        host.runUntil("com.galdarix.ubot.ui.family_manage.CreatFamilyActivity", 15000);
        return host;
    }

    /** Adds the device as the app's device list does (DeviceTypeIdManager makes its model) and opens the screen for it. */
    @SuppressWarnings("unchecked")
    public static RoomDeviceInfo open(AppHost host, String screen, String mac, String typeId, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(mac);
        info.setDeviceTypeid(typeId);
        info.setDeviceName(name);
        info.setRoomName("");
        Object types = Class.forName("com.galdarix.ubot.updevice.DeviceTypeIdManager").getMethod("getInstance").invoke(null);
        Object device = types.getClass().getMethod("createDevice", String.class, UpSdkProtocol.class, RoomDeviceInfo.class)
                .invoke(types, typeId, UpUSdkProtocol.getInstance(app), info);
        Object devices = Class.forName("com.galdarix.ubot.BaseApplication").getMethod("getDeviceManager").invoke(null);
        ((Map<String, Object>) devices.getClass().getMethod("getDefaultUpDeviceMap").invoke(devices)).put(mac, device);
        host.start(new Intent().setClassName(app, screen).putExtra("room_device_info", info));
        return info;
    }
}
