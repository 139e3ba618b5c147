package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galdarix.standin.HwWs2tGateway;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Job 28: on the HW-WS2T gateway's own Wi-Fi the app sends it the home Wi-Fi over UDP; the gateway joins and goes on to binding. */
@RunWith(RobolectricTestRunner.class)
public class GatewayHwws2tSoftApConnectingActivityTest {

    @Test
    public void gatewayGivenTheHomeWifiJoinsAndGoesOnToBinding() {
        System.setProperty("ubot.udpBroadcast", "127.0.0.1"); // the gateway's access point is this machine
        AppHost host = LockScreens.signIn(new AppHost(), "13800000028");
        CreatFamilyActivityTest.createFamily(host, "Gw home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        HwWs2tGateway.router("home-wifi", "wifi-pass28");
        HwWs2tGateway.softAp("AABBCC000028");
        // the phone is on the gateway's access point
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(
                new WifiInfo.Builder().setSsid("HW-WS2T-0028".getBytes(StandardCharsets.UTF_8)).build());
        host.start(new Intent(app, SoftApConnectActivity.class).putExtra("ssid", "home-wifi")
                .putExtra("password", "wifi-pass28").putExtra("type", HwWs2tGateway.TYPE_ID));

        Activity next = host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        assertEquals("AABBCC000028", next.getIntent().getStringExtra("mac"));
        assertEquals(HwWs2tGateway.TYPE_ID, next.getIntent().getStringExtra("typeId"));
    }
}
