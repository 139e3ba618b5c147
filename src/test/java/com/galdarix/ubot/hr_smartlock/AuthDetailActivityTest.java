package com.galdarix.ubot.hr_smartlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.fragment.HomeFragmentTest;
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
 * Job 64: a new member of the legacy Wi-Fi lock is given a validity window first; then a password, a card and a fingerprint
 * the lock reads, a name and a phone; saving uploads the lock's configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthDetailActivityTest {

    static final String LOCK = "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40";

    @Test
    public void newMemberIsAuthorizedAndTheConfigurationUploaded() {
        AppHost host = LockScreens.signedIn("13800000064");
        uSDKDevice lock = openFromHome(host, "AABBCC000064", "Home 64");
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

        // a password, then a card and a fingerprint that the lock reads
        host.click("ll_user_pwd");
        host.runUntil(lock_password_manager_activity.class.getName(), AppHost.WAIT);
        host.click("bt_addnew");
        host.runUntil(lock_setnewpassword_activity.class.getName(), AppHost.WAIT);
        host.type("et_password", "123456");
        host.click("bt_confirm");
        host.runUntil(lock_password_manager_activity.class.getName(), AppHost.WAIT);
        host.current().onBackPressed();
        host.runUntil(AuthDetailActivity.class.getName(), AppHost.WAIT);
        add(host, lock, "ll_door_card", CardListActivity.class, CardAddResultActivity.class, "haier_lock1_sum_card", "et_cardname", "门卡");
        add(host, lock, "ll_user_figure", FigureListManagerActivity.class, FigureAddResultActivity.class, "haier_lock1_sum_figure", "et_figurename", "右手食指");
        host.click("ll_group");
        host.runUntil(GroupActivity.class.getName(), AppHost.WAIT);
        host.current().onBackPressed();
        host.runUntil(AuthDetailActivity.class.getName(), AppHost.WAIT);
        host.click("tv_info_name");
        answer(host, "小明");
        host.click("tv_info_phone");
        answer(host, "13900000064");

        // saving uploads the lock's configuration
        host.click("tv_save");
        host.waitFor("the toast 授权成功", () -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The lock's first slot bound to the signed-in account and a new family: once the lock is on the network
     * opens its screen from the home list's row, as the user does.
     */
    static uSDKDevice openFromHome(AppHost host, String mac, String family) {
        Device bound = HomeFragmentTest.device(mac, "客厅$门锁", LOCK);
        bound.smartIndex = "1"; // the lock's first slot
        HomeFragmentTest.boundAtHome(host, family, bound);
        uSDKDevice lock = new uSDKDevice(mac, LOCK, true);
        uSDKDeviceManager.getSingleInstance().addDevice(lock);
        host.waitFor("the lock connected", () -> lock.getStatus() == uSDKDeviceStatusConst.STATUS_READY);
        HomeFragmentTest.openFirstRow(host, "com.galdarix.ubot.hr_smartlock.lock_main_activity");
        return lock;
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
}
