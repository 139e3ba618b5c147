package com.galdarix.ubot.ui.lock59;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galdarix.standin.CloudApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.ControlScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 68: on the lock 59 screen "temporary password" asks a new account for a safe password with the SMS code sent to
 * its phone, then makes a temporary password and sets it on the lock that reports itself as lock 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLock59ActivityTest {

    @Test
    public void temporaryPasswordAfterTheSafePasswordIsSetOnTheLock() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C059", "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40",
                "haier_lock1_online", "true", "haier_lock1_battery", "80");
        host.click("ll_tempPassWord");
        host.runUntil("com.galdarix.ubot.ui.lock59.activity.SetSafePassWordActivity", AppHost.WAIT);
        host.waitFor("the SMS code sent", () -> CloudApi.safePasswordCode("13900000077") != null);
        host.type("edt_code", CloudApi.safePasswordCode("13900000077"));
        host.type("edt_safePwd", "246810");
        host.click("btn_confirm");
        host.runUntil("com.galdarix.ubot.ui.lock59.activity.CreateTempPwdActivity", AppHost.WAIT);
        host.waitFor("the temporary password set on the lock", () -> "1".equals(ControlScreens.attribute("0007A8B1C059", "set_lock_sn"))
                && ((TextView) host.view("tv_tempPwd")).getText().length() >= 4);

        String pwd = ((TextView) host.view("tv_tempPwd")).getText().toString();
        assertEquals("1", ControlScreens.attribute("0007A8B1C059", "set_lock_sn"));
        assertEquals(Integer.parseInt(pwd.substring(0, 4)), Integer.parseInt(ControlScreens.attribute("0007A8B1C059", "set_lock_pwd_1")));
    }
}
