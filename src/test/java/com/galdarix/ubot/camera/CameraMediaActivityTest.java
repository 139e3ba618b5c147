package com.galdarix.ubot.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.util.CameraUtil;
import com.qiniu.droid.camplayer.QNVodPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The local gallery lists the snapshots and clips the camera screens saved, under a date title; a clip opens in
 * the pager and plays to its end, pausing, and on in full screen; 播放 then plays it again from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMediaActivityTest {

    /** The system's media store as the host has it: the pictures and the clips in the camera folder. */
    public static class MediaStoreHost extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean video = uri.getPath().contains("/video/");
            File[] files = new File(CameraUtil.cameraDir).listFiles((dir, name) -> name.endsWith(video ? ".mp4" : ".jpg"));
            for (int f = 0; (video || uri.getPath().contains("/images/")) && files != null && f < files.length; f++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": row[i] = f + (video ? 1001L : 1L); break;
                        case "mime_type": row[i] = video ? "video/mp4" : "image/jpeg"; break;
                        case "_data": row[i] = files[f].getPath(); break;
                        case "duration": row[i] = duration(files[f]); break;
                        default: row[i] = files[f].lastModified() / 1000; break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /** A clip's length as the media scanner reads it. */
        private static long duration(File clip) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(clip.getPath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void savedSnapshotAndClipAreListedUnderTodayAndTheClipPlays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(CameraUtil.cameraDir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(CameraUtil.cameraDir + "snap1.jpg")) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // a 20 s clip as 录像 saves it; nothing decodes video here, so its length and first frame are registered for it
        String clip = CameraUtil.cameraDir + "20260101120000.mp4";
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        }
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        Robolectric.buildContentProvider(MediaStoreHost.class).create("media");

        AppHost host = LockScreens.signedIn("13800000077");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraMediaActivity.class));
        host.waitFor("the snapshot and the clip listed", () -> ((RecyclerView) host.view("camera_media_rv")).getAdapter().getItemCount() == 3);
        RecyclerView grid = (RecyclerView) host.view("camera_media_rv");
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, host.view("camera_media_null_layout").getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount()); // the "今天" title, the snapshot and the clip

        // the clip opens in the pager; its page's 播放 plays it: the cover goes, the time and the bar run with the clock
        host.waitFor("the clip shown", () -> grid.findViewHolderForAdapterPosition(2).itemView.getWidth() > 0); // by path, descending
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity pager = host.runUntil(CameraMediaPagerActivity.class.getName(), AppHost.WAIT);
        View page = pager.findViewById(R.id.view_pager);
        host.waitFor("the page's 播放", () -> page.findViewById(R.id.camera_video_bofang).isShown() && page.findViewById(R.id.camera_video_bofang).getWidth() > 0);
        page.findViewById(R.id.camera_video_bofang).performClick();
        host.waitFor("the clip playing", () -> host.view("full_camera_ass_default").getVisibility() == View.GONE && time(host).equals("00:01"));
        assertEquals("00:20", ((TextView) host.view("assistant_time_end")).getText().toString());
        host.waitFor("mid-clip", () -> time(host).equals("00:10"));
        assertEquals(0.5, share(host.view("assistant_seekBar")), 0.05);

        // 暂停 holds the time; 播放 runs it on, five seconds of the clip in five of the clock
        host.click("camera_video_bofang");
        host.runUntil(null, 1000);
        assertEquals("00:10", time(host));
        host.click("camera_video_bofang");
        long resumed = SystemClock.uptimeMillis();
        host.waitFor("playing on", () -> time(host).equals("00:15"));
        assertEquals(5000, SystemClock.uptimeMillis() - resumed, 1000);

        // 全屏 turns the same screen, which plays on with its full-screen bar in step; the clip ends
        host.click("camera_video_full");
        host.waitFor("full screen", () -> pager.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        assertSame(pager, host.current());
        host.waitFor("playing in full screen", () -> time(host).equals("00:17"));
        assertEquals(0.85, share(host.view("assistant_seekbar")), 0.05);
        host.waitFor("the clip ended", () -> shadowOf(((ImageView) host.view("assistant_play_iv")).getDrawable()).getCreatedFromResId() == R.drawable.icon_his_bofang);
        assertEquals("00:19", time(host));

        // 播放 after the end plays the clip again from its start: the time runs from 00:00, the player's position with it
        QNVodPlayer player = org.robolectric.util.ReflectionHelpers.getField(pager, "vodPlayer");
        host.click("assistant_play_iv");
        host.waitFor("playing again, 3 s in", () -> time(host).equals("00:03"));
        assertEquals(3000, player.getCurrentPosition(), 1000);
    }

    private static String time(AppHost host) {
        return ((TextView) host.view("assistant_time_start")).getText().toString();
    }

    /** How far along the seek bar is. */
    private static double share(View bar) {
        return ((SeekBar) bar).getProgress() / (double) ((SeekBar) bar).getMax();
    }
}
