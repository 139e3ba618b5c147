/*
 * Opens a colour light's control screen with power on and brightness 50, turns to its mode grid,
 * taps the third cell and checks that the light's rgbMode attribute becomes "3".
 */
package com.galdarix.ubot.controlpanel70.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.ui.ControlScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the colour light's mode page a tapped mode (the third, id 3) is sent to the light. */
@RunWith(RobolectricTestRunner.class)
public class AdjustableColorLightControlActivityTest {

    @Test
    public void tappedModeIsSentToTheLight() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C3A6", "20153099728d85db5ba6cd093caa327221f8877a88db388dd2c03af7dd5a9e17",
                "onOffStatus", "1", "brightness", "50");
        host.click("control_mode");
        GridView modes = (GridView) host.view("modeGridView");
        // The step lets the grid lay out its children so getChildAt(2) returns a shown cell.
        host.step();
        View mode = modes.getChildAt(2);
        assertTrue(mode.isShown() && mode.getHeight() > 0);
        // Position 2 is the third cell counting from 0, and the light receives it as mode "3".
        modes.performItemClick(mode, 2, modes.getItemIdAtPosition(2));
        host.step();
        assertEquals("3", ControlScreens.attribute("0007A8B1C3A6", "rgbMode"));
    }
}
