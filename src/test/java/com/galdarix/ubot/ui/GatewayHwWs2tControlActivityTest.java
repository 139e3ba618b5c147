package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 62: the gateway screen shows a sounding alarm and cancels it on the gateway. */
@RunWith(RobolectricTestRunner.class)
public class GatewayHwWs2tControlActivityTest {

    @Test
    public void soundingAlarmIsCancelled() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C2F5", "201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440",
                "speakerAlarm", "true", "speakerVolume", "3");
        assertEquals(View.VISIBLE, host.view("cancel_alarm_tv").getVisibility());
        host.click("cancel_alarm_tv");
        host.step();
        assertEquals("false", ControlScreens.attribute("0007A8B1C2F5", "speakerAlarm"));
        assertEquals(View.INVISIBLE, host.view("cancel_alarm_tv").getVisibility());
    }
}
