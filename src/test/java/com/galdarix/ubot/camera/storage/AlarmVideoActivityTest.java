package com.galdarix.ubot.camera.storage;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.CameraVedioActivity;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Job 76: deleting the alarm clip on screen, once confirmed, deletes that span of the camera's clips in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AlarmVideoActivityTest {

    @Test
    public void confirmedDeleteRemovesTheClipInTheCloud() {
        AppHost host = LockScreens.signedIn("13800000076");
        P13Api.addCamera("qn-cam-76", "TUTKUID000000000076", "2.1.0");
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac("qn-cam-76");
        info.setDeviceTypeid("1207");
        info.setDeviceName("阳台摄像机");
        info.setRoomName("");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraVedioActivity.class).putExtra("room_device_info", info));
        host.runUntil(null, 5000);

        AssistantVideoBean clip = new AssistantVideoBean();
        clip.setType("cloud");
        clip.setStartTime(1700000000L);
        clip.setEndTime(1700000030L);
        ArrayList<AssistantVideoBean> clips = new ArrayList<>();
        clips.add(clip);
        host.start(new Intent(RuntimeEnvironment.getApplication(), AlarmVideoActivity.class)
                .putExtra("type", "LIST").putExtra("position", 0).putExtra("mediaBeanList", clips));
        host.runUntil(null, 500);
        host.click("camera_media_del");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        host.runUntil(null, 2000);

        assertTrue(P13Api.isDeleted("TUTKUID000000000076", 1700000000L, 1700000030L));
    }
}
