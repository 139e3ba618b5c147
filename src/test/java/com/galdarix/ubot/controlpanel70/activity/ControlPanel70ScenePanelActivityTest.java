/*
 * Opens the 70 scene panel through ControlScreens with sceneName1 empty and sceneName2 "Home",
 * then enters the scene list. In the first test, the list has one row and tapping it sets the
 * panel's exeCuteScene to "2". In the second, UsdkUtil.controlMode is 1, so the tapped scene is
 * kept, and the title bar's right text saves a trigger named Home carrying exeCuteScene=2, while
 * the device gets no exeCuteScene attribute. controlMode is static, so it is reset in a finally
 * block to keep later tests in this JVM in the normal mode.
 */
package com.galdarix.ubot.controlpanel70.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 70 scene panel lists the panel's named scenes (empty names left out) and runs the one tapped; picking a trigger,
 * it keeps the scene tapped and saves it as the trigger.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlPanel70ScenePanelActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void tappedSceneRunsOnThePanel() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C3C8", "2014798aa2291a71c4be7d1e97cd5bf28967a264917a5b122c030215c77c5470",
                "sceneName1", "", "sceneName2", "Home");
        host.click("rl_mode");
        host.runUntil(ControlPanel70SceneListActivity.class.getName(), AppHost.WAIT);
        ListView list = (ListView) host.view("scene_list");
        // Two names are set but sceneName1 is empty, so one row remains.
        assertEquals(1, list.getAdapter().getCount());
        host.click("scene_img");
        host.step();
        // "2" is the number in sceneName2's attribute name, even though its row is at position 0.
        assertEquals("2", ControlScreens.attribute("0007A8B1C3C8", "exeCuteScene"));
    }

    @Test
    public void scenePickedForATriggerIsSavedNotRun() {
        // Set before the screen opens so the panel runs in trigger-picking mode from the start.
        UsdkUtil.controlMode = 1;
        try {
            AppHost host = new AppHost();
            ControlScreens.open(host, "0007A8B1C3C9", "2014798aa2291a71c4be7d1e97cd5bf28967a264917a5b122c030215c77c5470",
                    "sceneName1", "", "sceneName2", "Home");
            host.click("rl_mode");
            host.runUntil(ControlPanel70SceneListActivity.class.getName(), AppHost.WAIT);
            host.click("scene_img");
            host.click("title_bar_back");
            host.runUntil(ControlPanel70ScenePanelActivity.class.getName(), AppHost.WAIT);
            host.click("title_bar_right_tv");
            UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
            // The wait checks Ifttt, its trigger list and its size in turn, so get(0) below cannot
            // fail on a null or empty list.
            host.waitFor("the trigger saved", () -> usdkUtil.Ifttt != null && usdkUtil.Ifttt.getTriggers() != null && !usdkUtil.Ifttt.getTriggers().isEmpty());
            Trigger trigger = usdkUtil.Ifttt.getTriggers().get(0);
            assertEquals("Home", trigger.getTriggerName());
            assertEquals(new Property("exeCuteScene", "2"), trigger.getProperties().get(0));
            // No exeCuteScene in the device's attributes shows that the scene was saved but not
            // run.
            assertNull(uSDKDeviceManager.getSingleInstance().getDevice("0007A8B1C3C9").getAttributeMap().get("exeCuteScene"));
        } finally {
            UsdkUtil.controlMode = 0;
        }
    }
}
