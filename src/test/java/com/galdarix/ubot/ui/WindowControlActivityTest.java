package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;


import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The home list opens the windows' group screen for a device never renamed, and 全开 opens it; a second tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class WindowControlActivityTest {

    @Test
    public void groupCommandReachesAnUnrenamedWindow() {
        AppHost host = LockScreens.signedIn("13800000046");
        HomeFragmentTest.boundAtHome(host, "Home 46", HomeFragmentTest.device("AABBCC000046", "智能窗户", "201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40"));
        HomeFragmentTest.openFirstRow(host, "com.galdarix.ubot.ui.WindowControlActivity");
        assertEquals(WindowControlActivity.class, host.current().getClass());
        // the app connects the device it handed to the device host; 全开 then writes to it
        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000046");
        host.waitFor("the window connected", () -> device.getStatus() == uSDKDeviceStatusConst.STATUS_READY);
        host.click("iv_close");
        host.waitFor("the window's on/off state", () -> device.getAttributeMap().get("onOffStatus") != null);
        assertEquals("1", device.getAttributeMap().get("onOffStatus").getValue());
        // the same button's second tap closes them
        host.click("iv_close");
        host.waitFor("the window closed", () -> "0".equals(device.getAttributeMap().get("onOffStatus").getValue()));
    }
}
