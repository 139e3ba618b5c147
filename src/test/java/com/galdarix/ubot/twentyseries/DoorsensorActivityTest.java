package com.galdarix.ubot.twentyseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.utils.UsdkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A 20-series door sensor used as a rule trigger (step_type 1, as the legacy rule's trigger list opens it):
 * "open" then save puts the sensor's trigger into the rule being edited and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorsensorActivityTest {

    @Test
    public void openSavedAsTheRulesTrigger() {
        AppHost host = new AppHost();
        UsdkUtil.step_type = 1;
        Activity screen = ControlScreens.open(host, "0007A8B1C059", "201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840");
        host.click("tv_open");
        host.step();
        host.click("tv_control_save");

        Trigger trigger = BaseApplication.getUsdkUtil().Ifttt.getTriggers().get(0);
        assertEquals("device开启,", trigger.getDevName() + trigger.getTriggerName());
        assertEquals("0007A8B1C059 onOffStatus=1", trigger.getMac() + " " + trigger.getProperties().get(0).getProperty()
                + trigger.getProperties().get(0).getLop() + trigger.getProperties().get(0).getValue());
        assertTrue(screen.isFinishing());
    }
}
