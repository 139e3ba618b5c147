/*
 * Opens the lock 59 control screen with seeded lock messages and reported state, checks the
 * records tab and then the alarm tab, and follows the temporary-password button through the
 * safe-password screen to the screen that shows the generated password. The password shown is
 * checked against the value the lock received. The fingerprint part renames a fingerprint, leaves,
 * reopens the control screen and waits for a new lock-file object before checking the name, so the
 * name must come back from the reloaded file.
 */
package com.galdarix.ubot.ui.lock59;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.DoorApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.utils.UsdkUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock 59 screen lists the lock's open-door records and, on its second tab, its alarms; a fingerprint named is
 * kept in the account's lock file; "temporary password" asks a new account for a safe password with the SMS code sent to
 * its phone, then makes a temporary password and sets it on the lock that reports itself as lock 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLock59ActivityTest {
    /**
     * Prefix joined with activity simple names for runUntil.
     */
    private static final String PKG = "com.galdarix.ubot.ui.lock59.activity.";

    @Test
    public void temporaryPasswordAfterTheSafePasswordIsSetOnTheLock() {
        AppHost host = new AppHost();
        // Same lock and phone in both messages; they differ in type and text, and the first is
        // expected on the records tab, the second on the alarm tab.
        DoorApi.addLockMessage("0007A8B1C059", "13900000077", "1", "device指纹开门", "1号指纹");
        DoorApi.addLockMessage("0007A8B1C059", "13900000077", "0", "device撬锁报警", "撬锁");
        // Key-value pairs in one array, reused each time the screen is reopened.
        String[] lock = {"haier_lock1_online", "true", "haier_lock1_battery", "80", "haier_lock1_sum_16fingerprint", "1"};
        ControlScreens.open(host, "0007A8B1C059", "201b58b5139846ff5b8899274b7390d856570cd640d87cca30f4e6f404e04cda", lock);
        host.waitFor("the record 指纹开门", () -> host.texts().contains("指纹开门"));
        assertTrue(host.texts().toString(), host.texts().contains("指纹开门"));
        ((SmartTabLayout) host.view("tab_layout")).getTabAt(1).performClick();
        host.waitFor("the alarm 撬锁报警", () -> host.texts().contains("撬锁报警"));
        // The pager's page 1 confirms the tab press also turned the pager.
        assertEquals(1, ((ViewPager) host.view("noScrollVp")).getCurrentItem());
        assertTrue(host.texts().toString(), host.texts().contains("撬锁报警"));

        host.click("ll_tempPassWord");
        host.runUntil("com.galdarix.ubot.ui.lock59.activity.SetSafePassWordActivity", AppHost.WAIT);
        // Polled until the cloud has a code for the phone, then typed in.
        host.waitFor("the safe password code sent", () -> CloudApi.safePasswordCode("13900000077") != null);
        host.type("edt_code", CloudApi.safePasswordCode("13900000077"));
        host.type("edt_safePwd", "246810");
        host.click("btn_confirm");
        host.runUntil("com.galdarix.ubot.ui.lock59.activity.CreateTempPwdActivity", AppHost.WAIT);
        // Waits for both the lock's set_lock_sn value and a shown password of four or more
        // characters, since the next lines read both.
        host.waitFor("the temporary password set on the lock", () -> "1".equals(ControlScreens.received("0007A8B1C059", "set_lock_pwd", "set_lock_sn"))
                && ((TextView) host.view("tv_tempPwd")).getText().length() >= 4);

        String pwd = ((TextView) host.view("tv_tempPwd")).getText().toString();
        assertEquals("1", ControlScreens.received("0007A8B1C059", "set_lock_pwd", "set_lock_sn"));
        // Compared as integers, so a leading zero does not matter: a shown 0123 matches a received
        // 123.
        assertEquals(Integer.parseInt(pwd.substring(0, 4)), Integer.parseInt(ControlScreens.received("0007A8B1C059", "set_lock_pwd", "set_lock_pwd_1")));

        // the lock's fingerprint 8 named: saved to the account's lock file, the name is shown when the lock screen, which
        // loads the lock file, is opened again
        ControlScreens.open(host, "0007A8B1C059", "201b58b5139846ff5b8899274b7390d856570cd640d87cca30f4e6f404e04cda", lock);
        host.click("ll_fingerPrintMgr");
        host.runUntil(PKG + "FingerPrintMgrActivity", AppHost.WAIT);
        host.waitFor("the fingerprint 8", () -> host.texts().contains("[8]"));
        host.click("tv_edit");
        host.waitFor("the fingerprint's name editable", () -> host.view("edt_finger").isEnabled());
        host.view("edt_finger").requestFocus();
        host.type("edt_finger", "左手食指");
        // The second press on the same button saves the names.
        host.click("tv_edit");
        host.waitFor("the names saved", () -> host.texts().contains("[toast] 保存成功"));
        // Kept by reference; the wait below compares identity to see the lock file replaced on
        // reopening.
        SmartLockInfoBean saved = UsdkUtil.smartLockInfo;
        host.click("iv_back");
        host.runUntil(PKG + "SmartLock59Activity", AppHost.WAIT);
        ControlScreens.open(host, "0007A8B1C059", "201b58b5139846ff5b8899274b7390d856570cd640d87cca30f4e6f404e04cda", lock);
        host.waitFor("the lock file loaded again", () -> UsdkUtil.smartLockInfo != saved && UsdkUtil.smartLockInfo != null);
        host.click("ll_fingerPrintMgr");
        host.runUntil(PKG + "FingerPrintMgrActivity", AppHost.WAIT);
        host.waitFor("the fingerprint 左手食指", () -> host.texts().contains("[左手食指]"));
        assertTrue(host.texts().toString(), host.texts().contains("[左手食指]"));
    }
}
