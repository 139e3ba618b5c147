package com.galdarix.ubot.camera.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraVedioActivity;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.tutk.IOTC.AVAPIs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 74: SD-card playback lists the recordings the camera holds for today on its time ruler. */
@RunWith(RobolectricTestRunner.class)
public class CameraHistoryActivityTest {

    @Test
    public void todaysRecordingsAreOnTheRuler() {
        long dayStart = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000;
        AVAPIs.addRecording("TUTKUID000000000074", dayStart + 60, dayStart + 120, 1);
        AppHost host = LockScreens.signedIn("13800000074");
        P13Api.addCamera("sd-cam-74", "TUTKUID000000000074", "2.1.0");
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac("sd-cam-74");
        info.setDeviceTypeid("1207");
        info.setDeviceName("门口摄像机");
        info.setRoomName("");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraVedioActivity.class).putExtra("room_device_info", info));
        CameraManager camera = CameraManager.getInstance();
        for (int i = 0; i < 200 && camera.getStatus() != CameraManager.ConnectionStatus.CONNECTED; i++) host.runUntil(null, 100);

        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraHistoryActivity.class).putExtra("mac", "sd-cam-74"));
        for (int i = 0; i < 50 && !host.texts().contains("滑动进度条播放视频吧~"); i++) host.runUntil(null, 100);
        assertEquals("滑动进度条播放视频吧~", ((TextView) host.view("cam_video_null_tv")).getText().toString());
    }
}
