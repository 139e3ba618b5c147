package com.galdarix.ubot.hr_smartlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.BindDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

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
        BindDevicesBeanReq req = new BindDevicesBeanReq();
        req.devices = new ArrayList<>();
        Device bound = HomeFragmentTest.device("AABBCC000064", "客厅$门锁", LOCK);
        bound.smartIndex = "1"; // the lock's first slot
        req.devices.add(bound);
        BaseApplication.getUsdkUtil().bindDevice(req, new UpCloudResponseCallback<BindDevicesBeanResp>() {
            public void onSuccess(BindDevicesBeanResp r) { }
            public void onFailure(Throwable e) { throw new AssertionError(e); }
        });
        CreatFamilyActivityTest.createFamily(host, "Home 64");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        uSDKDevice lock = new uSDKDevice("AABBCC000064", LOCK, true);
        uSDKDeviceManager.getSingleInstance().addDevice(lock);
        for (int i = 0; i < 300 && ((AdapterView<?>) host.view("lv_home_show_my")).getCount() == 0; i++) host.runUntil(null, 100);
        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 0, 0);
        host.runUntil("com.galdarix.ubot.hr_smartlock.lock_main_activity", 30000);
        host.click("tv_shouquanlock");
        host.runUntil("com.galdarix.ubot.hr_smartlock.AuthActivity", 30000);
        host.click("iv_add");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View choose = pop.getContentView().findViewById(com.galdarix.ubot.R.id.tv_choose_auth);
        choose.performClick();
        host.runUntil("com.galdarix.ubot.hr_smartlock.AuthDetailActivity", 30000);

        host.click("ll_user_pwd");
        host.step();
        assertEquals("请设置授权时间", ShadowToast.getTextOfLatestToast());
        host.click("ll_auth_time");
        host.runUntil(AuthDateTimeActivity.class.getName(), 30000);
        host.click("tv_save");
        host.runUntil(AuthDetailActivity.class.getName(), 30000);

        // a password, then a card and a fingerprint that the lock reads
        host.click("ll_user_pwd");
        host.runUntil(lock_password_manager_activity.class.getName(), 30000);
        host.click("bt_addnew");
        host.runUntil(lock_setnewpassword_activity.class.getName(), 30000);
        host.type("et_password", "123456");
        host.click("bt_confirm");
        host.runUntil(lock_password_manager_activity.class.getName(), 30000);
        host.current().onBackPressed();
        host.runUntil(AuthDetailActivity.class.getName(), 30000);
        add(host, lock, "ll_door_card", CardListActivity.class, CardAddResultActivity.class, "haier_lock1_sum_card", "et_cardname", "门卡");
        add(host, lock, "ll_user_figure", FigureListManagerActivity.class, FigureAddResultActivity.class, "haier_lock1_sum_figure", "et_figurename", "右手食指");
        host.click("ll_group");
        host.runUntil(GroupActivity.class.getName(), 30000);
        host.current().onBackPressed();
        host.runUntil(AuthDetailActivity.class.getName(), 30000);
        host.click("tv_info_name");
        answer(host, "小明");
        host.click("tv_info_phone");
        answer(host, "13900000064");

        // saving uploads the lock's configuration
        host.click("tv_save");
        for (int i = 0; i < 300 && !"授权成功".equals(ShadowToast.getTextOfLatestToast()); i++) host.runUntil(null, 100);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the row's list, adds an entry that the lock reports read, names it and goes back. */
    private static void add(AppHost host, uSDKDevice lock, String row, Class<?> list, Class<?> adder, String reported, String nameId, String name) {
        host.click(row);
        host.runUntil(list.getName(), 30000);
        host.click("bt_addnew");
        host.runUntil(adder.getName(), 30000);
        lock.reportAttribute(reported, "1");
        for (int i = 0; i < 300 && !host.view(nameId).isShown(); i++) host.runUntil(null, 100);
        host.type(nameId, name);
        host.click("iv_back");
        host.runUntil(list.getName(), 30000);
        host.current().onBackPressed();
        host.runUntil(AuthDetailActivity.class.getName(), 30000);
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
