/*
 * Lists recorded videos from the media store whose file path starts with a directory. Call
 * queryCursor, then pass each row to createMediaBean.
 */
package com.galdarix.ubot.camera;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galdarix.ubot.camera.bean.MediaBean;
import com.galdarix.ubot.camera.util.CameraUtil;

/**
 * 从媒体库查询摄像头录下的视频（dir 为 null 时取 CameraUtil.cameraDir）。order：1 按时间升序，2 按时间降序。
 */
public class VideoGetter {
    private final ContentResolver resolver;
    private final Uri uri;
    private final int order;
    private final String dir;

    public VideoGetter(ContentResolver resolver, Uri uri, int order, String dir) {
        this.resolver = resolver;
        this.uri = uri;
        this.order = order;
        this.dir = dir == null ? CameraUtil.cameraDir : dir;
    }

    public Cursor queryCursor() {
        // Adds DURATION to the image columns; createMediaBean looks each column up by name, so it
        // relies on this exact projection.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION};
        // The directory is a prefix match, so subfolders are included. An order of 2 sorts newest
        // first, and any other value sorts oldest first.
        return resolver.query(uri, projection, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{dir + "%"},
                MediaStore.Video.Media.DATE_MODIFIED + (order == 2 ? " DESC" : " ASC"));
    }

    public MediaBean createMediaBean(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        // A row without a file path gives null, which the caller has to filter out.
        if (path == null) {
            return null;
        }
        String type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
        // A missing MIME type becomes video/mp4, and DURATION is passed through as read from the
        // store.
        return new MediaBean(id, type == null ? "video/mp4" : type, path,
                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)), ContentUris.withAppendedId(uri, id));
    }
}
