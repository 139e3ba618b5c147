package com.galdarix.ubot.hr_smartlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 64: a new member of the legacy Wi-Fi lock is given a validity window first; then its passwords, cards, fingerprints and group are edited. */
@RunWith(RobolectricTestRunner.class)
public class AuthDetailActivityTest {

    static final String LOCK = "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40";

    @Test
    public void aNewMembersRowsOpenTheirScreens() {
        AppHost host = LockScreens.signedIn("13800000064");
        BindDevicesBeanReq req = new BindDevicesBeanReq();
        req.devices = new ArrayList<>();
        Device lock = HomeFragmentTest.device("AABBCC000064", "客厅$门锁", LOCK);
        lock.smartIndex = "1"; // the lock's first slot
        req.devices.add(lock);
        BaseApplication.getUsdkUtil().bindDevice(req, new UpCloudResponseCallback<BindDevicesBeanResp>() {
            public void onSuccess(BindDevicesBeanResp r) { }
            public void onFailure(Throwable e) { throw new AssertionError(e); }
        });
        CreatFamilyActivityTest.createFamily(host, "Home 64");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC000064", LOCK, true));
        for (int i = 0; i < 300 && ((AdapterView<?>) host.view("lv_home_show_my")).getCount() == 0; i++) host.runUntil(null, 100);
        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 0, 0);
        host.runUntil("com.galdarix.ubot.hr_smartlock.lock_main_activity", 5000);
        host.click("tv_shouquanlock");
        host.runUntil("com.galdarix.ubot.hr_smartlock.AuthActivity", 5000);
        host.click("iv_add");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View choose = pop.getContentView().findViewById(com.galdarix.ubot.R.id.tv_choose_auth);
        choose.performClick();
        host.runUntil("com.galdarix.ubot.hr_smartlock.AuthDetailActivity", 5000);

        host.click("ll_user_pwd");
        host.step();
        assertEquals("请设置授权时间", ShadowToast.getTextOfLatestToast());
        host.click("ll_auth_time");
        host.runUntil(AuthDateTimeActivity.class.getName(), 5000);
        host.click("tv_save");
        host.runUntil(AuthDetailActivity.class.getName(), 5000);
        // with a validity window set, each row opens its editor
        String[][] rows = {{"ll_user_pwd", lock_password_manager_activity.class.getName()}, {"ll_door_card", CardListActivity.class.getName()},
                {"ll_user_figure", FigureListManagerActivity.class.getName()}, {"ll_group", GroupActivity.class.getName()}};
        for (String[] row : rows) {
            host.click(row[0]);
            assertEquals(row[1], host.runUntil(row[1], 5000).getClass().getName());
            host.current().onBackPressed();
            host.runUntil(AuthDetailActivity.class.getName(), 5000);
        }
    }
}
