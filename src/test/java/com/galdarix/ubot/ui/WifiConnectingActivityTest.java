package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.galdarix.standin.HomeRouter;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SmartLink puts the waiting device of the chosen kind on the router; the wizard goes on to bind it. */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectingActivityTest {

    @Test
    public void deviceJoinedBySmartLinkGoesOnToBinding() {
        String typeId = "201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40";
        AppHost host = LockScreens.signedIn("13800000026");
        // a device of that kind is in configuration mode; the home router is home-wifi
        HomeRouter.set("home-wifi", "wifi-pass");
        uSDKDeviceManager.getSingleInstance().waitForConfig(new uSDKDevice("AABBCC000026", typeId, true), "U-Device");
        host.start(new Intent(RuntimeEnvironment.getApplication(), WifiConnectingActivity.class)
                .putExtra("ssid", "home-wifi").putExtra("password", "wifi-pass").putExtra("type", typeId));
        Activity next = host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        assertEquals(DevicesManagerActivity.class, next.getClass());
        assertEquals("AABBCC000026", next.getIntent().getStringExtra("mac"));
    }
}
