package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.command.AirConditiongControlCommand;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The air conditioner opened from the home list is switched on, then off; opened again it shows off; switched off at the unit, the open screen shows it; the air cleaner's rows open their pickers. */
@RunWith(RobolectricTestRunner.class)
public class AirConditiongControlActivityTest {

    static final String SCREEN = "com.galdarix.ubot.ui.AirConditiongControlActivity";

    @Test
    public void switchedOffShowsOffWhenOpenedAgain() {
        AppHost host = LockScreens.signedIn("13800000058");
        HomeFragmentTest.boundAtHome(host, "Home 58", HomeFragmentTest.device("AABBCC000058", "客厅$空调", "00000000000000008080000000041410"),
                HomeFragmentTest.device("AABBCC001058", "卧室$空气净化器", "111c12002400081021010000005a4e4b32303134303931313031000000000000"));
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

        // switched on, then off at the unit: the open screen shows what the unit reports
        host.click("iv_power");
        host.waitFor("the state 已开启", () -> "已开启".equals(state(host)));
        device.reportAttribute(AirConditiongControlCommand.ATTR_POWER_ON, AirConditiongControlCommand.ATTR_POWER_OFF);
        host.waitFor("the state 已关闭 the unit reports", () -> "已关闭".equals(state(host)));

        // the air cleaner listed after it: its shutdown time, fragrance and humidity rows open their pickers, whose choice the rows show
        host.current().onBackPressed();
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 1, 1);
        host.runUntil("com.galdarix.ubot.ui.AirClearControlActivity", AppHost.WAIT);
        String[][] rows = {{"rl_order_close", "定时关机", "tv_order_time", "01:01:00"}, {"rl_set_fragrance", "设定香氛", "tv_set_fragrance", "桉树"}, {"rl_set_humidity", "设定湿度", "tv_set_humidity", "50%"}};
        for (String[] row : rows) {
            host.click(row[0]);
            host.waitFor("the picker " + row[1], () -> ShadowDialog.getLatestDialog().isShowing() && host.texts().contains(row[1]));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
            host.waitFor(row[3] + " chosen", () -> row[3].equals(((TextView) host.view(row[2])).getText().toString()));
            host.step(); // the rows take one press at a time (debounced until the main loop turns)
        }
    }

    private static String state(AppHost host) {
        return ((TextView) host.view("tv_state")).getText().toString();
    }
}
