package com.galdarix.ubot.ui.tuya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galdarix.standin.P14Api;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 93: Tuya Wi-Fi pairing: user, pairing token, EZ config, then polling until the device has joined. */
@RunWith(RobolectricTestRunner.class)
public class TuYaWifiConnectingActivityTest {

    static final String MANAGER = "com.galdarix.ubot.ui.DevicesManagerActivity";

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void socketThatJoinsWithTheIssuedTokenOpensItsDeviceSettings() {
        SignInApi.addAccount("13800001493", "secret93");
        AppHost host = new AppHost();
        host.launch();
        host.runUntil("com.galdarix.ubot.ui.LoginActivity", 5000);
        host.type("login_phone", "13800001493");
        host.type("password", "secret93");
        host.click("login_btn");
        host.runUntil("com.galdarix.ubot.ui.family_manage.CreatFamilyActivity", 15000);

        String before = P14Api.lastToken();
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.galdarix.ubot.ui.tuya.activity.TuYaWifiConnectingActivity")
                .putExtra("ssid", "home-wifi").putExtra("password", "wifi-pass").putExtra("type", "1108"));
        for (int i = 0; i < 100 && java.util.Objects.equals(before, P14Api.lastToken()); i++) host.runUntil(null, 100);
        assertTrue(P14Api.devicePairs("ty-socket-93"));
        Activity manager = host.runUntil(MANAGER, 15000);
        assertEquals(MANAGER, manager.getClass().getName());
        assertEquals("ty-socket-93", manager.getIntent().getStringExtra("mac"));
        assertEquals("1108", manager.getIntent().getStringExtra("typeId"));
    }
}
