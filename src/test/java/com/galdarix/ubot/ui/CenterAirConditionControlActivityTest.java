package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;


import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Job 58: the central air conditioner opened from the home list is switched on and its mode stepped on. */
@RunWith(RobolectricTestRunner.class)
public class CenterAirConditionControlActivityTest {

    static final String AC = "201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140";

    @Test
    public void powerAndModeAreWrittenToTheAirConditioner() {
        AppHost host = LockScreens.signedIn("13800000058");
        HomeFragmentTest.boundAtHome(host, "Home 58", HomeFragmentTest.device("AABBCC000058", "客厅$中央空调", AC));
        uSDKDevice ac = new uSDKDevice("AABBCC000058", AC, true);
        ac.reportAttribute("onOffStatus", "0");
        ac.reportAttribute("operationMode", "0");
        uSDKDeviceManager.getSingleInstance().addDevice(ac);
        HomeFragmentTest.openFirstRow(host, "com.galdarix.ubot.ui.CenterAirConditionControlActivity");

        host.click("iv_power");
        host.step();
        host.waitFor("the unit switched on", () -> "1".equals(ac.getAttributeMap().get("onOffStatus").getAttrValue()));
        assertEquals("1", ac.getAttributeMap().get("onOffStatus").getAttrValue());
        host.click("pedv_mode");
        host.step();
        host.waitFor("the unit's mode set", () -> "1".equals(ac.getAttributeMap().get("operationMode").getAttrValue()));
        assertEquals("1", ac.getAttributeMap().get("operationMode").getAttrValue());
    }
}
