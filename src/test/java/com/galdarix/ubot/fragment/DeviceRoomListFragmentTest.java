/*
 * Reuses the family with a bound light and adds the device tab to the main screen. It then presses
 * the first device row and expects the control screen that DeviceTypeUtils maps the light's type
 * id to. That screen must receive the light's mac as the device id extra.
 */
package com.galdarix.ubot.fragment;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.utils.DeviceTypeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A device row of the room list opens the control screen DeviceTypeUtils names for its type. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRoomListFragmentTest {

    @Test
    public void aRowOpensItsDevicesControlScreen() {
        AppHost host = DeviceFragmentTest.familyWithLight("13800000019", "AABBCC000019");
        ((MainActivity) host.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DeviceFragment()).commitNow();
        host.waitFor("the device's row", () -> host.view("device_room_rv").findViewById(R.id.rl_child) != null);
        host.view("device_room_rv").findViewById(R.id.rl_child).performClick();
        // The expected screen is computed from the same lookup the app uses, so the test follows
        // whatever class is mapped to the light type.
        String screen = DeviceTypeUtils.getDeviceTypeInfo(host.current(), DeviceFragmentTest.LIGHT).activityClass.getName();
        assertEquals(screen, host.runUntil(screen, AppHost.WAIT).getClass().getName());
        assertEquals("AABBCC000019", host.current().getIntent().getStringExtra("curuSDKDeviceId"));
    }
}
