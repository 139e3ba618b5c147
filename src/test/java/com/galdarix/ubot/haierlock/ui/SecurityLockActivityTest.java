/*
 * Two tests open the security lock's screen through ControlScreens.open, giving a device id, a
 * type code and name-value pairs of lock attributes. The first arms the door sensor, ticks a
 * fingerprint linkage in its dialog and switches the reminder on. It then empties the app's
 * in-memory security data, goes back through family creation, and reopens the lock to find the
 * reminder restored from the reloaded data. The second checks that the arm switch turns on once
 * the lock reports the flag set. Before each test, the stored refresh token is deleted so the app
 * signs in afresh.
 */
package com.galdarix.ubot.haierlock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.SecurityBean;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.LightContionDefineView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The security lock's screen opens for a new account's lock, and a linkage ticked in its dialog is set on the lock;
 * the reminder switched on is kept in the account's lock file, which the app reads with the family's data at its next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityLockActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        // Only the refresh_token key is removed; the other stored values are left as they were.
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void linkageTickedIsSetOnTheLock() {
        AppHost host = new AppHost();
        // The attribute pairs start the lock with fingerprint alarm linkage 1 off, door sensor 1
        // online and door sensor 1 not armed.
        ControlScreens.open(host, "0007A8B1C066", "20175a1f53e3c3a069a917b3ae92336a38a5aa5309c97adfdd38869f462487be",
                "set_finger_alarm1", "false", "haier_gatemag1_online", "true", "haier_gatemag1_set", "false");
        assertEquals(SecurityLockActivity.class, host.current().getClass());

        // the door sensor's row is armed from its toggle; once the lock answers, the row is still listed
        ListView sensors = (ListView) host.view("lv_security");
        // One row, because only door sensor 1 is reported online.
        assertEquals(1, sensors.getAdapter().getCount());
        // The row's map is held so the wait below can watch its securitystatus change in place.
        HashMap<String, String> row = (HashMap<String, String>) sensors.getAdapter().getItem(0);
        host.click("iv_switch_light");
        host.waitFor("the lock's answer to arming", () -> "1".equals(row.get("securitystatus")));
        host.step();
        // received gives the value the lock got for an attribute under a command. Arming sends
        // true for haier_gatemag1_set.
        assertEquals("true", ControlScreens.received("0007A8B1C066", "haier_sensor_control", "haier_gatemag1_set"));
        // Handling the reply redraws the list, and the sensor must still be its only row.
        assertEquals("rows listed after arming", 1, sensors.getAdapter().getCount());
        assertTrue(host.texts().toString(), host.texts().contains("门磁1"));
        host.click("iv_liandong_set");
        host.step();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ticks the fingerprint-1 linkage; the password linkage stays unticked.
        dialog.findViewById(R.id.zhiwen_1_rb).performClick();
        View save = dialog.findViewById(R.id.save_bt);
        // Save must be shown and laid out wider than zero, so a user could reach it; the message
        // reports the measured width.
        assertEquals("save shown, " + save.getWidth() + " wide", true, save.isShown() && save.getWidth() > 0);
        save.performClick();
        host.waitFor("the linkage sent to the lock", () -> ControlScreens.received("0007A8B1C066", "haier_scean_lock_sensor", "set_finger_alarm1") != null);
        // The same command carries every linkage: the ticked one as true, and an unticked one,
        // password alarm 1, as false.
        assertEquals("true", ControlScreens.received("0007A8B1C066", "haier_scean_lock_sensor", "set_finger_alarm1"));
        assertEquals("false", ControlScreens.received("0007A8B1C066", "haier_scean_lock_sensor", "set_pwd_alarm1"));

        ((LightContionDefineView) host.view("acdv_lock_notify")).getIv_switch_light().performClick();
        // This toast confirms the lock accepted the reminder switch.
        host.waitFor("the toast 设置成功", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // the app starts again: what it held in memory is gone; the family's data is loaded when the user has a family
        UsdkUtil.securityBean = new SecurityBean();
        UsdkUtil.securityModules = new ArrayList<>();
        BaseApplication.getUsdkUtil().securityModule = new SecurityBean.ModulesBean();
        // This account has no family yet, so leaving the lock screen leads to family creation.
        host.current().onBackPressed();
        host.runUntil("com.galdarix.ubot.ui.family_manage.CreatFamilyActivity", AppHost.WAIT);
        CreatFamilyActivityTest.createFamily(host, "Home 66");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // The modules stay null until the new family's data, including the account's lock file,
        // has been read.
        host.waitFor("the security modules loaded", () -> UsdkUtil.securityBean.getModules() != null);
        // The lock reopens with the finger alarm on. The reminder switch must now come from the
        // reloaded data, because memory was emptied.
        ControlScreens.open(host, "0007A8B1C066", "20175a1f53e3c3a069a917b3ae92336a38a5aa5309c97adfdd38869f462487be",
                "set_finger_alarm1", "true");
        host.waitFor("the notify switch on", () -> ((LightContionDefineView) host.view("acdv_lock_notify")).getIv_switch_light().isChecked());
        assertTrue(((LightContionDefineView) host.view("acdv_lock_notify")).getIv_switch_light().isChecked());
    }

    @Test
    public void armSwitchTurnedOnShowsOnOnceTheLockAccepts() {
        AppHost host = new AppHost();
        // A set_scean_flag of 0 starts the lock disarmed, so the switch should first show off.
        ControlScreens.open(host, "0007A8B1C067", "20175a1f53e3c3a069a917b3ae92336a38a5aa5309c97adfdd38869f462487be",
                "set_scean_flag", "0", "haier_gatemag1_online", "true", "haier_gatemag1_set", "false");
        CompoundButton arm = (CompoundButton) host.view("switch_button");
        host.waitFor("the arm switch shown off", () -> !arm.isChecked());

        arm.performClick();
        // Waiting for the main looper to be idle as well ensures the UI has handled the lock's
        // reply before the switch is read.
        host.waitFor("the lock's answer to arming handled", () -> "1".equals(ControlScreens.attribute("0007A8B1C067", "set_scean_flag"))
                && shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue("arm switch shown on", arm.isChecked());
    }
}
