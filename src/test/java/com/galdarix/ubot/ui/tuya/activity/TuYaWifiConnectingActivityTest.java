package com.galdarix.ubot.ui.tuya.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.galdarix.standin.HomeRouter;
import com.galdarix.standin.InfraredTuyaApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tuya Wi-Fi pairing: user, pairing token, EZ config, then polling until the device has joined. */
@RunWith(RobolectricTestRunner.class)
public class TuYaWifiConnectingActivityTest {

    static final String MANAGER = "com.galdarix.ubot.ui.DevicesManagerActivity";

    @BeforeClass
    public static void servers() {
        // Started once for the whole class, before any test.
        StandInServers.start();
    }

    @Test
    public void socketThatJoinsWithTheIssuedTokenOpensItsDeviceSettings() {
        AppHost host = LockScreens.signedIn("13800001493");

        HomeRouter.set("home-wifi", "wifi-pass");
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.galdarix.ubot.ui.tuya.activity.TuYaWifiConnectingActivity")
                .putExtra("ssid", "home-wifi").putExtra("password", "wifi-pass").putExtra("type", "1108"));
        // the socket in pairing mode hears the pairing with the issued token and joins
        host.waitFor("the socket paired", () -> InfraredTuyaApi.devicePairs("ty-socket-93"));
        Activity manager = host.runUntil(MANAGER, AppHost.WAIT);
        assertEquals(MANAGER, manager.getClass().getName());
        // The manager's intent must carry the paired device's id as mac and the type 1108 passed
        // in.
        assertEquals("ty-socket-93", manager.getIntent().getStringExtra("mac"));
        assertEquals("1108", manager.getIntent().getStringExtra("typeId"));
    }
}
