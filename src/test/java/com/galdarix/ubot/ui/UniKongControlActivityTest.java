/*
 * Opens the universal controller's control screen for an online device at MAC AABBCC000088, using
 * the type id shared from the Wi-Fi setup test, and checks which activity opens and which
 * background its icon area gets.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The universal controller's screen (it has no keys) opens for the device and shows it online. */
@RunWith(RobolectricTestRunner.class)
public class UniKongControlActivityTest {

    @Test
    public void onlineControllerShowsTheOpenBackground() {
        AppHost host = new AppHost();
        Activity screen = ControlScreens.open(host, "AABBCC000088", UniKongWifiSetActivityTest.UNIKONG);
        assertEquals(UniKongControlActivity.class, screen.getClass());
        // The background is matched by the drawable resource it was created from, not by pixels,
        // so the check holds whatever that drawable draws.
        assertEquals(R.drawable.bg_airbg_open, shadowOf(host.view("unikong_icon_bg_rl").getBackground()).getCreatedFromResId());
    }
}
