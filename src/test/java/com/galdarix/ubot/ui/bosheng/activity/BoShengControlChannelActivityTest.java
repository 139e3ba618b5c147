package com.galdarix.ubot.ui.bosheng.activity;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.ui.ControlScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A background-music channel that is off opens under its control bar, and its switch turns it on. */
@RunWith(RobolectricTestRunner.class)
public class BoShengControlChannelActivityTest {

    static final String MAC = "0007A8B1C383";

    @Test
    public void switchTurnsTheChannelOn() {
        AppHost host = new AppHost();
        ControlScreens.open(host, BoShengControlChannelActivity.class, MAC,
                "201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40", "onOffStatus", "0");
        host.waitFor("the channel's switch", () -> host.shown("iv_switch"));
        host.click("iv_switch");
        host.waitFor("the channel on", () -> "1".equals(ControlScreens.attribute(MAC, "onOffStatus")));
        assertEquals("1", ControlScreens.attribute(MAC, "onOffStatus"));
    }
}
