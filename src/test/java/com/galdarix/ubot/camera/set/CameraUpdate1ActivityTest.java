package com.galdarix.ubot.camera.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.camera.CameraVedioActivityTest;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.SelfInfoActivityTest;
import com.google.gson.JsonObject;
import com.tutk.IOTC.AVAPIs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera's reported firmware decides its functions (the alarm settings show) and a newer firmware released
 * for it is offered; the update screen shows both versions, and 升级 ends on the version the camera then runs. A camera
 * that has not told its version (cloud storage asks for a newer firmware) opens the update screen with nothing to fetch,
 * and no loading is left over it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraUpdate1ActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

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

    @Test
    public void screenOpenedWithoutTheCameraVersionShowsNoLoading() {
        P13Api.setCloudPayVersion("3.0.0");
        AVAPIs.cameraKeepsDeviceInfo("TUTKUID000000000079");
        AppHost host = LockScreens.signedIn("13800000079");
        CameraVedioActivityTest.openLiveView(host, "qn-cam-79", "TUTKUID000000000079", "1207", "客厅摄像机");
        // no plan bought: the plan's state comes with the first press, the next asks for the firmware cloud storage needs
        String prompt = "检测到设备有最新固件版本，升级后可使用云存储付费套餐，是否升级？";
        host.waitFor("the firmware prompt", () -> {
            if (!host.texts().contains(prompt)) {
                host.click("yuncunchu_layout");
                host.runUntil(null, 1000);
            }
            return host.texts().contains(prompt);
        });
        SelfInfoActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升级").performClick();
        host.runUntil(CameraUpdate1Activity.class.getName(), AppHost.WAIT);

        // the camera's version is not known, so nothing is fetched and no loading covers the screen
        assertFalse(host.texts().toString(), ShadowDialog.getLatestDialog().isShowing());
        host.waitFor("the update button", () -> host.shown("update_btn"));
        host.click("update_btn");
        host.waitFor("asked to get the version first", () -> host.texts().contains("[toast] 请获取版本信息后再试！"));
    }
}
