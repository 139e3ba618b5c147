package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.galdarix.standin.HomeRouter;
import com.galdarix.standin.HwWs2tGateway;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;


/**
 * The user adds the HW-WS2T gateway from the device tab; the Wi-Fi screen hands the home Wi-Fi to the soft-AP
 * screen, and once the phone is on the gateway's own Wi-Fi the app sends it the home Wi-Fi over UDP; the gateway joins
 * and goes on to binding.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayHwws2tSoftApConnectingActivityTest {

    @Test
    public void gatewayGivenTheHomeWifiJoinsAndGoesOnToBinding() {
        System.setProperty("ubot.udpBroadcast", "127.0.0.1"); // the gateway's access point is this machine
        AppHost host = LockScreens.signIn(new AppHost(), "13800000028");
        CreatFamilyActivityTest.createFamily(host, "Gw home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        Application app = RuntimeEnvironment.getApplication();
        AddDeviceActivityTest.addByHand(host, HwWs2tGateway.TYPE_ID);
        // the phone is on the home router's Wi-Fi
        AddDeviceActivityTest.onWifi("home-wifi");
        HomeRouter.set("home-wifi", "wifi-pass28");
        host.click("btn_next");
        host.runUntil(WifiConnectActivity.class.getName(), AppHost.WAIT);
        host.type("wifi_password", "wifi-pass28");
        host.click("btn_connect");
        host.runUntil(SoftApConnectActivity.class.getName(), AppHost.WAIT);

        // the gateway's blue light blinks (soft-AP mode); the user opens the Wi-Fi settings and joins its access point
        HwWs2tGateway.softAp("AABBCC000028");
        host.click("btn_connectWifi");
        host.waitFor("the Wi-Fi settings opened", () -> !host.leftToOtherApps.isEmpty()
                && Settings.ACTION_WIFI_SETTINGS.equals(host.leftToOtherApps.get(host.leftToOtherApps.size() - 1).getAction()));
        AddDeviceActivityTest.onWifi("HW-WS2T-0028");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));

        Activity next = host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        assertEquals("AABBCC000028", next.getIntent().getStringExtra("mac"));
        assertEquals(HwWs2tGateway.TYPE_ID, next.getIntent().getStringExtra("typeId"));
    }
}
