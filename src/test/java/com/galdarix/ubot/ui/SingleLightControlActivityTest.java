/*
 * Opens the light's control screen with onOffStatus "0". It checks that the name view is shown
 * with a nonzero width and text ending in "device". It then taps the power control and reads
 * onOffStatus back, after one step() that lets queued work run.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The on/off light screen shows the device's name in its title bar and switches the light on. */
@RunWith(RobolectricTestRunner.class)
public class SingleLightControlActivityTest {

    @Test
    public void powerButtonSwitchesTheLightOn() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C2D3", "2018343f9c4a012116c9e2e1a54aec81dc1591f1f8bc896a9d93345cc87afa2d", "onOffStatus", "0");
        TextView name = (TextView) host.view("tv_name");
        assertTrue(name.isShown() && name.getWidth() > 0 && name.getText().toString().endsWith("device"));
        host.click("iv_btn_onOff");
        host.step();
        assertEquals("1", ControlScreens.attribute("0007A8B1C2D3", "onOffStatus"));
    }
}
