package com.galdarix.ubot.ui.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdarix.standin.P12Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 72: the smart door's card management and log: from the door screen to its card list and its log, loaded from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SmartDoorActivityTest {
    private static final String PKG = "com.galdarix.ubot.ui.door.";

    @Test
    public void cardListShowsTheDoorsCards() throws Exception {
        P12Api.addDoorCard("door-7201", "保姆的卡", "3");
        P12Api.addDoorLog("door-7201", "1", "爸爸指纹开门", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        AppHost host = LockScreens.signedIn("13800001272");
        LockScreens.open(host, PKG + "SmartDoorActivity", "door-7201",
                "201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040", "门锁");
        host.click("tv_card");
        assertEquals(PKG + "SmartDoorCardListActivity", host.runUntil(PKG + "SmartDoorCardListActivity", AppHost.WAIT).getClass().getName());
        host.waitFor("the door's card listed", () -> host.texts().contains("保姆的卡"));
        assertTrue(host.texts().toString(), host.texts().contains("保姆的卡"));

        // the door's log: what the door filed today
        host.current().finish();
        host.runUntil(PKG + "SmartDoorActivity", AppHost.WAIT);
        host.click("tv_log");
        host.runUntil(PKG + "SmartDoorLogListActivity", AppHost.WAIT);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) host.view("recycler_view");
        host.waitFor("today's header and the log", () -> list.getAdapter().getItemCount() >= 2);
        // today's header and the log
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
