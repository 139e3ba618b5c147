/*
 * Two tests play an alarm clip that P13Api records for a camera first opened in live view,
 * reaching it through AlarmVideoListActivity and then AlarmVideoActivity. The first follows a
 * six-second clip through play, pause, resume, full screen and its end, then deletes it and checks
 * that its span is gone in the cloud. The second lets a three-second clip end and presses play to
 * start it over. Each test uses its own phone number and camera UID.
 */
package com.galdarix.ubot.camera.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.CameraVedioActivityTest;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The alarm list shows the clips the camera recorded to the cloud; one opened plays (its cover gone, the seek bar
 * and time moving, in full screen too, where the player fills the window) to its end; deleting it, once confirmed, deletes
 * its span in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmVideoActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void confirmedDeleteRemovesTheClipInTheCloud() {
        AppHost host = LockScreens.signedIn("13800000076");
        RoomDeviceInfo info = CameraVedioActivityTest.openLiveView(host, "qn-cam-76", "TUTKUID000000000076", "1207", "阳台摄像机");
        // the camera recorded an alarm clip to the cloud today: the alarm list has it from the video-on-demand paths
        long from = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000 + 60;
        // from is one minute past the start of today, in seconds, so the clip falls in today's
        // list; the span from to from + 6 is a six-second clip, shown later as the end time 00:06.
        P13Api.addClip("TUTKUID000000000076", from, from + 6);
        host.start(new Intent(RuntimeEnvironment.getApplication(), AlarmVideoListActivity.class).putExtra("room_device_info", info));
        RecyclerView list = (RecyclerView) host.view("camera_history_list");
        host.waitFor("the alarm list's rows", () -> list.getAdapter().getItemCount() != 0);
        // After waiting for any row at all, exactly one is required: the single clip added above.
        assertEquals(1, list.getAdapter().getItemCount());

        // the clip's row, below the calendar, opens it
        host.waitFor("the alarm list's rows drawn", () -> list.getChildCount() != 0);
        View row = list.getChildAt(0);
        // The row must be shown and have a height, so the click lands on a laid-out row and not on
        // one still off screen.
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        host.runUntil(AlarmVideoActivity.class.getName(), AppHost.WAIT);
        AlarmVideoActivity screen = (AlarmVideoActivity) host.current();
        // The pager's pages are added after the screen starts, so the test waits for the first one
        // before reading from it.
        host.waitFor("the clip's page", () -> ((ViewGroup) host.view("view_pager")).getChildCount() != 0);
        View page = ((ViewGroup) host.view("view_pager")).getChildAt(0);
        assertEquals("00:06", ((TextView) page.findViewById(R.id.assistant_time_end)).getText().toString());
        View play = page.findViewById(R.id.camera_video_bofang);
        assertTrue(play.isShown() && play.getWidth() > 0);
        play.performClick();
        // Taken straight after the play click, the latest dialog is the loading dialog that this
        // click opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        host.waitFor("the clip playing: its loading dialog and cover gone",
                () -> !loading.isShowing() && host.view("full_camera_ass_default").getVisibility() == View.GONE);
        View controls = host.view("camera_media_control");
        // Alpha 1 marks the control as playing; at the clip's end it drops to 0.5, which both
        // tests wait on.
        assertEquals(1f, controls.findViewById(R.id.camera_video_bofang).getAlpha(), 0);
        TextView time = (TextView) host.view("assistant_time_start");
        host.waitFor("the clip at its middle", () -> time.getText().toString().equals("00:03"));
        SeekBar bar = (SeekBar) host.view("assistant_seekBar");
        float at = bar.getProgress() / (float) bar.getMax();
        // At 00:03 of a six-second clip the bar should sit near 3 / 6 = 0.5; the range 0.4 to 0.7
        // allows for the time text and the bar updating on different ticks.
        assertTrue("the seek bar at " + at, at >= 0.4f && at < 0.7f);
        // 暂停, then 播放: the clip plays on from where it was
        controls.findViewById(R.id.camera_video_bofang).performClick();
        // One step lets the pause take effect before the second click sets the clip playing again.
        host.step();
        controls.findViewById(R.id.camera_video_bofang).performClick();
        host.waitFor("the time moving after 播放", () -> !time.getText().toString().equals("00:03"));
        // The next second after 00:03 is 00:04, which shows that playback went on from where it
        // was paused and did not start over.
        assertEquals("00:04", time.getText().toString());
        controls.findViewById(R.id.camera_video_full).performClick();
        host.waitFor("full screen", () -> screen.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // The same activity instance is still current, so going to landscape did not recreate the
        // screen.
        assertSame(screen, host.current());
        // the player fills the window: at its top left, as high as it
        View player = host.view("camera_media_mnv"), window = screen.getWindow().getDecorView();
        // The position and size are only read once the window is wider than it is high and no
        // layout is pending, or they could describe the portrait layout.
        host.waitFor("the player laid out across the landscape window",
                () -> window.getWidth() > window.getHeight() && player.getWidth() == window.getWidth() && !player.isLayoutRequested());
        int[] place = new int[2];
        player.getLocationOnScreen(place);
        // Joining x and y into one string checks both coordinates in a single assertion.
        assertEquals("the player's place on screen", "0,0", place[0] + "," + place[1]);
        assertEquals("the player's height", window.getHeight(), player.getHeight());
        host.waitFor("the time moving in full screen", () -> time.getText().toString().equals("00:05"));
        // Back is pressed in full screen, and the test then waits on the same controls for the
        // clip's end.
        screen.onBackPressed();
        host.waitFor("the clip's end", () -> controls.findViewById(R.id.camera_video_bofang).getAlpha() == 0.5f);
        // At the end, the control shows the icon_his_bofang drawable.
        assertEquals(R.drawable.icon_his_bofang, shadowOf(controls.findViewById(R.id.camera_video_bofang).getBackground()).getCreatedFromResId());
        host.waitFor("the delete button", () -> host.view("camera_media_del").isShown() && host.view("camera_media_del").getWidth() > 0);
        host.click("camera_media_del");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete only goes ahead once the ok button of the confirm dialog is clicked.
        confirm.findViewById(R.id.ok).performClick();
        // The cloud is asked about the exact span the clip was recorded with, from to from + 6.
        host.waitFor("the clip deleted in the cloud", () -> P13Api.isDeleted("TUTKUID000000000076", from, from + 6));
        assertTrue(P13Api.isDeleted("TUTKUID000000000076", from, from + 6));
    }

    @Test
    public void playAfterTheClipsEndPlaysItAgain() {
        // This test uses a phone number and camera UID different from the first test, so the two
        // tests share no clip.
        AppHost host = LockScreens.signedIn("13800007602");
        RoomDeviceInfo info = CameraVedioActivityTest.openLiveView(host, "qn-cam-76-replay", "TUTKUID0000000076RP", "1207", "阳台摄像机");
        long from = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000 + 60;
        // A three-second clip reaches its end quickly.
        P13Api.addClip("TUTKUID0000000076RP", from, from + 3);
        host.start(new Intent(RuntimeEnvironment.getApplication(), AlarmVideoListActivity.class).putExtra("room_device_info", info));
        RecyclerView list = (RecyclerView) host.view("camera_history_list");
        host.waitFor("the alarm list's row drawn", () -> list.getChildCount() != 0);
        list.getChildAt(0).performClick();
        host.runUntil(AlarmVideoActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the clip's page", () -> ((ViewGroup) host.view("view_pager")).getChildCount() != 0);
        ((ViewGroup) host.view("view_pager")).getChildAt(0).findViewById(R.id.camera_video_bofang).performClick();
        // The play button on the pager page starts the clip, while the one in the control bar is
        // the one whose alpha and drawable are checked.
        View play = host.view("camera_media_control").findViewById(R.id.camera_video_bofang);
        host.waitFor("the clip's end", () -> play.getAlpha() == 0.5f);

        // 播放 at the end plays the clip again from its start
        TextView time = (TextView) host.view("assistant_time_start");
        // One step lets the end-of-clip state settle before play is pressed again.
        host.step();
        play.performClick();
        // Starting over from zero, the first tick reads 00:01, not a time past the clip's end.
        host.waitFor("the clip playing again", () -> play.getAlpha() == 1f && time.getText().toString().equals("00:01"));
        // While playing, the control shows icon_zhanting instead of the icon_his_bofang it had at
        // the end.
        assertEquals(R.drawable.icon_zhanting, shadowOf(play.getBackground()).getCreatedFromResId());
    }
}
