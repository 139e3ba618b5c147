/*
 * Puts a gateway into uSDKDeviceManager, creates a family with that gateway and two lights, and
 * opens TwentyMultiControlActivity for the first light without a "data" extra. From its create
 * button it goes to TwentyMultiControlCreateActivity, clicks the second row of device_lv and
 * saves. It then expects the returned screen's list to hold one link.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A light's double-control screen with no link yet creates one with the family's other light; once saved (on
 * the cloud and on the family's gateway, which the device host holds) the screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class TwentyMultiControlCreateActivityTest {

    private static final String GATEWAY = "201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540";
    private static final String LIGHT = "201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40";

    @Test
    public void savedLinkIsListed() {
        AppHost host = LockScreens.signedIn("13900000105");
        // The gateway is registered with the device manager before the family is created and
        // loaded.
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("0007A8G00001", GATEWAY, true));
        TwentyMultiControlActivityTest.familyAtMain(host, "{deviceMac:'0007A8G00001',deviceTypeid:'" + GATEWAY + "',deviceName:'gateway'},"
                + TwentyMultiControlActivityTest.light("0007A8L00001") + "," + TwentyMultiControlActivityTest.light("0007A8L00002"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwentyMultiControlActivity.class);
        intent.putExtra("typeId", LIGHT);
        intent.putExtra("mac", "0007A8L00001");
        host.start(intent);
        host.waitFor("the create button", () -> host.shown("create_btn"));
        host.click("create_btn");
        host.runUntil("com.galdarix.ubot.ui.TwentyMultiControlCreateActivity", AppHost.WAIT);
        // More than one child is needed because the row at index 1 is picked next.
        host.waitFor("the family's lights", () -> ((ListView) host.view("device_lv")).getChildCount() > 1);
        View other = ((ListView) host.view("device_lv")).getChildAt(1).findViewById(R.id.rl_twenty_control);
        // performClick fires even on a hidden or zero-height view, so this check is what shows the
        // row can really be tapped.
        assertTrue(other.isShown() && other.getHeight() > 0);
        other.performClick();
        host.click("tv_doubule_control_create_save");
        // Saving returns to the double-control screen, whose list is then polled.
        host.runUntil("com.galdarix.ubot.ui.TwentyMultiControlActivity", AppHost.WAIT);
        host.waitFor("the saved link listed", () -> ((ListView) host.view("content_smlv")).getAdapter().getCount() == 1);
        assertEquals(1, ((ListView) host.view("content_smlv")).getAdapter().getCount());
    }
}
