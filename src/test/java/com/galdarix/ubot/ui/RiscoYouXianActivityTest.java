/*
 * Opens the panel's control screen through ControlScreens with securityStatus starting at "1". It
 * taps the stay-arm control and then the one-key control, reading the stored attribute after each
 * tap, and also checks the toast after the first. One host.step() after each click lets queued
 * main-thread work run before the check.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The alarm panel is armed for staying home (mode 2), then disarmed with one key (mode 1). */
@RunWith(RobolectricTestRunner.class)
public class RiscoYouXianActivityTest {

    static final String MAC = "0007A8B1C40C";

    @Test
    public void armsStayThenDisarms() {
        AppHost host = new AppHost();
        ControlScreens.open(host, MAC, "201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040", "securityStatus", "1");
        host.click("iv_risco_liushou_bufang");
        host.step();
        assertEquals("2", ControlScreens.attribute(MAC, "securityStatus"));
        assertEquals("留守布防成功", ShadowToast.getTextOfLatestToast());
        host.click("iv_risco_yijian");
        host.step();
        assertEquals("1", ControlScreens.attribute(MAC, "securityStatus"));
    }
}
