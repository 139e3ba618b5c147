package com.galdarix.ubot.camera.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.camera.CameraVedioActivityTest;
import com.google.gson.JsonObject;
import com.tutk.IOTC.AVAPIs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera's reported firmware decides its functions (the alarm settings show) and a newer firmware released
 * for it is offered; the update screen shows both versions, and 升级 ends on the version the camera then runs.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraUpdate1ActivityTest {

    @Test
    public void newerFirmwareIsOfferedAndShown() {
        JsonObject functions = new JsonObject();
        functions.addProperty("isHaveAlarmMessage", 1);
        P13Api.setFunctions("1207", functions);
        P13Api.offerFirmware("qn-cam-78", "2.2.0", "夜视更清晰", "http://127.0.0.1/fw/2.2.0.bin");
        AVAPIs.cameraRuns("TUTKUID000000000078", "2.1.0");
        AppHost host = LockScreens.signedIn("13800000078");
        CameraVedioActivityTest.openLiveView(host, "qn-cam-78", "TUTKUID000000000078", "1207", "卧室摄像机");
        host.waitFor("the newer firmware offered", () -> host.texts().contains("检测到设备有最新固件版本V2.2.0"));
        assertEquals(View.VISIBLE, host.view("khzs_layout").getVisibility());

        ShadowDialog.getLatestDialog().findViewById(com.galdarix.ubot.R.id.pos_btn).performClick();
        host.runUntil(CameraUpdate1Activity.class.getName(), AppHost.WAIT);
        host.waitFor("both versions shown", () -> host.texts().contains("夜视更清晰") && host.texts().contains("最新版本： V2.2.0"));
        assertTrue(host.texts().toString(), host.texts().contains("最新版本： V2.2.0"));

        // 升级: the camera installs the offered firmware, reports it over MQTT and the last screen shows it
        host.click("update_btn");
        host.runUntil(CameraUpdate3Activity.class.getName(), AppHost.WAIT);
        host.waitFor("the upgraded version shown", () -> host.texts().contains("当前版本：V2.2.0"));
        assertTrue(host.texts().toString(), host.texts().contains("更新成功"));
    }
}
