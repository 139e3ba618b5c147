/*
 * Signs in, creates a family so the main screen exists, then opens the do-not-disturb settings by
 * intent. The test checks the period shown, switches the setting on, and reopens the screen with
 * the same Intent to see that the setting was kept.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Do-not-disturb shows the account's period; switching it on is saved, and the next visit shows it on. */
@RunWith(RobolectricTestRunner.class)
public class MessageSetActivityTest {

    @Test
    public void switchingDoNotDisturbOnIsKeptForTheAccount() {
        // The family has to be created before the settings screen is opened, because the test
        // waits for MainActivity first.
        AppHost host = LockScreens.signIn(new AppHost(), "13800000108");
        CreatFamilyActivityTest.createFamily(host, "Quiet home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageSetActivity.class);

        host.start(open);
        // The period loads asynchronously, so the test waits until the start time reads 22:00, the
        // value the account holds, before reading either field.
        host.waitFor("the account's period", () -> "22:00".equals(((TextView) host.view("tv_start_time")).getText().toString()));
        assertEquals("22:00", ((TextView) host.view("tv_start_time")).getText().toString());
        assertEquals("07:00", ((TextView) host.view("tv_end_time")).getText().toString());
        // While do-not-disturb is off, the period row is hidden.
        assertFalse(host.view("rl_message_time").isShown());

        host.click("iv_message_switch");
        // Success is detected by the latest toast matching the setting_success resource, so a
        // failed save times out here instead of passing.
        host.waitFor("the setting saved", () -> host.string("setting_success").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(host.string("setting_success"), ShadowToast.getTextOfLatestToast());
        // Once the switch is on, the period row becomes visible.
        assertTrue(host.view("rl_message_time").isShown());

        // Finishing the screen and stepping once removes it before the same Intent starts a new
        // instance, so the visible row on the next visit has to come from the saved setting.
        host.current().finish();
        host.step();
        host.start(open);
        host.waitFor("the period shown on the next visit", () -> host.view("rl_message_time").isShown());
    }
}
