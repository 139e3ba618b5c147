/*
 * Signs a user in, binds an air box and an air monitor into one home, reports readings from both
 * units through the device manager, and checks that each control screen shows them and updates on
 * a later report. The box's screen is opened from the first home-list row and the monitor's from
 * the second, so the order of the two devices given to boundAtHome decides which screen each row
 * opens. Each screen is left by its back icon and must return to MainActivity before the next row
 * is pressed.
 */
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

/** The air box and the air monitor opened from the home list show their readings, follow what the unit reports, and go back home. */
@RunWith(RobolectricTestRunner.class)
public class AirBoxControlActivityTest {

    @Test
    public void readingsShownAndFollowTheUnit() {
        AppHost host = LockScreens.signedIn("13800000052");
        HomeFragmentTest.boundAtHome(host, "Home 52", HomeFragmentTest.device("AABBCC000052", "客厅$空气盒子", "101c120024000810140d00118003940000000000000000000000000000000000"),
                HomeFragmentTest.device("AABBCC001052", "卧室$空气检测仪", "201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40"));
        // More than one row is needed because the monitor is later opened by list position 1.
        host.waitFor("the home list's device rows", () -> ((AdapterView<?>) host.view("lv_home_show_my")).getCount() > 1);
        uSDKDevice box = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000052");
        uSDKDevice monitor = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC001052");
        host.waitFor("both units connected", () -> box.getStatus() == uSDKDeviceStatusConst.STATUS_READY && monitor.getStatus() == uSDKDeviceStatusConst.STATUS_READY);
        // The box's values are expected on screen as reported, with ℃ and % added to temperature
        // and humidity: 26 reads 26℃ and 45 reads 45%.
        box.reportAttributes("60w001", "26", "60w002", "45", "60w00k", "35", "60w00j", "3");
        // The monitor's values are scaled on screen, as the checks below expect: temp 253 reads
        // 25.3℃, shidu 456 reads 45.6%, pm25 350 reads 35.0ug, TVOC 125 reads 1.25mg, and jiaquan
        // 0.08 reads 0.1ppm after rounding to one decimal.
        monitor.reportAttributes("temp", "253", "shidu", "456", "pm25", "350", "TVOC", "125", "jiaquan", "0.08");

        HomeFragmentTest.openFirstRow(host, "com.galdarix.ubot.ui.AirBoxControlActivity");
        host.waitFor("the box's readings", () -> "26℃".equals(text(host, "tv_air_tem")));
        assertEquals("45%", text(host, "tv_air_moisture"));
        assertEquals("35", text(host, "tv_air_pm"));
        assertEquals("3", text(host, "tv_air_voc"));
        // A later report of 120 must replace the shown 35 while the screen stays open, so the
        // screen follows the unit and does not only read on opening.
        box.reportAttribute("60w00k", "120");
        host.waitFor("the PM2.5 the box reports", () -> "120".equals(text(host, "tv_air_pm")));
        host.click("iv_back");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);

        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 1, 1);
        // The second home-list row must open the monitor's screen, which fits the monitor being
        // passed second to boundAtHome.
        host.runUntil("com.galdarix.ubot.ui.AirMonitoringControlActivity", AppHost.WAIT);
        host.waitFor("the monitor's readings", () -> "25.3℃".equals(text(host, "tv_air_tem")));
        // The bound name's room$name form is shown in the title as room-name.
        assertEquals("卧室-空气检测仪", text(host, "tv_title"));
        assertEquals("45.6%", text(host, "tv_air_moisture"));
        assertEquals("35.0ug", text(host, "tv_air_pm"));
        assertEquals("1.25mg", text(host, "tv_air_voc"));
        assertEquals("0.1ppm", text(host, "tv_air_jiaquan"));
        // 1.2 already has one decimal, so it is expected unchanged as 1.2ppm.
        monitor.reportAttribute("jiaquan", "1.2");
        host.waitFor("the formaldehyde the monitor reports", () -> "1.2ppm".equals(text(host, "tv_air_jiaquan")));
        host.click("iv_back");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
    }

    /**
     * Reads the text of the view with this id on the screen on top; the id must name a TextView or
     * the cast throws.
     */
    private static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }
}
