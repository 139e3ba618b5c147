/*
 * Signs in and creates a family so that MainActivity exists, then opens the privacy consent by
 * intent. The test follows the policy link to the web screen and back, declines, and agrees on the
 * user protocol screen. It checks the URL loaded, the return to the main screen and the stored
 * consent flag.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.ubot.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy consent shows the policy; declining leads to the user protocol, where the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAuthActivityTest {

    @Test
    public void policyShownThenAgreedOnTheProtocolScreen() {
        // The family must exist so that agreeing can return to MainActivity.
        AppHost host = LockScreens.signIn(new AppHost(), "13800000009");
        CreatFamilyActivityTest.createFamily(host, "Pv home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.start(new Intent(RuntimeEnvironment.getApplication(), PrivacyAuthActivity.class));

        host.click("content01_tv");
        host.runUntil("com.galdarix.ubot.ui.SimpleWebActivity", AppHost.WAIT);
        // The expected URL is the account host chosen by EnvServiceUtil joined with
        // UrlUtils.privacyPolicyUrl, so the check follows whichever environment is selected.
        assertEquals(EnvServiceUtil.getInstance().getAccountHost() + UrlUtils.privacyPolicyUrl, shadowOf((WebView) host.view("simple_webview")).getLastLoadedUrl());
        host.click("iv_back");
        host.runUntil("com.galdarix.ubot.ui.PrivacyAuthActivity", AppHost.WAIT);
        // Declining does not close the app; it leads to the user protocol screen.
        host.click("disagree_btn");
        host.runUntil("com.galdarix.ubot.ui.UserProtocolActivity", AppHost.WAIT);
        host.click("agree_btn");
        assertEquals("com.galdarix.ubot.ui.MainActivity", host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT).getClass().getName());
        // Agreeing must store privacy_auth_status as true; the default of false makes a missing
        // key fail the check.
        assertTrue(DataBaseManager.getInstance().getBoolean("privacy_auth_status", false));
    }
}
