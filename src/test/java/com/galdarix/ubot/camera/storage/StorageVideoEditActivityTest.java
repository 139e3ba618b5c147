/*
 * Pays a 7-day plan for one camera UID, adds two cloud clips for today and opens the live view,
 * whose cloud-storage press leads to the clip screen. The first clip is played and followed on the
 * time ruler in portrait and full screen, then across the gap to the second clip and on to its
 * end. The editor then deletes the clip chosen in its first row, checked through P13Api.isDeleted
 * with that clip's exact times.
 */
package com.galdarix.ubot.camera.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.P13Api;
import com.galdarix.standin.Shop;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.CameraVedioActivityTest;
import com.zjun.widget.TimeRuleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With a plan paid, the live view's cloud storage lists the day's clips; a clip tapped plays (controls on, the
 * ruler moving, in full screen too, and showing the next clip's time once that one plays, past the gap) to the end
 * (controls off); one chosen in the editor is deleted in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageVideoEditActivityTest {

    @Test
    public void chosenClipIsDeletedInTheCloud() {
        AppHost host = LockScreens.signedIn("13800001075");
        P13Api.setCloudPayVersion("2.0.0");
        P13Api.offerPlan("plan-7", "7天循环云存储", 7, 30, 1800);
        Shop.pay("u1075", "TUTKUID000000001075", "plan-7");
        // Day start in milliseconds divided by 1000 gives seconds; with +60 the first clip covers
        // 60..66 s into the day and the second, at from+120..from+124, covers 180..184 s, which
        // are the ruler values checked below.
        long from = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000 + 60;
        P13Api.addClip("TUTKUID000000001075", from, from + 6);
        P13Api.addClip("TUTKUID000000001075", from + 120, from + 124);
        CameraVedioActivityTest.openLiveView(host, "qn-cam-1075", "TUTKUID000000001075", "1207", "门口摄像机");
        // the plan's state comes with the first press
        host.waitFor("the cloud storage screen", () -> {
            // The press is repeated on each poll, with a second of running in between, until the
            // cloud storage screen is on top.
            if (!(host.current() instanceof StorageVideoActivity)) {
                host.click("yuncunchu_layout");
                host.runUntil(null, 1000);
            }
            return host.current() instanceof StorageVideoActivity;
        });
        RecyclerView thumbs = (RecyclerView) host.view("thumb_rv");
        // the strip shows the day's last clip; the first is scrolled to
        host.waitFor("the day's first clip", () -> {
            if (thumbs.getAdapter().getItemCount() == 2 && thumbs.findViewHolderForAdapterPosition(0) == null) {
                thumbs.scrollToPosition(0);
            }
            // The row must also be laid out with a height, or the click below could land on a row
            // that is not yet shown.
            return thumbs.findViewHolderForAdapterPosition(0) != null && thumbs.findViewHolderForAdapterPosition(0).itemView.getHeight() > 0;
        });
        thumbs.findViewHolderForAdapterPosition(0).itemView.performClick();
        StorageVideoActivity screen = (StorageVideoActivity) host.current();
        // Alpha 1 marks the controls as on; alpha 0.5, checked at the end, marks them off.
        host.waitFor("the clip playing, its controls on", () -> host.view("camera_video_bofang").getAlpha() == 1f);
        TimeRuleView ruler = (TimeRuleView) host.view("trv_time");
        // Past 60, the first clip's start, shows the ruler following playback.
        host.waitFor("the ruler moving", () -> ruler.getCurrentTime() > 60);
        host.click("camera_video_full");
        host.waitFor("full screen", () -> screen.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        assertSame(screen, host.current());
        TimeRuleView full = (TimeRuleView) host.view("full_trv_time");
        // The landscape ruler's time is captured so the wait proves it moves in full screen, not
        // just that it has a value.
        int shown = full.getCurrentTime();
        host.waitFor("the full-screen ruler moving", () -> full.getCurrentTime() > shown);
        screen.onBackPressed();
        host.waitFor("portrait", () -> screen.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        // Past 66 is past the first clip's end, so the next check sees where the ruler landed
        // after the gap.
        host.waitFor("the ruler past the first clip", () -> ruler.getCurrentTime() > 66);
        // The ruler must land within the second clip's 180..184 s, never in the 66..180 gap.
        assertTrue("the second clip's time: " + ruler.getCurrentTime(), ruler.getCurrentTime() >= 180 && ruler.getCurrentTime() <= 184);
        host.waitFor("the end, controls off", () -> host.view("camera_video_bofang").getAlpha() == 0.5f);
        // 184 is from+124 less the day start, the second clip's end.
        assertEquals(184, ruler.getCurrentTime());

        host.click("title_bar_right2");
        host.runUntil(StorageVideoEditActivity.class.getName(), AppHost.WAIT);
        RecyclerView list = (RecyclerView) host.view("storage_edit_list");
        host.waitFor("the recordings' rows", () -> list.getChildCount() != 0);

        // the newest recording's row comes first
        host.click("iv_choice");
        host.click("storage_edit_del");
        // The delete goes through only after the dialog's ok button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // from+120 to from+124 are the second clip's bounds, so this confirms the chosen row
        // mapped to that recording.
        host.waitFor("the recording deleted on the camera", () -> P13Api.isDeleted("TUTKUID000000001075", from + 120, from + 124));
        assertTrue(P13Api.isDeleted("TUTKUID000000001075", from + 120, from + 124));
    }
}
