package com.galdarix.ubot.camera.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.camera.CameraVedioActivityTest;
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
        CameraVedioActivityTest.openLiveView(host, "sd-cam-74", "TUTKUID000000000074", "1207", "门口摄像机");

        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraHistoryActivity.class).putExtra("mac", "sd-cam-74"));
        host.waitFor("today's recordings on the ruler", () -> host.texts().contains("滑动进度条播放视频吧~"));
        assertEquals("滑动进度条播放视频吧~", ((TextView) host.view("cam_video_null_tv")).getText().toString());
    }
}
