/*
 * Drives the app under Robolectric from launch through the sign-in screen and checks which screen
 * each sign-in path reaches. SignInApi sets up the accounts the server accepts and hands out SMS
 * codes. Each test builds its own AppHost. signIn launches the app, waits for the login screen,
 * fills in phone and password and presses the button, and each caller then waits for its own
 * result. The servers start once per class, and newInstall deletes the stored refresh token before
 * each test so every first launch lands on the login screen.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.manager.DataBaseManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start on a new install, sign-in with phone and password or with an SMS code, and a later start. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Both names are compared with the current activity's full class name, so they must match it
     * exactly; RegisterActivityTest reuses them.
     */
    static final String LOGIN = "com.galdarix.ubot.ui.LoginActivity";
    static final String CREATE_FAMILY = "com.galdarix.ubot.ui.family_manage.CreatFamilyActivity";

    @BeforeClass
    public static void servers() {
        // Runs once before the first test, so every sign-in and SMS request in this class has a
        // server to answer it.
        StandInServers.start();
    }

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    /**
     * Returns right after the login button is pressed, without waiting for the server's answer, so
     * callers can wait for either a new screen or an alert.
     */
    static AppHost signIn(String phone, String password) {
        AppHost host = new AppHost();
        host.launch();
        // Holds only because newInstall removed the refresh token; with a saved token the launch
        // would skip this screen and runUntil would not return the login activity.
        assertEquals(LOGIN, host.runUntil(LOGIN, AppHost.WAIT).getClass().getName());
        host.type("login_phone", phone);
        host.type("password", password);
        host.click("login_btn");
        return host;
    }

    @Test
    public void passwordSignInReachesFamilyCreationAndTheNextStartSignsInItself() {
        SignInApi.addAccount("13800000001", "secret11");
        AppHost host = signIn("13800000001", "secret11");
        assertEquals(CREATE_FAMILY, host.runUntil(CREATE_FAMILY, AppHost.WAIT).getClass().getName());

        // A second AppHost in the same JVM still sees the refresh token the first sign-in saved,
        // so this start must reach family creation without showing the login screen.
        AppHost again = new AppHost();
        again.launch();
        assertEquals(CREATE_FAMILY, again.runUntil(CREATE_FAMILY, AppHost.WAIT).getClass().getName());
    }

    @Test
    public void leavingTheSplashAtOnceClosesTheApp() {
        AppHost host = new AppHost();
        // Pressing back on the launch screen at once, then running up to 1500 ms with no target,
        // must leave no current activity: the app has closed instead of moving on.
        host.launch().onBackPressed();
        host.runUntil(null, 1500);
        assertNull(host.current());
    }

    @Test
    public void wrongPasswordShowsThePasswordError() {
        SignInApi.addAccount("13800000002", "secret22");
        AppHost host = signIn("13800000002", "wrong-22");
        // The server's answer arrives asynchronously, so the alert is awaited before its text is
        // compared with the login_psw_error string resource.
        host.waitFor("the sign-in's answer", () -> host.alertMessage() != null);
        assertEquals(host.string("login_psw_error"), host.alertMessage());
        assertEquals(LOGIN, host.current().getClass().getName());
    }

    @Test
    public void smsCodeSignIn() {
        SignInApi.addAccount("13800000003", "secret33");
        AppHost host = new AppHost();
        host.launch();
        host.runUntil(LOGIN, AppHost.WAIT);
        host.click("login_quick_login");
        // One step lets the switch to the quick-login form take effect before its phone field is
        // typed into.
        host.step();
        host.type("login_quick_phone", "13800000003");
        host.click("login_quick_getcode");
        // SignInApi records the code under the phone and the purpose "login" only after the app
        // requests it, so reading it earlier would return null.
        host.waitFor("the SMS code sent", () -> SignInApi.smsCode("13800000003", "login") != null);
        host.type("code", SignInApi.smsCode("13800000003", "login"));
        host.click("login_btn");
        assertEquals(CREATE_FAMILY, host.runUntil(CREATE_FAMILY, AppHost.WAIT).getClass().getName());
    }
}
