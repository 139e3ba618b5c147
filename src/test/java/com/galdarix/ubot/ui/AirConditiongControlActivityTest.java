package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Job 58: the air conditioner opened from the home list is switched on, then off; opened again it shows off. */
@RunWith(RobolectricTestRunner.class)
public class AirConditiongControlActivityTest {

    static final String SCREEN = "com.galdarix.ubot.ui.AirConditiongControlActivity";

    @Test
    public void switchedOffShowsOffWhenOpenedAgain() {
        AppHost host = LockScreens.signedIn("13800000058");
        HomeFragmentTest.boundAtHome(host, "Home 58", HomeFragmentTest.device("AABBCC000058", "客厅$空调", "00000000000000008080000000041410"));
        host.waitFor("the home list's device rows", () -> ((AdapterView<?>) host.view("lv_home_show_my")).getCount() > 0);
        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000058");
        host.waitFor("the air conditioner connected", () -> device.getStatus() == uSDKDeviceStatusConst.STATUS_READY);

        HomeFragmentTest.openFirstRow(host, SCREEN);
        host.click("iv_power");
        host.waitFor("the state 已开启", () -> "已开启".equals(state(host)));
        assertEquals("已开启", state(host));
        host.click("iv_power");
        host.waitFor("the state 已关闭", () -> "已关闭".equals(state(host)));
        assertEquals("已关闭", state(host));

        host.current().onBackPressed();
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        HomeFragmentTest.openFirstRow(host, SCREEN);
        assertEquals(SCREEN, host.current().getClass().getName());
        assertEquals("已关闭", state(host));
    }

    private static String state(AppHost host) {
        return ((TextView) host.view("tv_state")).getText().toString();
    }
}
