/*
 * Opens the background music player's screen directly with a full set of reported attributes,
 * checks it does not show the offline text, and checks that its power icon writes onOffStatus 1 to
 * the unit.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An online background music player reads online, and its power button switches it on. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicControlActivityTest {

    static final String MAC = "0007A8B1C384";

    @Test
    public void onlinePlayerSwitchesOn() {
        AppHost host = new AppHost();
        // onOffStatus starts at 0, so a later 1 can only come from the screen's write.
        ControlScreens.open(host, MAC, "201c120024000810140900000000000000000000000000000000000000000040", "onOffStatus", "0", "playStatus", "0", "volume", "10", "source", "0",
                "muteStatus", "0", "phoneMuteStatus", "0", "singleMode", "0");
        assertEquals(BackgroundMusicControlActivity.class, host.current().getClass());
        // The failure message lists every shown text, so a failing run shows what the screen
        // displayed.
        assertFalse(host.texts().toString(), host.texts().contains("设备离线"));

        host.click("iv_music_state");
        host.waitFor("the player switched on", () -> "1".equals(ControlScreens.attribute(MAC, "onOffStatus")));
        assertEquals("1", ControlScreens.attribute(MAC, "onOffStatus"));
    }
}
