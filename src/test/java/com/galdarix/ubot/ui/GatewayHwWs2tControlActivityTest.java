package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdarix.standin.GatewaySocketApi;
import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The gateway screen shows a sounding alarm and cancels it on the gateway; it offers and installs published firmware. */
@RunWith(RobolectricTestRunner.class)
public class GatewayHwWs2tControlActivityTest {

    @Test
    public void soundingAlarmIsCancelledAndPublishedFirmwareInstalled() {
        GatewaySocketApi.publishGatewayFirmware("2.1.0", "修复报警音量");
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C2F5", "201f1b849c6c5b4068b6c79f6f9db9e42c99302ce275070cfa640d12560604f1",
                "speakerAlarm", "true", "speakerVolume", "3");
        // The cancel key is visible only because the screen opened with speakerAlarm "true".
        assertEquals(View.VISIBLE, host.view("cancel_alarm_tv").getVisibility());
        host.click("cancel_alarm_tv");
        host.step();
        assertEquals("false", ControlScreens.attribute("0007A8B1C2F5", "speakerAlarm"));
        assertEquals(View.INVISIBLE, host.view("cancel_alarm_tv").getVisibility());

        host.waitFor("the published firmware offered", () -> host.texts().contains("修复报警音量"));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The button is looked up by its text in the latest dialog's window. found.get(0) throws
        // if that dialog has no such text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "立即升级", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The version is read from the screen's own RoomDeviceInfo, which reaches 2.1.0 only after
        // the gateway reports the installed firmware.
        host.waitFor("the gateway's report of its new firmware", () -> "2.1.0".equals(((com.galdarix.ubot.base.BaseDeviceControlActivity) host.current()).getRoomDeviceInfo().getDeviceSoftwareVersion()));
        assertEquals("2.1.0", ((com.galdarix.ubot.base.BaseDeviceControlActivity) host.current()).getRoomDeviceInfo().getDeviceSoftwareVersion());
    }
}
