/*
 * Drives the manual add flow: a signed-in family whose gateway must be online, the device tab
 * attached to the running main screen, the add screen's manual tab, the sensor's row, its guide
 * and then the bind screen. Each click is followed by a wait for the screen it leads to, so the
 * steps must run in this order.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.fragment.DeviceFragment;
import com.galdarix.ubot.fragment.DeviceFragmentTest;
import com.galdarix.ubot.widget.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * With the family's gateway online, the device tab's add button lists the water-immersion sensor among the
 * kinds added by hand; picking it opens its bind guide, whose 下一步 goes on to binding that sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterImmersionBindActivityTest {

    static final String WATER = "201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740";

    @Test
    public void guideLeadsOnToBindingTheSensor() {
        AppHost host = DeviceFragmentTest.familyWithLight("13800000037", "AABBCC000037");
        // The gateway's entry is keyed by the given MAC with FF appended; the flow only starts
        // once that entry reports online, since the sensor is listed only with the gateway online.
        host.waitFor("the gateway online", () -> BaseApplication.getAppData().getDefaultUpDeviceMap().get("AABBCC000037FF").isOnline());
        ((MainActivity) host.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        host.waitFor("the add button", () -> host.shown("add_img"));
        host.click("add_img");
        host.runUntil(AddDeviceActivity.class.getName(), AppHost.WAIT);
        ArrayList<View> tab = new ArrayList<>();
        // The tab is found by its label 手动添加 and the first match is clicked, so get(0) throws if
        // no view carries that text.
        host.view("tab_layout").findViewsWithText(tab, "手动添加", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        // The manual page is pager item 1; waiting for both the item and a shown list keeps the
        // row scan from running on the wrong page.
        host.waitFor("the manual page", () -> ((CustomViewPager) host.view("vp_log")).getCurrentItem() == 1 && host.shown("add_device_lv"));

        ListView kinds = (ListView) host.view("add_device_lv");
        // Rows are scanned until the adapter's item equals the sensor's type id, so the row index
        // is wherever the list puts that kind.
        int row = 0;
        while (!WATER.equals(kinds.getAdapter().getItem(row))) row++;
        // performItemClick needs a row view, so one is built from the adapter for that position,
        // and the position also serves as the row id.
        kinds.performItemClick(kinds.getAdapter().getView(row, null, kinds), row, row);
        host.runUntil(WaterImmersionBindActivity.class.getName(), AppHost.WAIT);
        assertTrue(host.texts().contains("添加设备"));
        assertTrue(host.shown("device_iv") && host.shown("step_1_tv") && host.shown("step_2_tv"));

        host.click("btn_next");
        host.runUntil(BindDeviceActivity.class.getName(), AppHost.WAIT);
        // The bind screen's type extra must be the sensor's type id, showing the guide handed the
        // chosen kind on to binding.
        assertEquals(WATER, host.current().getIntent().getStringExtra("type"));
        assertTrue(host.texts().contains("请按下组网按键5秒以上，至指示灯熄灭时松开，此时指示灯快闪进入组网模式"));
    }
}
