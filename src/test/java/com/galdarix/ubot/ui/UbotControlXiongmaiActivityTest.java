/*
 * Before each test FunSDK is reset and given one access point and camera xm-sn-80. The test lists
 * the camera through XiongMaiCameraActivity's LAN search, then opens the control screen three
 * times via control(). With a changed password it expects the failure toast and no talk. With the
 * password restored it expects the image shown, talk on and a recorded pan. After every control
 * screen is closed, it expects one toast from a fresh failing login.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.lib.FunSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** XMeye camera: LAN search lists the camera; the control screen logs in locally (a wrong password is told), plays, talks and pans; closed, it hears no later login. */
@RunWith(RobolectricTestRunner.class)
public class UbotControlXiongmaiActivityTest {

    @Before
    public void cameras() {
        // FunSDK is reached through static calls, so reset clears what an earlier test set up.
        FunSDK.reset();
        FunSDK.setAccessPoint("home-wifi", "wifi-pass");
        FunSDK.addCamera("xm-sn-80", "", true);
    }

    /**
     * Each call builds a new Intent whose RoomDeviceInfo carries the camera's serial as its MAC.
     */
    private Intent control() {
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac("xm-sn-80");
        info.setDeviceName("客厅摄像机");
        return new Intent(RuntimeEnvironment.getApplication(), UbotControlXiongmaiActivity.class).putExtra("room_device_info", info);
    }

    @Test
    public void searchedCameraLogsInPlaysTalksAndPans() {
        AppHost host = LockScreens.signedIn("13800000080");
        // The ssid and password extras match the access point set in the @Before method.
        host.start(new Intent(RuntimeEnvironment.getApplication(), XiongMaiCameraActivity.class)
                .putExtra("ssid", "home-wifi").putExtra("password", "wifi-pass").putExtra("type", "1207").putExtra("mode", 1));
        host.waitFor("the camera found", () -> ((ListView) host.view("lv_cameradevices")).getAdapter().getCount() > 0);
        ListView list = (ListView) host.view("lv_cameradevices");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("xm-sn-80", list.getAdapter().getItem(0));

        FunSDK.addCamera("xm-sn-80", "changed", true); // the camera's password was changed
        host.start(control());
        host.waitFor("the wrong password told", () -> "连接失败(帐号或密码不正确)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("连接失败(帐号或密码不正确)", ShadowToast.getTextOfLatestToast());
        assertFalse(FunSDK.isTalking("xm-sn-80"));

        FunSDK.addCamera("xm-sn-80", "", true);
        host.start(control());
        host.waitFor("the camera playing and talking", () -> host.view("rl_image").getVisibility() == View.VISIBLE && FunSDK.isTalking("xm-sn-80"));
        assertEquals(View.VISIBLE, host.view("rl_image").getVisibility());
        assertTrue(FunSDK.isTalking("xm-sn-80"));

        View up = host.view("bt_up");
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the pan command is read while the button
        // is still pressed.
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        int[] ptz = FunSDK.lastPtz("xm-sn-80");
        assertEquals(1, ptz[0]);
        assertEquals(0, ptz[1]);
        assertEquals(36, ptz[2]);

        // closed, the screen hears no later login: a new one's wrong password is told once, by the new screen alone
        host.waitFor("the control screens closed", () -> {
            // More than one control screen may still be open, so back is pressed on each
            // unfinished one on top until none is current.
            if (host.current() instanceof UbotControlXiongmaiActivity && !host.current().isFinishing()) host.current().onBackPressed();
            return !(host.current() instanceof UbotControlXiongmaiActivity);
        });
        FunSDK.addCamera("xm-sn-80", "changed", true);
        // Earlier toasts are cleared so the count below covers only the new screen's login.
        ShadowToast.reset();
        host.start(control());
        host.waitFor("the wrong password told", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
