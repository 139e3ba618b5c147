package com.galdarix.ubot.twentyseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.UsdkUtil;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 59: a 20-series door sensor used as a rule trigger (step_type 1, as the legacy rule's trigger list opens it):
 * "open" then save puts the sensor's trigger into the rule being edited and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorsensorActivityTest {

    @After
    public void leaveRuleMode() {
        UsdkUtil.step_type = 0;
    }

    @Test
    public void openSavedAsTheRulesTrigger() {
        UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        usdkUtil.Ifttt = new Ifttt();
        usdkUtil.Trigger_global = new ArrayList<Trigger>();
        UsdkUtil.step_type = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorsensorActivity.class)
                .putExtra("curuSDKDeviceId", "DOOR0059").putExtra("curuSDKDeviceName", "Front door");
        DoorsensorActivity screen = Robolectric.buildActivity(DoorsensorActivity.class, intent).setup().get();

        screen.findViewById(R.id.tv_open).performClick();
        screen.findViewById(R.id.tv_control_save).performClick();

        Trigger trigger = usdkUtil.Ifttt.getTriggers().get(0);
        assertEquals("Front door开启,", trigger.getDevName() + trigger.getTriggerName());
        assertEquals("DOOR0059 onOffStatus=1", trigger.getMac() + " " + trigger.getProperties().get(0).getProperty()
                + trigger.getProperties().get(0).getLop() + trigger.getProperties().get(0).getValue());
        assertTrue(screen.isFinishing());
    }
}
