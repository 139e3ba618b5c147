/*
 * Opens the home cinema screen in the KTV state the class comment describes, taps the microphone's
 * + and checks that the device's micVolume goes from 5 to 6.
 */
package com.galdarix.ubot.ui.cnemak.activity;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.ui.ControlScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home cinema in KTV mode shows its KTV page; the microphone's + raises the device's microphone volume by one. */
@RunWith(RobolectricTestRunner.class)
public class CnemaKActivityTest {

    static final String MAC = "0007A8B1C385";

    @Test
    public void microphonePlusRaisesTheMicVolume() {
        AppHost host = new AppHost();
        // Main volume 20 and effect volume 3 are set so the page has every volume, but only the
        // microphone's is checked.
        ControlScreens.open(host, MAC, "201c80c70c50031c0f0898928047e700000079e454630b692738d80e20da5e40", "onOffStatus", "true",
                "machineMode", "4", "ktvEnable", "true", "mainVolume", "20", "micVolume", "5", "effectVolume", "3");
        // The click waits until the + is both shown and enabled, not merely laid out.
        host.waitFor("the microphone's +", () -> host.shown("iv_microphone_add") && host.view("iv_microphone_add").isEnabled());
        host.click("iv_microphone_add");
        // Read from the device's attributes: the starting 5 plus one step gives 6.
        host.waitFor("the microphone volume raised", () -> "6".equals(ControlScreens.attribute(MAC, "micVolume")));
        assertEquals("6", ControlScreens.attribute(MAC, "micVolume"));
    }
}
