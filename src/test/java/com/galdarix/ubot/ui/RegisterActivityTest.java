/*
 * Registers a new phone through the image captcha and SMS steps, then signs in with it. SignInApi
 * exposes the last captcha answer and the SMS code sent for registration, so the test types real
 * values. Registration returns to the login screen, and the password sign-in must then reach
 * family creation.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register with phone, image captcha and SMS code; the new account signs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void servers() {
        // Runs once before the test so the captcha, SMS and sign-in requests have a server to
        // answer them.
        StandInServers.start();
    }

    @Test
    public void registeredPhoneSignsIn() {
        String phone = "13900000004";
        AppHost host = new AppHost();
        host.launch();
        host.runUntil(LoginActivityTest.LOGIN, AppHost.WAIT);
        host.click("login_register");
        host.runUntil("com.galdarix.ubot.ui.RegisterActivity", AppHost.WAIT);
        host.waitFor("the image captcha", () -> SignInApi.lastCaptchaAnswer() != null);
        // Also waits for the screen's private verificationToken field, read by reflection, to
        // become non-empty, so the register press carries the captcha's token along with its
        // answer.
        host.waitFor("the captcha's token on the screen", () -> !"".equals(org.robolectric.util.ReflectionHelpers.getField(host.current(), "verificationToken")));
        host.type("register_phone", phone);
        host.type("register_code", SignInApi.lastCaptchaAnswer());
        ((CompoundButton) host.view("register_check")).setChecked(true);
        host.click("register_btn");
        host.runUntil("com.galdarix.ubot.ui.VerificationCodeActivity", AppHost.WAIT);
        // The code is looked up under the purpose "registration", which is separate from the
        // "login" codes used in LoginActivityTest.
        host.waitFor("the SMS code sent", () -> SignInApi.smsCode(phone, "registration") != null);
        host.type("code", SignInApi.smsCode(phone, "registration"));
        host.type("password", "secret44");
        host.click("register");
        // Registering does not sign the user in; it ends on the login screen, where the same host
        // signs in.
        assertEquals(LoginActivityTest.LOGIN, host.runUntil(LoginActivityTest.LOGIN, AppHost.WAIT).getClass().getName());

        host.type("login_phone", phone);
        host.type("password", "secret44");
        host.click("login_btn");
        // A fresh account has no family yet, so sign-in lands on family creation.
        assertEquals(LoginActivityTest.CREATE_FAMILY, host.runUntil(LoginActivityTest.CREATE_FAMILY, AppHost.WAIT).getClass().getName());
    }
}
