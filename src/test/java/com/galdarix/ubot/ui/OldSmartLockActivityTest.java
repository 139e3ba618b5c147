/*
 * Covers two locks bound to one home: an old lock and a smart lock. The test puts the account's
 * lock file on the server before sign-in, binds both devices and feeds the old lock a status
 * report. It then checks the old lock's state text, sends a remote unlock to the smart lock using
 * the lock number from the file, and names card 3 of the old lock through the Me tab. Finally it
 * downloads the lock file and checks that the earlier entries survived beside the new one. The
 * helpers openRow, views and row locate list rows by MAC and collect a dialog's text views.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.TextView;

import com.galdarix.standin.LegacyDoApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The old smart lock opened from the home list shows how its door was opened; the smart lock beside it, listed
 * under its lock number in the account's lock file, is unlocked remotely with its password; the Me tab's personal settings list the old lock, whose card 3 is named and kept
 * in the account's lock file on the server beside what the file held.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSmartLockActivityTest {
    /**
     * Opaque device type ids passed to HomeFragmentTest.device; PassWordNameActivityTest reuses
     * OLD.
     */
    static final String OLD = "201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40";
    static final String SMART = "201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740";

    @Test
    public void oldLockStateRemoteUnlockAndCardNamed() {
        // the account's lock file already names a detector of its alarm panel and a password of the smart lock's lock 2,
        // with that lock's reminder (saved from another phone)
        LegacyDoApi.putConfigFile("SmartLockInfo_13800000065.json",
                "{\"UserId\":\"13800000065\",\"detectors\":[{\"Mac\":\"AABBCC002065\",\"detectorname\":\"客厅探测器\",\"property\":\"zoneAlarm1\"}],"
                + "\"lockfiveandoldlocks\":[{\"Mac\":\"AABBCC001065\",\"locknum\":\"2\",\"passwords\":[{\"number\":\"1\",\"name\":\"妈妈的密码\"}]}],"
                + "\"SmartLockConfigs\":[{\"Mac\":\"AABBCC001065\",\"ActiveReporting2\":\"true\"}]}");
        // The lock file is already on the server when the account signs in, so every load of it
        // during the test sees the detector, the password of lock 2 and the smart lock's config.
        AppHost host = LockScreens.signedIn("13800000065");
        HomeFragmentTest.boundAtHome(host, "Home 65", HomeFragmentTest.device("AABBCC000065", "大门$门锁", OLD),
                HomeFragmentTest.device("AABBCC001065", "后门$智能锁", SMART));
        // The device manager singleton returns the device objects for the bound MACs, so the test
        // can push reports into them and poll their status.
        uSDKDevice old = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000065");
        uSDKDevice smart = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC001065");
        // Arguments are name/value pairs reported as the old lock's current state; the state text
        // checked later is expected to be rendered from this report.
        old.reportAttributes("haier_lock_open_close_normalopen", "2", "Haier_lock_card_state", "3", "Haier_lock_pwd_state", "0",
                "Haier_lock_fignerprint_state", "0", "haier_lock_report", "0");
        host.waitFor("both locks connected", () -> old.getStatus() == uSDKDeviceStatusConst.STATUS_READY
                && smart.getStatus() == uSDKDeviceStatusConst.STATUS_READY);
        AdapterView<?> home = (AdapterView<?>) host.view("lv_home_show_my");
        // The smart lock's row must be listed and carry smartIndex "2", the locknum given for its
        // MAC in the lock file, before it is opened; otherwise the unlock below would target a
        // different lock number.
        host.waitFor("the smart lock's row numbered from the lock file", () -> row(home, "AABBCC001065") >= 0
                && "2".equals(((Device) home.getItemAtPosition(row(home, "AABBCC001065"))).smartIndex));

        openRow(host, "AABBCC000065", "com.galdarix.ubot.ui.OldSmartLockActivity");
        host.waitFor("the door opened by card 3", () -> "门锁状态:卡3开的门".equals(((TextView) host.view("tv_current_state")).getText().toString()));

        host.current().onBackPressed();
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // openRow looks the row up by MAC, so list order does not matter.
        openRow(host, "AABBCC001065", "com.galdarix.ubot.ui.SmartLockControlActivity");
        // The lock number travels to the control screen as the smartLocation extra and is reused
        // to build the attribute names checked below.
        String lock = host.current().getIntent().getStringExtra("smartLocation");
        assertEquals("2", lock);
        host.click("iv_lock");
        host.waitFor("the remote unlock prompt", () -> host.texts().contains("远程开锁"));
        // The prompt's views are found by walking the dialog's decor view, so they are matched by
        // type and text rather than by id.
        java.util.List<TextView> prompt = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.util.ArrayList<>());
        // findFirst().get() throws if the prompt has no EditText, which fails the test at this
        // point.
        prompt.stream().filter(v -> v instanceof android.widget.EditText).findFirst().get().setText("2468");
        prompt.stream().filter(v -> "确定".contentEquals(v.getText())).findFirst().get().performClick();
        host.waitFor("the unlock sent", () -> ShadowToast.showedToast("开锁命令发送成功"));
        // With lock "2", the attributes read are Remoteopendoorpwd2 and haier_remotepwdlength2;
        // the expected "4" matches the four characters of the typed 2468.
        assertEquals("4", ControlScreens.received("AABBCC001065", "Remoteopendoorpwd" + lock, "haier_remotepwdlength" + lock));

        host.current().onBackPressed();
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.click("me_bt_mainactivity");
        // The Me tab loads after the click, so the test waits until pwd_set is shown before
        // pressing it.
        host.waitFor("the Me tab", () -> host.shown("pwd_set"));
        host.click("pwd_set");
        host.runUntil(LockandAlarmActivity.class.getName(), AppHost.WAIT);
        AdapterView<?> list = (AdapterView<?>) host.view("lv_lockdevices");
        // Both conditions are needed: the two lock rows must be listed, and the toast must show
        // that the account's lock file has loaded, so the rename edits the loaded file.
        host.waitFor("the locks listed and the account's lock file loaded", () -> list.getCount() == 2
                && ShadowToast.showedToast("更新锁配置文件成功,可进行编号命名！"));
        // The test does not assume list order: it picks row 0 if that row is the old lock,
        // otherwise row 1.
        int row = "AABBCC000065".equals(((Device) list.getItemAtPosition(0)).id) ? 0 : 1;
        list.performItemClick(null, row, row);
        host.runUntil(LockRenameActivity.class.getName(), AppHost.WAIT);
        host.type("et_bianhao", "3");
        host.type("et_rename", "爸爸的卡");
        host.click("ck_card");
        host.step(); // one press at a time (debounced until the main loop turns)
        host.click("bt_save");
        host.waitFor("the name uploaded", () -> ShadowToast.showedToast("上传成功"));
        // Reads the file back from the server, at the host in the ubot.legacyHost system property,
        // so the assertions check what the app uploaded rather than its in-memory copy.
        String file = BaseApplication.getUsdkUtil().downloadSmartLockConfigInfo(System.getProperty("ubot.legacyHost")
                + "/wifilock/ConfigFileDownload.do", "fileName=SmartLockInfo_13800000065.json");
        SmartLockInfoBean kept = new com.google.gson.Gson().fromJson(file, SmartLockInfoBean.class);
        // Entry 0 is still the smart lock's entry as the file held it: same MAC, lock number 2 and
        // password 1 with its name.
        Lockfiveorold smartLock = kept.getLockfiveandoldlocks().get(0);
        assertEquals("AABBCC001065 2 1 妈妈的密码", smartLock.getLockMac() + " " + smartLock.getLocknum() + " "
                + smartLock.getPasswords().get(0).getPCF_Number() + " " + smartLock.getPasswords().get(0).getPCF_Name());
        // The old lock is appended as entry 1 with lock number 0 and card 3 carrying the new name.
        Lockfiveorold named = kept.getLockfiveandoldlocks().get(1);
        assertEquals("AABBCC000065 0 3 爸爸的卡", named.getLockMac() + " " + named.getLocknum() + " " + named.getCards().get(0).getPCF_Number()
                + " " + named.getCards().get(0).getPCF_Name());
        // The detector is still present, so the upload wrote the whole file back with the new
        // entry added, not just the renamed lock.
        assertEquals("客厅探测器", kept.getDetectors().get(0).getDetectorname());
    }

    /**
     * Opens the home list row with this MAC and waits for the given screen; the position is looked
     * up again at click time because the list can change while it loads.
     */
    private static void openRow(AppHost host, String mac, String screen) {
        AdapterView<?> list = (AdapterView<?>) host.view("lv_home_show_my");
        host.waitFor("the lock " + mac + " listed", () -> row(list, mac) >= 0);
        list.performItemClick(null, row(list, mac), row(list, mac));
        host.runUntil(screen, AppHost.WAIT);
    }

    /**
     * Depth-first walk that appends v and every descendant that is a TextView, including
     * subclasses such as EditText and Button, to out, and returns out.
     */
    private static java.util.List<TextView> views(android.view.View v, java.util.List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views(((android.view.ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Linear scan by Device.id; returns -1 when no row has that MAC, which the waitFor callers
     * treat as not listed yet.
     */
    private static int row(AdapterView<?> list, String mac) {
        for (int i = 0; i < list.getCount(); i++) if (mac.equals(((Device) list.getItemAtPosition(i)).id)) return i;
        return -1;
    }
}
