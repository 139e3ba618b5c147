package com.galdarix.ubot.camera.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraVedioActivityTest;
import com.galdarix.ubot.manager.DataBaseManager;
import com.google.gson.JsonObject;
import com.tutk.IOTC.AVAPIs;
import com.zjun.widget.TimeRuleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * SD-card playback lists the recordings the camera holds for today on its time ruler; a drag to one plays it (the
 * ruler moving with it, 暂停 and 播放 going on where it was; its picture shown, 拍照, the end with the next recording
 * following, the ruler at its time, and nothing after the last, 全屏, 暂停); the motion list
 * holds only the motion recordings, and a press on one plays it to its end. At 4x (倍速) a recording's time runs four
 * times as fast, and the start the screen sends after its buffer pause goes on from where the camera paused.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraHistoryActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void todaysRecordingsAreOnTheRulerAndADragToOnePlaysIt() {
        long dayStart = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000;
        AVAPIs.addRecording("TUTKUID000000000074", dayStart + 20, dayStart + 30, 3); // played through a pause (no motion)
        AVAPIs.addRecording("TUTKUID000000000074", dayStart + 70, dayStart + 73, 3); // an alarm input's, no motion; follows the next after a gap
        AVAPIs.addRecording("TUTKUID000000000074", dayStart + 60, dayStart + 64, 1); // short: its end comes soon; added late
        AppHost host = LockScreens.signedIn("13800000074");
        CameraVedioActivityTest.openLiveView(host, "sd-cam-74", "TUTKUID000000000074", "1207", "门口摄像机");

        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraHistoryActivity.class).putExtra("mac", "sd-cam-74"));
        host.waitFor("the hint 滑动进度条播放视频吧~", () -> host.texts().contains("滑动进度条播放视频吧~"));
        assertEquals("滑动进度条播放视频吧~", ((TextView) host.view("cam_video_null_tv")).getText().toString());

        // a drag of the ruler to just before the first recording (12 s into the day) plays it: the ruler moves from its start
        // with the time played; 暂停 holds the ruler where it is for 3 s
        host.waitFor("the time ruler on screen with a size", () -> host.shown("trv_time"));
        TimeRuleView ruler = (TimeRuleView) host.view("trv_time");
        dragTo(ruler, 12);
        Dialog firstLoading = ShadowDialog.getLatestDialog();
        host.waitFor("the ruler 2 s into the recording", () -> ruler.getCurrentTime() >= 22);
        tap(host, "camera_video_bofang");
        host.waitFor("the control showing 播放", () -> background(host, "camera_video_bofang") == R.drawable.icon_his_bofang);
        host.runUntil(null, 500); // a time the player reported just before the pause reaches the ruler
        int paused = ruler.getCurrentTime();
        host.runUntil(null, 3000);
        assertEquals(paused, ruler.getCurrentTime());

        // 播放 goes on from the second paused at; the recording plays to its last frame, none lost to the pause, and ends
        tap(host, "camera_video_bofang");
        host.waitFor("the ruler moving again", () -> ruler.getCurrentTime() != paused);
        assertEquals(paused + 1, ruler.getCurrentTime());
        host.waitFor("its end's loading shown", () -> ShadowDialog.getLatestDialog() != firstLoading);
        assertEquals(30, ruler.getCurrentTime());
        host.waitFor("its end's loading closed by the camera's answer", () -> !ShadowDialog.getLatestDialog().isShowing());

        // a drag of the ruler to just before the 4 s recording (52 s into the day): the camera plays it from its start, and
        // the loading dialog closes without a failure
        dragTo(ruler, 52);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        host.waitFor("the loading dialog closed", () -> !loading.isShowing());
        assertFalse(loading.isShowing());
        assertNotEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
        // the ruler moves in its own time from its start, though the later recording was added before it
        host.waitFor("the ruler moving into a recording", () -> ruler.getCurrentTime() >= 60);
        assertTrue("the 4 s recording's own time: " + ruler.getCurrentTime(), ruler.getCurrentTime() < 64);

        // its first picture hides the cover and turns the controls on; 拍照 saves the picture
        host.waitFor("the cover hidden, the controls on", () -> host.view("camera_his_default").getVisibility() == View.GONE
                && host.view("camera_video_photo").getAlpha() == 1f);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int pictures = CameraVedioActivityTest.pictures();
        tap(host, "camera_video_photo");
        host.waitFor("the picture saved", () -> CameraVedioActivityTest.pictures() == pictures + 1);

        // at the recording's end the screen asks the camera for what follows (8); the camera's answer closes the loading
        host.waitFor("the end's loading shown and closed by the camera's answer",
                () -> ShadowDialog.getLatestDialog() != loading && !ShadowDialog.getLatestDialog().isShowing());
        Dialog firstEnd = ShadowDialog.getLatestDialog();

        // the camera plays the next recording, after a gap: its pictures play again (the screen kept on, as at a start), the
        // ruler showing its own time (70..73 s into the day) past its start, to its end, where the screen asks again
        host.waitFor("the next recording's pictures playing", () -> keepsScreenOn(host));
        host.waitFor("the ruler in the next recording, past its start", () -> ruler.getCurrentTime() > 70);
        host.waitFor("the next recording's end asking what follows", () -> {
            assertTrue("the ruler at " + ruler.getCurrentTime(), ruler.getCurrentTime() >= 70 && ruler.getCurrentTime() <= 73);
            return ShadowDialog.getLatestDialog() != firstEnd;
        });
        assertEquals(73, ruler.getCurrentTime());
        host.waitFor("its end's loading closed by the camera's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        Dialog lastEnd = ShadowDialog.getLatestDialog();

        // nothing follows the last: nothing plays again, the screen stays ended, the ruler at its end
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; host.step()) {
            assertFalse("playing again after the last recording", keepsScreenOn(host));
            assertEquals(73, ruler.getCurrentTime());
            assertSame(lastEnd, ShadowDialog.getLatestDialog());
        }

        // 全屏 turns the same screen, which still plays; back turns it upright; 暂停 pauses, the control showing 播放
        Activity screen = host.current();
        tap(host, "camera_video_full");
        host.waitFor("landscape", () -> CameraVedioActivityTest.orientation() == Configuration.ORIENTATION_LANDSCAPE);
        assertSame(screen, host.current());
        assertEquals(View.GONE, host.view("full_camera_his_default").getVisibility());
        screen.onBackPressed();
        host.waitFor("portrait", () -> CameraVedioActivityTest.orientation() == Configuration.ORIENTATION_PORTRAIT);
        tap(host, "camera_video_bofang");
        host.waitFor("the control showing 播放", () -> background(host, "camera_video_bofang") == R.drawable.icon_his_bofang);

        // the motion list lists the motion recording alone; a press on it plays it
        tap(host, "iv_motion");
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

        // its picture hides the cover and turns the controls on (the control showing 暂停); at its end they turn off
        host.waitFor("the clip's cover hidden, its controls on", () -> host.view("camera_his_default").getVisibility() == View.GONE
                && background(host, "camera_video_bofang") == R.drawable.icon_zhanting);
        host.waitFor("the controls off at the clip's end", () -> host.view("camera_video_bofang").getAlpha() == 0.5f);
    }

    @Test
    public void atFourTimesTheSpeedTheRecordingsTimeAdvancesAboutFourTimesAsFast() {
        long dayStart = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000;
        AVAPIs.addRecording("TUTKUID0000000074SP", dayStart + 100, dayStart + 160, 3);
        AVAPIs.addRecording("TUTKUID0000000074SP", dayStart + 170, dayStart + 300, 3); // follows it
        JsonObject functions = new JsonObject();
        functions.addProperty("isSupportSDMutiSpeed", 1); // cameras of this type show 倍速 on SD playback
        P13Api.setFunctions("1007", functions);
        AVAPIs.cameraRuns("TUTKUID0000000074SP", "2.1.0");
        AppHost host = LockScreens.signedIn("13800007402");
        CameraVedioActivityTest.openLiveView(host, "sd-cam-74-speed", "TUTKUID0000000074SP", "1007", "门口摄像机");
        host.waitFor("the camera's functions read", () -> CameraManager.getInstance().getConfig().getIsSupportSDMutiSpeed() == 1);
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraHistoryActivity.class).putExtra("mac", "sd-cam-74-speed"));
        host.waitFor("the hint 滑动进度条播放视频吧~", () -> host.texts().contains("滑动进度条播放视频吧~"));
        host.waitFor("the time ruler on screen with a size", () -> host.shown("trv_time"));
        TimeRuleView ruler = (TimeRuleView) host.view("trv_time");

        // a drag to just before the recording plays it at 1x; 倍速 chooses 4x, and once that has settled the ruler (the
        // recording's time) moves about four times as many seconds in a second of the clock as before
        dragTo(ruler, 98);
        host.waitFor("the ruler 2 s into the recording", () -> ruler.getCurrentTime() >= 102);
        double once = secondsPerSecond(host, ruler, 3);
        tap(host, "camera_history_beisu");
        host.waitFor("the control showing 4x", () -> background(host, "camera_history_beisu") == R.drawable.icon_beisu_4);
        int chosen = ruler.getCurrentTime();
        host.waitFor("the ruler 4 s on", () -> ruler.getCurrentTime() >= chosen + 4);
        double fourTimes = secondsPerSecond(host, ruler, 12);
        assertTrue("4x moved the ruler " + fourTimes / once + " times as fast as 1x", fourTimes / once > 2.5 && fourTimes / once < 6);

        // the next recording follows at 4x; 暂停 holds the player while its frames come, and at 60 s buffered the screen pauses
        // the camera (0); 播放 plays the buffer down, and under 10 s the screen starts (16) at the first recording's start,
        // which the camera, paused in the next one, takes as going on with it: the ruler goes on from where it was held,
        // through the buffered frames and then the camera's next ones, never back, to the next recording's end (300)
        host.waitFor("the ruler in the next recording", () -> ruler.getCurrentTime() > 170);
        Activity playback = host.current();
        tap(host, "camera_video_bofang");
        host.waitFor("the camera paused at 60 s buffered", () -> (Boolean) ReflectionHelpers.getField(playback, "bufferPaused"));
        int held = ruler.getCurrentTime();
        Dialog before = ShadowDialog.getLatestDialog();
        tap(host, "camera_video_bofang");
        host.waitFor("the buffer played down", () -> !(Boolean) ReflectionHelpers.getField(playback, "bufferPaused"));
        int[] last = {held};
        host.waitFor("the recording's end asking what follows", () -> {
            assertTrue("the ruler from " + last[0] + " to " + ruler.getCurrentTime(), ruler.getCurrentTime() >= last[0]
                    && ruler.getCurrentTime() <= 300);
            last[0] = ruler.getCurrentTime();
            return ShadowDialog.getLatestDialog() != before;
        });
        assertEquals(300, ruler.getCurrentTime());
        host.waitFor("its end's loading closed by the camera's answer", () -> !ShadowDialog.getLatestDialog().isShowing());

        // back leaves the playback, upright as it never went to 全屏, the camera told to stop it (1), and then the live
        // view, which disconnects, as a user leaves them: the next test in this JVM finds no playback or connection running
        Activity screen = host.current();
        screen.onBackPressed();
        host.waitFor("the playback screen closed on the camera's answer", screen::isFinishing);
        host.waitFor("the live view on top", () -> host.current() != screen);
        Activity live = host.current();
        live.onBackPressed();
        host.waitFor("the live view closed once disconnected", live::isFinishing);
    }

    /** The seconds the ruler moves in a second of the clock, from its next move until it has moved n seconds more. */
    private static double secondsPerSecond(AppHost host, TimeRuleView ruler, int n) {
        int before = ruler.getCurrentTime();
        host.waitFor("the ruler moving", () -> ruler.getCurrentTime() != before);
        long since = System.nanoTime();
        int from = ruler.getCurrentTime();
        host.waitFor("the ruler " + n + " s on", () -> ruler.getCurrentTime() >= from + n);
        return (ruler.getCurrentTime() - from) * 1e9 / (System.nanoTime() - since);
    }

    /** A drag of the ruler that brings that second of the day under its middle, as a user's finger. */
    private static void dragTo(TimeRuleView ruler, int second) {
        int dx = Math.round((ruler.getCurrentTime() - second) * ruler.getResources().getDisplayMetrics().density / 10f);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, dx, 10, 0));
    }

    /** A tap in a frame of its own, as a user's: the screens' click handler takes one tap a frame. */
    private static void tap(AppHost host, String id) {
        host.step();
        host.click(id);
    }

    private static boolean keepsScreenOn(AppHost host) {
        return (host.current().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static int background(AppHost host, String id) {
        return shadowOf(host.view(id).getBackground()).getCreatedFromResId();
    }
}
