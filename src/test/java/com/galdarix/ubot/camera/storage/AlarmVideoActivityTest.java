package com.galdarix.ubot.camera.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.CameraVedioActivityTest;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 76: the alarm list shows the clips the camera recorded to the cloud; deleting one, once confirmed, deletes its span in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AlarmVideoActivityTest {

    @Test
    public void confirmedDeleteRemovesTheClipInTheCloud() {
        AppHost host = LockScreens.signedIn("13800000076");
        RoomDeviceInfo info = CameraVedioActivityTest.openLiveView(host, "qn-cam-76", "TUTKUID000000000076", "1207", "阳台摄像机");
        // the camera recorded an alarm clip to the cloud today: the alarm list has it from the video-on-demand paths
        long from = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000 + 60;
        P13Api.addClip("TUTKUID000000000076", from, from + 30);
        host.start(new Intent(RuntimeEnvironment.getApplication(), AlarmVideoListActivity.class).putExtra("room_device_info", info));
        RecyclerView list = (RecyclerView) host.view("camera_history_list");
        host.waitFor("the alarm list's rows", () -> list.getAdapter().getItemCount() != 0);
        assertEquals(1, list.getAdapter().getItemCount());

        // the clip's row, below the calendar, opens it
        host.waitFor("the alarm list's rows drawn", () -> list.getChildCount() != 0);
        View row = list.getChildAt(0);
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        host.runUntil(AlarmVideoActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the delete button", () -> host.view("camera_media_del").isShown() && host.view("camera_media_del").getWidth() > 0);
        host.click("camera_media_del");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        host.waitFor("the clip deleted in the cloud", () -> P13Api.isDeleted("TUTKUID000000000076", from, from + 30));
        assertTrue(P13Api.isDeleted("TUTKUID000000000076", from, from + 30));
    }
}
