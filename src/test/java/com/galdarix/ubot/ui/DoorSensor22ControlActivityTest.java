/*
 * Opens the sensor's screen through ControlScreens with securityControl and onOffStatus both
 * "false". One tap on the gateway icon must change both the stored attribute and the shown label.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A 22-series door sensor that is disarmed is armed from its screen, which then shows it armed. */
@RunWith(RobolectricTestRunner.class)
public class DoorSensor22ControlActivityTest {

    @Test
    public void tapArmsTheSensor() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C3B7", "201f0ed2c49e02c99f9c48c79c52143209f2ad73a86d542b8c4ccfcbd00c90a7",
                "securityControl", "false", "onOffStatus", "false");
        assertEquals("设备已撤防", ((TextView) host.view("tv_bufang_1")).getText().toString());
        host.click("iv_wangguan");
        // One step lets the write and the screen's refresh run before both are read.
        host.step();
        assertEquals("true", ControlScreens.attribute("0007A8B1C3B7", "securityControl"));
        assertEquals("设备布防中", ((TextView) host.view("tv_bufang_1")).getText().toString());
    }
}
