package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The central air conditioner opened from the home list is switched on, its mode stepped on and its temperature dragged on the dial. */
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

        // the user drags the dial along its arc from 20 to 26 and lets go: the unit is set to 26 ℃, the label follows
        View dial = host.view("temp_set_sb");
        for (int value = 20; value <= 26; value++) dial.dispatchTouchEvent(on(dial, value == 20 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, value));
        dial.dispatchTouchEvent(on(dial, MotionEvent.ACTION_UP, 26));
        host.waitFor("the unit's target temperature 26", () -> "26".equals(ac.getAttributeMap().get("targetTemperature").getAttrValue()));
        host.waitFor("the label 26℃", () -> "26℃".equals(((TextView) host.view("current_temp_tv")).getText().toString()));
    }

    /** A touch on the dial's arc at the point of a value (0 to 100 clockwise over 270° from 135°, the bottom left). */
    private static MotionEvent on(View dial, int action, int value) {
        double angle = Math.toRadians(135 + 2.7 * value);
        float r = Math.min(dial.getWidth(), dial.getHeight()) * 0.4f;
        return MotionEvent.obtain(0, 0, action, dial.getWidth() / 2f + r * (float) Math.cos(angle), dial.getHeight() / 2f + r * (float) Math.sin(angle), 0);
    }
}
