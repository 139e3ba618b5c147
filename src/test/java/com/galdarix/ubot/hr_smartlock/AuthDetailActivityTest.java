package com.galdarix.ubot.hr_smartlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.standin.LegacyDoApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.ubot.hr_lock.bean.Groupbean;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * A new member of the legacy Wi-Fi lock is given a validity window first; then a password, a card and a fingerprint
 * the lock reads, a name and a phone; saving uploads the lock's configuration, where the account's lock file held only
 * another lock's slots. A member then added on that lock's slot 1 leaves its slot 2 and the first lock as they were; one
 * added next on a third lock, which has no entry, is that lock's only member and leaves the bedroom lock's members as they were.
 * A new member's card screen on a lock's slot 2 counts the cards the lock reports there and offers a card number not in use.
 * A new member's avatar from the camera: the camera and then the cropper are handed the app's file-provider address.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthDetailActivityTest {

    static final String LOCK = "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40";

    @Test
    public void newMemberIsAuthorizedAndTheConfigurationUploaded() throws java.io.IOException {
        // the account's lock file holds the members of both slots of the bedroom lock (saved from another phone)
        LegacyDoApi.putConfigFile("SmartLockInfo_13800000064.json", "{\"UserId\":\"13800000064\",\"haierlocktwo\":["
                + slot("AABBCC001064", "1", "小红") + "," + slot("AABBCC001064", "2", "小刚") + "]}");
        AppHost host = LockScreens.signedIn("13800000064");
        Device bedroom = HomeFragmentTest.device("AABBCC001064", "卧室$门锁", LOCK);
        bedroom.smartIndex = "1";
        Device study = HomeFragmentTest.device("AABBCC002064", "书房$门锁", LOCK);
        study.smartIndex = "1";
        Device hall = HomeFragmentTest.device("AABBCC003064", "门厅$门锁", LOCK);
        hall.smartIndex = "2";
        uSDKDevice lock = openFromHome(host, "AABBCC000064", "Home 64", bedroom, study, hall);
        lock.reportAttribute("haier_lock1_battery", "90"); // read on the lock's screen when the user comes back to it
        host.waitFor("the account's lock file loaded", () -> UsdkUtil.smartLockInfo != null && UsdkUtil.smartLockInfo.getGroupbean() != null);

        // a member of this lock, which has no entry in the file yet
        authorize(host, lock, "小明", "13900000064");

        // a member of the bedroom lock's slot 1: its slot 2 and this lock keep their members
        uSDKDevice second = backToAnotherLock(host, "AABBCC001064", "bedroom", "haier_lock1_battery", "70");
        authorize(host, second, "小华", "13900001064");

        // right after the bedroom lock's page, a member of the study lock, which has no entry: the study lock's only member
        uSDKDevice third = backToAnotherLock(host, "AABBCC002064", "study", "haier_lock1_battery", "80");
        authorize(host, third, "小丽", "13900002064");

        String file = BaseApplication.getUsdkUtil().downloadSmartLockConfigInfo(System.getProperty("ubot.legacyHost")
                + "/wifilock/ConfigFileDownload.do", "fileName=SmartLockInfo_13800000064.json");
        java.util.List<String> kept = new java.util.ArrayList<>();
        for (Groupbean entry : new com.google.gson.Gson().fromJson(file, SmartLockInfoBean.class).getGroupbean()) {
            StringBuilder names = new StringBuilder(entry.getlockMac() + " " + entry.getLocknum());
            for (Member member : entry.getMembers()) names.append(" ").append(member.getMemberName());
            kept.add(names.toString());
        }
        assertEquals("[AABBCC001064 2 小刚, AABBCC000064 1 小明, AABBCC001064 1 小红 小华, AABBCC002064 1 小丽]", kept.toString());
        // each window was saved as the screen opened it: from today to today, as the date pickers write a day, all day long
        String today = new java.text.SimpleDateFormat("yyyy:MM:dd").format(new java.util.Date());
        for (Groupbean entry : new com.google.gson.Gson().fromJson(file, SmartLockInfoBean.class).getGroupbean()) {
            for (Member member : entry.getMembers()) {
                if (!member.getMemberName().equals("小明")) continue;
                assertEquals(today + " " + today + " 00:00:00 23:59:00", member.getDatebegin() + " " + member.getDateend()
                        + " " + member.getTimebegin() + " " + member.getTimeend());
            }
        }

        // the hall lock holds cards 0 and 3 on its slot 2: a new member's card screen there counts them and offers a free number
        uSDKDevice fourth = backToAnotherLock(host, "AABBCC003064", "hall", "haier_lock2_battery", "60", "haier_lock2_sum_16card", "9");
        newMember(host);
        // the avatar from the camera: a content: address of the app's file provider (from target 24 on, Android stops an app handing a file: one to another)
        host.click("ll_user_icon");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.galdarix.ubot.R.id.tv_photo).performClick();
        host.waitFor("the camera asked of another app", () -> !host.leftToOtherApps.isEmpty()
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(host.leftToOtherApps.get(host.leftToOtherApps.size() - 1).getAction()));
        Intent capture = host.leftToOtherApps.get(host.leftToOtherApps.size() - 1);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.galdarix.ubot.fileprovider", output.getScheme() + "://" + output.getAuthority());
        host.current().getContentResolver().openOutputStream(output).close(); // the camera writes its photo there
        shadowOf(host.current()).receiveResult(capture, Activity.RESULT_OK, null);
        host.waitFor("the cropper asked of another app", () -> "com.android.camera.action.CROP".equals(
                host.leftToOtherApps.get(host.leftToOtherApps.size() - 1).getAction()));
        Intent crop = host.leftToOtherApps.get(host.leftToOtherApps.size() - 1);
        assertEquals(output, crop.getData()); // the cropper may read it
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        host.click("ll_door_card");
        host.runUntil(CardListActivity.class.getName(), AppHost.WAIT);
        // the list shows sample rows while the member has no card: deleting one sends nothing and the list stays
        host.click("iv_delete");
        View pop4 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop4.findViewById(com.galdarix.ubot.R.id.tv_yes).performClick();
        pop4.findViewById(com.galdarix.ubot.R.id.tv_cancel).performClick();
        host.step();
        assertEquals(CardListActivity.class, host.current().getClass());
        host.click("bt_addnew");
        host.runUntil(CardAddResultActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the card screen's add command", () -> fourth.received("set_lock_card") != null);
        assertEquals("已添加2条,剩余98条", ((TextView) host.view("tv_cardnum")).getText().toString());
        assertEquals("1", fourth.received("set_lock_card").get("set_lock_card_sn"));
    }

    /** A lock slot's entry of the lock file with one member in the default group. */
    private static String slot(String mac, String number, String member) {
        return "{\"Mac\":\"" + mac + "\",\"locknum\":\"" + number + "\",\"groups\":[\"我的家人\",\"我的好友\",\"未分组\"],"
                + "\"members\":[{\"name\":\"" + member + "\",\"membergroup\":\"未分组\"}]}";
    }

    /**
     * From the lock's screen: a new member is given a validity window first; then a password, a card and a fingerprint
     * the lock reads, a name and a phone; saving uploads the lock file.
     */
    private static void authorize(AppHost host, uSDKDevice lock, String name, String phone) {
        newMember(host);

        // a password, then a card and a fingerprint that the lock reads
        host.click("ll_user_pwd");
        host.runUntil(lock_password_manager_activity.class.getName(), AppHost.WAIT);
        host.click("bt_addnew");
        host.runUntil(lock_setnewpassword_activity.class.getName(), AppHost.WAIT);
        host.type("et_password", "123456");
        host.type("et_pwdname", name + "的密码");
        host.click("bt_confirm");
        host.runUntil(lock_password_manager_activity.class.getName(), AppHost.WAIT);
        host.waitFor("the password listed under its name", () -> host.texts().contains(name + "的密码"));
        host.current().onBackPressed();
        host.runUntil(AuthDetailActivity.class.getName(), AppHost.WAIT);
        add(host, lock, "ll_door_card", CardListActivity.class, CardAddResultActivity.class, "haier_lock1_sum_card", "et_cardname", "门卡");
        add(host, lock, "ll_user_figure", FigureListManagerActivity.class, FigureAddResultActivity.class, "haier_lock1_sum_figure", "et_figurename", "右手食指");
        host.click("ll_group");
        host.runUntil(GroupActivity.class.getName(), AppHost.WAIT);
        host.current().onBackPressed();
        host.runUntil(AuthDetailActivity.class.getName(), AppHost.WAIT);
        host.click("tv_info_name");
        answer(host, name);
        host.click("tv_info_phone");
        answer(host, phone);

        // saving uploads the lock file
        ShadowToast.reset();
        host.click("tv_save");
        host.waitFor("the toast 授权成功", () -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the lock's screen to a new member's page, which asks for the validity window first; it is set. */
    private static void newMember(AppHost host) {
        host.click("tv_shouquanlock");
        host.runUntil("com.galdarix.ubot.hr_smartlock.AuthActivity", AppHost.WAIT);
        host.click("iv_add");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View choose = pop.getContentView().findViewById(com.galdarix.ubot.R.id.tv_choose_auth);
        choose.performClick();
        host.runUntil("com.galdarix.ubot.hr_smartlock.AuthDetailActivity", AppHost.WAIT);

        host.click("ll_user_pwd");
        host.step();
        assertEquals("请设置授权时间", ShadowToast.getTextOfLatestToast());
        host.click("ll_auth_time");
        host.runUntil(AuthDateTimeActivity.class.getName(), AppHost.WAIT);
        host.click("tv_save");
        host.runUntil(AuthDetailActivity.class.getName(), AppHost.WAIT);
    }

    /**
     * The lock's first slot (and the other devices given) bound to the signed-in account and a new family: once the lock is on the network
     * opens its screen from the home list's row, as the user does.
     */
    static uSDKDevice openFromHome(AppHost host, String mac, String family, Device... others) {
        Device bound = HomeFragmentTest.device(mac, "客厅$门锁", LOCK);
        bound.smartIndex = "1"; // the lock's first slot
        java.util.List<Device> devices = new java.util.ArrayList<>(java.util.Arrays.asList(others));
        devices.add(0, bound);
        HomeFragmentTest.boundAtHome(host, family, devices.toArray(new Device[0]));
        uSDKDevice lock = new uSDKDevice(mac, LOCK, true);
        uSDKDeviceManager.getSingleInstance().addDevice(lock);
        host.waitFor("the lock connected", () -> lock.getStatus() == uSDKDeviceStatusConst.STATUS_READY);
        openRow(host, mac, "com.galdarix.ubot.hr_smartlock.lock_main_activity");
        return lock;
    }

    /** Presses the home list's row of that device once the list shows it, and waits for the screen it opens. */
    private static void openRow(AppHost host, String mac, String screen) {
        AdapterView<?> list = (AdapterView<?>) host.view("lv_home_show_my");
        host.waitFor("the row of " + mac, () -> row(list, mac) >= 0);
        list.performItemClick(null, row(list, mac), row(list, mac));
        host.runUntil(screen, AppHost.WAIT);
    }

    private static int row(AdapterView<?> list, String mac) {
        for (int i = 0; i < list.getCount(); i++) if (mac.equals(((Device) list.getItemAtPosition(i)).id)) return i;
        return -1;
    }

    /** Opens the row's list, adds an entry that the lock reports read, names it and goes back. */
    private static void add(AppHost host, uSDKDevice lock, String row, Class<?> list, Class<?> adder, String reported, String nameId, String name) {
        host.click(row);
        host.runUntil(list.getName(), AppHost.WAIT);
        host.click("bt_addnew");
        host.runUntil(adder.getName(), AppHost.WAIT);
        lock.reportAttribute(reported, "1");
        host.waitFor("the name field once the lock reports the entry read", () -> host.view(nameId).isShown());
        host.type(nameId, name);
        host.click("iv_back");
        host.runUntil(list.getName(), AppHost.WAIT);
        host.current().onBackPressed();
        host.runUntil(AuthDetailActivity.class.getName(), AppHost.WAIT);
    }

    /** Types the answer into the shown input dialog and confirms it. */
    private static void answer(AppHost host, String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(root, null)).setText(text);
        find(root, "确定").performClick();
        host.step();
    }

    private static View find(View v, String text) {
        if (text == null ? v instanceof EditText : v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Another lock comes online, reporting the attributes given; from the authorisation page the user goes back to the home list and opens its row. */
    private static uSDKDevice backToAnotherLock(AppHost host, String mac, String which, String... reported) {
        uSDKDevice lock = new uSDKDevice(mac, LOCK, true);
        lock.reportAttributes(reported);
        uSDKDeviceManager.getSingleInstance().addDevice(lock);
        host.waitFor("the " + which + " lock connected", () -> lock.getStatus() == uSDKDeviceStatusConst.STATUS_READY);
        host.runUntil(AuthActivity.class.getName(), AppHost.WAIT);
        host.current().onBackPressed();
        host.runUntil(lock_main_activity.class.getName(), AppHost.WAIT);
        host.current().onBackPressed();
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        openRow(host, mac, lock_main_activity.class.getName());
        return lock;
    }
}
