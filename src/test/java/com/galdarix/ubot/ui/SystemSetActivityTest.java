package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from the Me tab; the version check asks the cloud; log out leads to the sign-in, also on the next start. */
@RunWith(RobolectricTestRunner.class)
public class SystemSetActivityTest {

    @Test
    public void versionCheckThenLogOutStaysSignedOut() {
        AppHost host = openSettings("13800000007", "Set home");

        host.click("rl_aboutself_syst");
        host.waitFor("the version check's answer", () -> host.alertMessage() != null);
        assertEquals("APP版本已经是最新", host.alertMessage());

        host.click("tv_back_login");
        assertEquals(LoginActivityTest.LOGIN, host.runUntil(LoginActivityTest.LOGIN, AppHost.WAIT).getClass().getName());

        AppHost again = new AppHost();
        again.launch();
        assertEquals(LoginActivityTest.LOGIN, again.runUntil(LoginActivityTest.LOGIN, AppHost.WAIT).getClass().getName());
    }

    /** Signs in as a new account of that phone, creates its family and opens settings from the Me tab. */
    public static AppHost openSettings(String phone, String family) {
        AppHost host = LockScreens.signIn(new AppHost(), phone);
        CreatFamilyActivityTest.createFamily(host, family);
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.runUntil(null, 3000); // the home shows its device list (HomeFragment's delayed load needs its screen)
        host.waitFor("the Me tab's button", () -> host.shown("me_bt_mainactivity"));
        host.click("me_bt_mainactivity");
        host.step();
        host.click("system_set");
        host.runUntil("com.galdarix.ubot.ui.SystemSetActivity", AppHost.WAIT);
        return host;
    }
}
