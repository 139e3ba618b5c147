package com.galdarix.ubot.ui.lock60s;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.LockApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.ui.lock59.widget.VerificationCodeView;
import com.galdarix.ubot.ui.lock60s.activity.SmartLock60sControlActivity;
import com.galdarix.ubot.ui.lock60s.activity.SmartLock60sSafePwdInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lock 60s screen (opened as the device tab opens it) shows its lock's state and battery; "temporary password"
 * has a new account set its safe password with the SMS code sent to its phone, then makes a six-digit temporary password
 * that the lock receives (each digit pair as its ASCII codes); the next time the safe password is asked for first. The
 * family reminder turned on shows on when the screen is opened again (read back from the cloud). The version screen
 * shows a module version that has its V; a lock that the device list reloaded without still lists its passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLock60sControlActivityTest {
    static final String LOCK60S = "201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40";
    static final String MAC = "AABBCC000069";
    private static final String PKG = "com.galdarix.ubot.ui.lock60s.activity.";

    @Test
    public void lockStateAndTemporaryPasswordReceivedByTheLock() {
        AppHost host = new AppHost();
        ControlScreens.open(host, MAC, LOCK60S, "onlineStatus", "1", "doorStatus", "1", "battery", "80");
        host.waitFor("the lock's state", () -> "开启".equals(text(host, "online_state_tv")) && "80%".equals(text(host, "tv_electricity")));

        host.click("temp_pwd_btn");
        host.runUntil(PKG + "SmartLock60sSecretPwdActivity", AppHost.WAIT);
        host.waitFor("the safe password code sent", () -> CloudApi.safePasswordCode("13900000077") != null);
        host.type("edt_code", CloudApi.safePasswordCode("13900000077"));
        host.type("edt_safePwd", "246810");
        host.click("btn_confirm");
        host.runUntil(PKG + "SmartLock60sTempPwdActivity", AppHost.WAIT);
        host.waitFor("the temporary password set on the lock", () -> ControlScreens.received(MAC, "grSetTempPwd", "pwdPart1") != null
                && text(host, "tv_60s_temp_pwd").matches("\\d{6}"));
        String pwd = text(host, "tv_60s_temp_pwd");
        assertEquals(Integer.parseInt("3" + pwd.charAt(0) + "3" + pwd.charAt(1), 16) + "", ControlScreens.received(MAC, "grSetTempPwd", "pwdPart1"));
        assertEquals(Integer.parseInt("3" + pwd.charAt(4) + "3" + pwd.charAt(5), 16) + "", ControlScreens.received(MAC, "grSetTempPwd", "pwdPart3"));
        assertEquals("2", ControlScreens.received(MAC, "grSetTempPwd", "pwdType"));

        // the next time, the safe password set is asked for in a dialog before a new temporary password is made
        host.current().onBackPressed();
        host.runUntil(PKG + "SmartLock60sControlActivity", AppHost.WAIT);
        host.click("temp_pwd_btn");
        host.waitFor("the safe password asked", () -> ShadowDialog.getLatestDialog() instanceof SmartLock60sSafePwdInputDialog && ShadowDialog.getLatestDialog().isShowing());
        EditText digits = ((VerificationCodeView) ShadowDialog.getLatestDialog().findViewById(R.id.code_view)).getEditText();
        for (char digit : "246810".toCharArray()) digits.setText(String.valueOf(digit)); // one key at a time
        host.runUntil(PKG + "SmartLock60sTempPwdActivity", AppHost.WAIT);
        host.waitFor("a new temporary password set on the lock", () -> text(host, "tv_60s_temp_pwd").matches("\\d{6}"));
        String next = text(host, "tv_60s_temp_pwd");
        assertEquals(Integer.parseInt("3" + next.charAt(2) + "3" + next.charAt(3), 16) + "", ControlScreens.received(MAC, "grSetTempPwd", "pwdPart2"));

        // the family reminder turned on stays on when the lock's screen is opened again
        host.current().onBackPressed();
        host.runUntil(PKG + "SmartLock60sControlActivity", AppHost.WAIT);
        host.click("notification_btn");
        host.waitFor("the family reminder on", () -> host.view("notification_btn").isActivated());
        Activity control = host.current();
        Intent again = new Intent(control.getIntent());
        control.onBackPressed();
        host.step();
        host.start(again);
        host.waitFor("the family reminder on after reopening", () -> host.current() != control
                && host.current() instanceof SmartLock60sControlActivity && host.view("notification_btn").isActivated());

        // the module's version, as the cloud's device list gives it, already has its V
        ((BaseDeviceControlActivity) host.current()).getRoomDeviceInfo().setDeviceSoftwareVersion("V2.0.1");
        host.click("title_bar_right_icon3");
        host.runUntil(PKG + "SmartLock60sSettingActivity", AppHost.WAIT);
        host.click("set_device_version_info");
        host.runUntil(PKG + "SmartLock60sVersionInfoActivity", AppHost.WAIT);
        host.waitFor("the module's version shown", () -> "V2.0.1".equals(text(host, "smart_lock_module_version_name")));

        // the device list reloaded without the lock: its password list still shows the cloud's records
        host.current().onBackPressed();
        host.runUntil(PKG + "SmartLock60sSettingActivity", AppHost.WAIT).onBackPressed();
        host.runUntil(PKG + "SmartLock60sControlActivity", AppHost.WAIT);
        LockApi.addFingerprint(MAC, "爸爸的密码", 5, 3);
        BaseApplication.getAppData().setDefaultUpDeviceMap(new java.util.LinkedHashMap<>());
        host.click("pwd_manage_btn");
        host.runUntil(PKG + "SmartLock60sFingerAndPwdMgrActivity", AppHost.WAIT);
        host.waitFor("the cloud's password listed", () -> host.texts().contains("爸爸的密码 (3)"));
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }
}
