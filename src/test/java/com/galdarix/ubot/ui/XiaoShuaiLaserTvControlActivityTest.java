/*
 * Opens the laser TV's control screen for a set that is on at volume 30, taps the volume-up key
 * and checks that the device's curVolume attribute becomes 31.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The laser TV screen opens and its volume key raises the set's volume by one step. */
@RunWith(RobolectricTestRunner.class)
public class XiaoShuaiLaserTvControlActivityTest {

    static final String MAC = "0007A8B1C386";

    @Test
    public void volumeKeyRaisesTheVolumeByOne() {
        AppHost host = new AppHost();
        ControlScreens.open(host, MAC, "2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0", "onOffStatus", "true", "curVolume", "30");
        host.waitFor("the volume key", () -> host.shown("volume_add_iv"));
        host.click("volume_add_iv");
        // The wait reads the device's attribute, not the screen, so it passes only once the
        // command has reached the device: 30 plus one step gives 31.
        host.waitFor("the volume raised", () -> "31".equals(ControlScreens.attribute(MAC, "curVolume")));
        assertEquals("31", ControlScreens.attribute(MAC, "curVolume"));
    }
}
