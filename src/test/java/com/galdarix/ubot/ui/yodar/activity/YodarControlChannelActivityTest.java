/*
 * Opens the channel control screen through ControlScreens with two string arguments, waits until
 * the offline string is among the texts the host shows, then taps a title-bar icon and expects the
 * cannot-control toast.
 */
package com.galdarix.ubot.ui.yodar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.ui.ControlScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A background-music channel opens under its control bar; an offline channel shows the offline notice and refuses a search. */
@RunWith(RobolectricTestRunner.class)
public class YodarControlChannelActivityTest {

    @Test
    public void offlineChannelRefusesSearch() {
        AppHost host = new AppHost();
        ControlScreens.open(host, YodarControlChannelActivity.class, "0007A8B1C301", "06");
        // The notice can appear after the screen opens, so the test waits for it before asserting
        // anything.
        host.waitFor("the offline notice", () -> host.texts().contains(host.string("device_offline")));
        assertEquals(YodarControlChannelActivity.class, host.current().getClass());
        assertTrue(host.texts().contains(host.string("device_offline")));
        host.click("title_bar_right_icon3");
        // ShadowToast reports only the most recent toast, so this checks the message raised by the
        // click just above.
        assertEquals(host.string("device_offline_cannot_control"), ShadowToast.getTextOfLatestToast());
    }
}
