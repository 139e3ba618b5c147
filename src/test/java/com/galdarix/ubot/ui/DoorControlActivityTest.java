/*
 * Signs in, binds a rolling door at home through the HomeFragmentTest helpers and opens its group
 * screen from the first home row. It waits for the device SDK to report the door ready, then taps
 * the state key twice: the onOffStatus attribute reads "1" after the first tap and "0" after the
 * second.
 */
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

/** Legacy route: the home list opens the rolling doors' group screen; its all-control key opens them all, then closes them all. */
@RunWith(RobolectricTestRunner.class)
public class DoorControlActivityTest {

    @Test
    public void secondTapClosesAllDoors() {
        AppHost host = LockScreens.signedIn("13800000319");
        HomeFragmentTest.boundAtHome(host, "Home 319", HomeFragmentTest.device("AABBCC000319", "车库$卷闸门", "201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440"));
        HomeFragmentTest.openFirstRow(host, "com.galdarix.ubot.ui.DoorControlActivity");
        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000319");
        // The status is polled until READY so that both taps are made on a connected door.
        host.waitFor("the door connected", () -> device.getStatus() == uSDKDeviceStatusConst.STATUS_READY);
        host.click("iv_door_state");
        // onOffStatus is null in the attribute map until the first write, so this wait checks only
        // that it exists before its value is read.
        host.waitFor("the door's on/off state", () -> device.getAttributeMap().get("onOffStatus") != null);
        assertEquals("1", device.getAttributeMap().get("onOffStatus").getValue());
        host.click("iv_door_state");
        // Here the wait polls the value itself: the attribute already exists, holding "1", from
        // the first tap.
        host.waitFor("the doors closed", () -> "0".equals(device.getAttributeMap().get("onOffStatus").getValue()));
        assertEquals("0", device.getAttributeMap().get("onOffStatus").getValue());
    }
}
