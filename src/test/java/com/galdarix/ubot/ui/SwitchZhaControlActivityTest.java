/*
 * Opens the control screen of a device whose onOffStatus starts as "true", taps its on/off icon,
 * steps the host once and expects the attribute read back through ControlScreens to be "false".
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ZigBee switch that reports on is switched off from its screen. */
@RunWith(RobolectricTestRunner.class)
public class SwitchZhaControlActivityTest {

    @Test
    public void switchReportedOnIsSwitchedOff() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C42E", "201bd188203274a5c3dc2a82a0eb05d9094ef99f27d041679e5cadcd3ac54854", "onOffStatus", "true");
        host.click("on_off_iv");
        host.step();
        assertEquals("false", ControlScreens.attribute("0007A8B1C42E", "onOffStatus"));
    }
}
