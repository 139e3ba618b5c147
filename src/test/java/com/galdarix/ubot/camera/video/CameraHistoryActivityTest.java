package com.galdarix.ubot.camera.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.camera.CameraVedioActivityTest;
import com.tutk.IOTC.AVAPIs;
import com.zjun.widget.TimeRuleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 74: SD-card playback lists the recordings the camera holds for today on its time ruler; a drag to one plays it; the
 * motion list holds only the motion recordings, and a press on one plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraHistoryActivityTest {

    @Test
    public void todaysRecordingsAreOnTheRulerAndADragToOnePlaysIt() {
        long dayStart = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000;
        AVAPIs.addRecording("TUTKUID000000000074", dayStart + 60, dayStart + 120, 1);
        AVAPIs.addRecording("TUTKUID000000000074", dayStart + 300, dayStart + 360, 3); // an alarm input's, no motion
        AppHost host = LockScreens.signedIn("13800000074");
        CameraVedioActivityTest.openLiveView(host, "sd-cam-74", "TUTKUID000000000074", "1207", "门口摄像机");

        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraHistoryActivity.class).putExtra("mac", "sd-cam-74"));
        host.waitFor("the hint 滑动进度条播放视频吧~", () -> host.texts().contains("滑动进度条播放视频吧~"));
        assertEquals("滑动进度条播放视频吧~", ((TextView) host.view("cam_video_null_tv")).getText().toString());

        // a drag of the ruler to the middle of the recording (90 s into the day): the camera plays it from there, and the
        // loading dialog closes without a failure
        host.waitFor("the time ruler on screen with a size", () -> host.shown("trv_time"));
        TimeRuleView ruler = (TimeRuleView) host.view("trv_time");
        float density = ruler.getResources().getDisplayMetrics().density;
        int dx = Math.round((ruler.getCurrentTime() - 90) * density / 10f);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, dx, 10, 0));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        host.waitFor("the loading dialog closed", () -> !loading.isShowing());
        assertFalse(loading.isShowing());
        assertNotEquals("视频加载失败", ShadowToast.getTextOfLatestToast());

        // the motion list lists the motion recording alone; a press on it plays it
        host.click("iv_motion");
        host.runUntil(HistoryMotionActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the hint 选择视频播放吧~", () -> host.texts().contains("选择视频播放吧~"));
        RecyclerView clips = (RecyclerView) host.view("camera_history_list");
        host.waitFor("the clip's row on screen with a size",
                () -> clips.getChildCount() > 0 && clips.getChildAt(0).isShown() && clips.getChildAt(0).getHeight() > 0);
        assertEquals(1, clips.getAdapter().getItemCount());
        clips.getChildAt(0).performClick();
        Dialog clipLoading = ShadowDialog.getLatestDialog();
        assertTrue(clipLoading.isShowing());
        host.waitFor("the clip's loading dialog closed", () -> !clipLoading.isShowing());
        assertNotEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
    }
}
