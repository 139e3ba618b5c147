/*
 * Opens the socket screen with onOffStatus "false", switches it on and waits for the stored
 * attribute to read "true". It then reports the device offline through the device manager. After
 * that the switch must be disabled with the attribute unchanged, and clicking the offline bar must
 * destroy the activity captured before the click.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdarix.ubot.AppHost;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The socket screen switches the socket on; once the socket drops offline the switch is disabled, and the offline cover's 重新连接 leaves the screen. */
@RunWith(RobolectricTestRunner.class)
public class SocketDh201zControlActivityTest {

    static final String MAC = "0007A8B1C3D9";

    @Test
    public void switchesOnAndRefusesWhenOffline() {
        AppHost host = new AppHost();
        ControlScreens.open(host, MAC, "201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540", "onOffStatus", "false");
        assertFalse(host.view("offline_btn_rl").isShown());
        host.click("on_off_iv");
        host.waitFor("the socket switched on", () -> "true".equals(ControlScreens.attribute(MAC, "onOffStatus")));
        assertEquals("true", ControlScreens.attribute(MAC, "onOffStatus"));

        uSDKDeviceManager.getSingleInstance().getDevice(MAC).reportOnline(false);
        host.step(); // ButterKnife takes one click per frame
        host.waitFor("the offline bar", () -> host.view("offline_btn_rl").isShown());
        assertFalse("the switch can't be pressed offline", host.view("on_off_iv").isEnabled());
        // Still "true": going offline leaves the last stored state as it was.
        assertEquals("true", ControlScreens.attribute(MAC, "onOffStatus"));

        // Captured before the click, because after this screen closes host.current() may point at
        // another one.
        android.app.Activity socket = host.current();
        host.click("offline_btn_rl");
        host.waitFor("the socket's screen closed", socket::isDestroyed);
        assertTrue(socket.isDestroyed());
    }
}
