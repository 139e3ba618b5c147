package com.galdarix.ubot.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.camera.util.CameraUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Job 77: the local gallery lists the snapshots and clips the camera screens saved, under a date title. */
@RunWith(RobolectricTestRunner.class)
public class CameraMediaActivityTest {

    /** The system's media store as the host has it: the pictures in the camera folder, no video. */
    public static class MediaStoreHost extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File[] files = new File(CameraUtil.cameraDir).listFiles((dir, name) -> name.endsWith(".jpg"));
            for (int f = 0; uri.getPath().contains("/images/") && files != null && f < files.length; f++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": row[i] = f + 1L; break;
                        case "mime_type": row[i] = "image/jpeg"; break;
                        case "_data": row[i] = files[f].getPath(); break;
                        default: row[i] = files[f].lastModified() / 1000; break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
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
    public void savedSnapshotIsListedUnderToday() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(CameraUtil.cameraDir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(CameraUtil.cameraDir + "snap1.jpg")) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Robolectric.buildContentProvider(MediaStoreHost.class).create("media");

        AppHost host = LockScreens.signedIn("13800000077");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraMediaActivity.class));
        host.waitFor("the snapshot listed", () -> ((RecyclerView) host.view("camera_media_rv")).getAdapter().getItemCount() == 2);
        RecyclerView grid = (RecyclerView) host.view("camera_media_rv");
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, host.view("camera_media_null_layout").getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount()); // the "今天" title and the snapshot
    }
}
