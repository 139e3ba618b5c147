/*
 * Opens remote screens directly with a RoomDeviceInfo that names a remote and its parent hub, as
 * the device list would. Sign-in goes through DeviceTypeChooseActivityTest's helper. Two tests use
 * openRemote, which marks the hub as reporting switch true and makes it the only entry of the
 * device map. The TV test opens its screen without either step. Every test presses a key
 * repeatedly until the hub records an emission, since the screen loads the code set before a press
 * sends anything.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galdarix.standin.InfraredTuyaApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.widget.ArcSeekBar;

import com.galdarix.ubot.manager.DataBaseManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Using a remote of the IR hub (TV, TV box, air conditioner): its code set is loaded and a key press goes out through
 * the hub; the air conditioner's dial sets a temperature of its range.
 */
@RunWith(RobolectricTestRunner.class)
public class TvActivityTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    /** Opens the screen of a remote the hub holds, as the device list does. */
    private static AppHost openRemote(String phone, String screen, String typeId, String hub, String remote, String name) {
        // The hub reports switch true and becomes the only entry of the device map, under its own
        // id; the remote record reaches it through deviceMacParent.
        InfraredTuyaApi.tuyaDeviceReports(hub, "switch", "true");
        AppHost host = DeviceTypeChooseActivityTest.signedIn(phone);
        RoomDeviceInfo device = new RoomDeviceInfo();
        device.setDeviceMac(hub);
        device.setIotPlatformId(hub);
        device.setDeviceTypeid("1110");
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(Collections.singletonList(device)));
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(remote);
        info.setDeviceMacParent(hub);
        info.setIotPlatformId(remote);
        info.setDeviceName(name);
        info.setDeviceTypeid(typeId);
        // The screen name is joined to the shared package prefix, so any activity of this package
        // can be opened by its simple class name.
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), DeviceTypeChooseActivityTest.PKG + screen)
                .putExtra("typeId", typeId).putExtra("room_device_info", info));
        return host;
    }

    /** Presses the control until the hub has emitted something (the screen loads the remote's code set first). */
    private static void pressUntilEmitted(AppHost host, String control, String hub) {
        host.waitFor("the hub emitting " + control, () -> {
            // A click is made only on polls where nothing has been emitted yet, so pressing stops
            // once the hub records its first emission; waitFor re-runs the lambda until it returns
            // true.
            if (InfraredTuyaApi.emitted(hub).isEmpty()) host.click(control);
            return !InfraredTuyaApi.emitted(hub).isEmpty();
        });
    }

    @Test
    public void tvBoxOkKeyIsSentWithTheCodeSetTheHubHolds() {
        // addRemote returns the remote's id, which becomes both the mac and the platform id of the
        // record opened.
        String remote = InfraredTuyaApi.addRemote("hub-1591", "c-box", "b-91", "box-9103", "盒子");
        InfraredTuyaApi.addRule("box-9103", "ok", "BOX_OK", "0x02fd");
        AppHost host = openRemote("13800001591", "TvBoxActivity", "1117", "hub-1591", remote, "盒子");
        pressUntilEmitted(host, "ok_tv", "hub-1591");
        // get(0) checks only the first emission; a later one would not fail this test.
        assertEquals("box-9103/BOX_OK", InfraredTuyaApi.emitted("hub-1591").get(0));
    }

    @Test
    public void airConditionerSwitchesOnWithTheCodeSetTheHubHolds() {
        // This code set comes from a brand with no key rule, so the power key goes out as a state
        // string.
        InfraredTuyaApi.addBrand("c-ac", "b-92", "Brand92", "ac-9201");
        String remote = InfraredTuyaApi.addRemote("hub-1592", "c-ac", "b-92", "ac-9201", "空调");
        AppHost host = openRemote("13800001592", "AirConditionActivity", "1112", "hub-1592", remote, "空调");
        pressUntilEmitted(host, "iv_power", "hub-1592");
        // Comparing the whole list asserts that the power press gave exactly one emission before
        // the dial is touched; the wait below counts on that when it expects size 2.
        assertEquals("[ac-9201/power=1]", InfraredTuyaApi.emitted("hub-1592").toString());

        // the user drags the dial from its start to the top right of the arc: the hub gets the dial's temperature
        ArcSeekBar dial = (ArcSeekBar) host.view("temp_set_sb");
        assertTrue(host.shown("temp_set_sb"));
        // The touch points lie on a circle of radius 0.8 times the smaller half-size around the
        // centre. On a 400×400 view, cx = cy = 200 and r = 160, so down is at (88, 312) lower
        // left, the first move at (200, 40) top, and up at (312, 88) upper right.
        float cx = dial.getWidth() / 2f, cy = dial.getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        // All events share one down time t and come 50 ms apart, so the view sees them as a single
        // gesture.
        long t = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - r * 0.7f, cy + r * 0.7f, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, cx, cy - r, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, cx + r * 0.7f, cy - r * 0.7f, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, cx + r * 0.7f, cy - r * 0.7f, 0));
        int set = dial.getProgress();
        // However the final angle maps to progress, the result has to fall in the range 16 to 30.
        assertTrue("the dial's temperature " + set, set >= 16 && set <= 30);
        host.waitFor("the hub emitting the dial's temperature", () -> InfraredTuyaApi.emitted("hub-1592").size() == 2);
        // The second emission carries the whole state: power stays 1, mode 0, wind 1, and temp
        // equals the progress read from the dial.
        assertEquals("ac-9201/power=1,mode=0,temp=" + set + ",wind=1", InfraredTuyaApi.emitted("hub-1592").get(1));
    }

    @Test
    public void okKeyIsSentWithTheRemotesCodeSet() {
        String remote = InfraredTuyaApi.addRemote("hub-1491", "c-tv", "b-91", "tv-9101", "TV");
        InfraredTuyaApi.addRule("tv-9101", "ok", "KEY_OK", "0x01fe");
        // Unlike openRemote, this test neither reports the hub's switch nor puts the hub in the
        // device map before the TV screen opens.
        AppHost host = DeviceTypeChooseActivityTest.signedIn("13800001491");
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(remote);
        info.setDeviceMacParent("hub-1491");
        info.setIotPlatformId(remote);
        info.setDeviceName("TV");
        info.setDeviceTypeid("1111");

        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), DeviceTypeChooseActivityTest.PKG + "TvActivity")
                .putExtra("typeId", "1111").putExtra("room_device_info", info));
        pressUntilEmitted(host, "ok_tv", "hub-1491");
        assertEquals("tv-9101/KEY_OK", InfraredTuyaApi.emitted("hub-1491").get(0));
    }
}
