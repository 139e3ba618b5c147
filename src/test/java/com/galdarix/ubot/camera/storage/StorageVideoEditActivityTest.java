package com.galdarix.ubot.camera.storage;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.P13Api;
import com.galdarix.standin.Shop;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.CameraVedioActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 75: with a plan paid, the live view's cloud storage lists the day's clips; one chosen in the editor is deleted in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class StorageVideoEditActivityTest {

    @Test
    public void chosenClipIsDeletedInTheCloud() {
        AppHost host = LockScreens.signedIn("13800001075");
        P13Api.setCloudPayVersion("2.0.0");
        P13Api.offerPlan("plan-7", "7天循环云存储", 7, 30, 1800);
        Shop.pay("u1075", "TUTKUID000000001075", "plan-7");
        long from = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000 + 60;
        P13Api.addClip("TUTKUID000000001075", from, from + 30);
        CameraVedioActivityTest.openLiveView(host, "qn-cam-1075", "TUTKUID000000001075", "1207", "门口摄像机");
        // the plan's state comes with the first press
        host.waitFor("the cloud storage screen", () -> {
            if (!(host.current() instanceof StorageVideoActivity)) {
                host.click("yuncunchu_layout");
                host.runUntil(null, 1000);
            }
            return host.current() instanceof StorageVideoActivity;
        });
        host.click("title_bar_right2");
        host.runUntil(StorageVideoEditActivity.class.getName(), AppHost.WAIT);
        RecyclerView list = (RecyclerView) host.view("storage_edit_list");
        host.waitFor("the recordings' rows", () -> list.getChildCount() != 0);

        host.click("iv_choice");
        host.click("storage_edit_del");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        host.waitFor("the recording deleted on the camera", () -> P13Api.isDeleted("TUTKUID000000001075", from, from + 30));
        assertTrue(P13Api.isDeleted("TUTKUID000000001075", from, from + 30));
    }
}
