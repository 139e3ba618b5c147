package com.galdarix.ubot.haierlock.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.ControlScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 66: the security lock's screen opens for a new account's lock, and a linkage ticked in its dialog is set on the lock. */
@RunWith(RobolectricTestRunner.class)
public class SecurityLockActivityTest {

    @Test
    public void linkageTickedIsSetOnTheLock() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C066", "201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440",
                "set_finger_alarm1", "false");
        assertEquals(SecurityLockActivity.class, host.current().getClass());
        host.click("iv_liandong_set");
        host.step();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.zhiwen_1_rb).performClick();
        View save = dialog.findViewById(R.id.save_bt);
        assertEquals("save shown, " + save.getWidth() + " wide", true, save.isShown() && save.getWidth() > 0);
        save.performClick();
        host.waitFor("the linkage set on the lock", () -> "true".equals(ControlScreens.attribute("0007A8B1C066", "set_finger_alarm1")));
        assertEquals("true", ControlScreens.attribute("0007A8B1C066", "set_finger_alarm1"));
        assertEquals("false", ControlScreens.attribute("0007A8B1C066", "set_pwd_alarm1"));
    }
}
