package com.galdarix.ubot.controlpanel70.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.ui.ControlScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 70 scene panel lists the panel's named scenes (empty names left out) and runs the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class ControlPanel70ScenePanelActivityTest {

    @Test
    public void tappedSceneRunsOnThePanel() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C3C8", "201c80c70c50031c3001aef8113e230000009f78a613ca75e64cc7387ee06240",
                "sceneName1", "", "sceneName2", "Home");
        host.click("rl_mode");
        host.runUntil(ControlPanel70SceneListActivity.class.getName(), AppHost.WAIT);
        ListView list = (ListView) host.view("scene_list");
        assertEquals(1, list.getAdapter().getCount());
        host.click("scene_img");
        host.step();
        assertEquals("2", ControlScreens.attribute("0007A8B1C3C8", "exeCuteScene"));
    }
}
