/*
 * Drives the app from launch to the sign-in screen, taps its forgot-password control and waits for
 * ResetPasswordActivity. It then reads the last address that screen's WebView loaded through
 * Robolectric's shadow. The expected address is the system property ubot.accountHost, read at
 * assertion time, followed by /forget-password.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "forgot password" on the sign-in screen opens the account site's reset page. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void forgotPasswordOpensTheAccountHostsResetPage() {
        StandInServers.start();
        AppHost host = new AppHost();
        host.launch();
        host.runUntil(LoginActivityTest.LOGIN, AppHost.WAIT);
        host.click("login_forgetpwd");
        host.runUntil("com.galdarix.ubot.ui.ResetPasswordActivity", AppHost.WAIT);
        assertEquals(System.getProperty("ubot.accountHost") + "/forget-password",
                shadowOf((WebView) host.view("webView")).getLastLoadedUrl());
    }
}
