package com.galdarix.ubot;

import android.app.Application;
import android.content.Intent;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** For the lock and door tests: signs in through the app, puts a device in the app's device list, opens its screen. */
public class LockScreens {

    public static AppHost signedIn(String phone) {
        return signIn(new AppHost(), phone);
    }

    /** Starts the app on the host and signs in as a new account of that phone (the app reaches family creation). */
    public static AppHost signIn(AppHost host, String phone) {
        StandInServers.start();
        SignInApi.addAccount(phone, "secret12");
        host.launch();
        host.runUntil("com.galdarix.ubot.ui.LoginActivity", AppHost.WAIT);
        host.type("login_phone", phone);
        host.type("password", "secret12");
        host.click("login_btn");
        host.runUntil("com.galdarix.ubot.ui.family_manage.CreatFamilyActivity", AppHost.WAIT);
        return host;
    }

    /** Loads the device as the app's device list does (AppData: UpDeviceManager makes its model) and opens the screen for it. */
    public static RoomDeviceInfo open(AppHost host, String screen, String mac, String typeId, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(mac);
        info.setDeviceTypeid(typeId);
        info.setDeviceName(name);
        info.setRoomName("");
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(Collections.singletonList(info)));
        host.start(new Intent().setClassName(app, screen).putExtra("room_device_info", info));
        return info;
    }
}
