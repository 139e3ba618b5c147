package com.galdarix.ubot.ui.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdarix.standin.P12Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 72: the smart door's card management: from the door screen to its card list, loaded from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SmartDoorActivityTest {
    private static final String PKG = "com.galdarix.ubot.ui.door.";

    @Test
    public void cardListShowsTheDoorsCards() throws Exception {
        P12Api.addDoorCard("door-7201", "保姆的卡", "3");
        AppHost host = LockScreens.signedIn("13800001272");
        LockScreens.open(host, PKG + "SmartDoorActivity", "door-7201",
                "201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040", "门锁");
        host.click("tv_card");
        assertEquals(PKG + "SmartDoorCardListActivity", host.runUntil(PKG + "SmartDoorCardListActivity", 5000).getClass().getName());
        for (int i = 0; i < 50 && !host.texts().contains("保姆的卡"); i++) host.runUntil(null, 100);
        assertTrue(host.texts().toString(), host.texts().contains("保姆的卡"));
    }
}
