package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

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

/** Legacy route: the home list opens the water heater's screen; its power key turns it on, and a tap the device does not take changes nothing shown. */
@RunWith(RobolectricTestRunner.class)
public class HeaterControlActivityTest {

    @Test
    public void failedPowerTapKeepsTheShownState() {
        AppHost host = LockScreens.signedIn("13800000320");
        HomeFragmentTest.boundAtHome(host, "Home 320", HomeFragmentTest.device("AABBCC000320", "浴室$热水器", "111c120024000810060200418003270000000000000000000000000000000000"));
        HomeFragmentTest.openFirstRow(host, "com.galdarix.ubot.ui.HeaterControlActivity");
        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000320");
        host.waitFor("the heater connected", () -> device.getStatus() == uSDKDeviceStatusConst.STATUS_READY);
        host.click("iv_power");
        host.waitFor("the heater's on/off state", () -> device.getAttributeMap().get("onOffStatus") != null);
        assertEquals("1", device.getAttributeMap().get("onOffStatus").getValue());
        assertEquals("已开启", ((TextView) host.view("tv_state")).getText().toString());
        // the heater drops off the network; the next tap cannot reach it
        device.reportOnline(false);
        host.click("iv_power");
        assertEquals("1", device.getAttributeMap().get("onOffStatus").getValue());
        assertEquals("已开启", ((TextView) host.view("tv_state")).getText().toString());
    }
}
