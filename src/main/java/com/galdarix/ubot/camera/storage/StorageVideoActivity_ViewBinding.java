/*
 * Binds views from a StorageVideoActivity layout to the activity's fields and sends clicks from
 * eleven views to the activity's single onClick(View) method. The constructor looks up each
 * required view by ID in the source view and casts it to the field's type where the activity has a
 * field. For each clickable view it also keeps a reference of its own, so that unbind() can remove
 * the listener later. unbind() nulls the activity fields, detaches every listener the constructor
 * installed and drops the target; a second call throws.
 */
package com.galdarix.ubot.camera.storage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.maning.mnvideoplayerlibrary.player.HistoryVideoPlayer;
import com.necer.calendar.Miui10Calendar;

/**
 * Holds the bound activity until unbind(); a null target means the bindings were already cleared.
 */
public class StorageVideoActivity_ViewBinding implements Unbinder {
    private StorageVideoActivity target;

    /**
     * Each view that gets a click listener is kept in a field here, separate from the activity's
     * fields, because unbind() must reach it after the activity fields are nulled. Five of these
     * views are also stored in Button fields of the activity; the other six are referenced only
     * here.
     */
    private View cameraVideoBofangView;

    private View cameraVideoBeisuView;

    private View cameraVideoMuteView;

    /**
     * The view with ID camera_video_photo goes into the activity's cameraCaptureIv field. The view
     * with ID camera_capture_iv is held only in cameraCaptureIvView and is not stored on the
     * activity.
     */
    private View cameraVideoPhotoView;

    private View cameraVideoFullView;

    private View assistantVideoTimeLayoutView;

    private View cameraVideoView;

    private View yunVideoNextView;

    private View yunVideoZView;

    private View cameraVideoImageView;

    private View cameraCaptureIvView;

    /**
     * Must run on the UI thread. Each findRequired call throws if its ID is missing from source or
     * the view has another type, so the layout must contain every ID used here. The quoted
     * description string only feeds that exception's message.
     */
    @UiThread
    public StorageVideoActivity_ViewBinding(final StorageVideoActivity target, View source) {
        this.target = target;

        // One scratch variable is reused for every clickable view. The view is found untyped, cast
        // into a target field when one exists, remembered in a field here, and then given a
        // listener.
        View view;
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.storage_videoplayer, "field 'videoPlayer'", HistoryVideoPlayer.class);
        view = Utils.findRequiredView(source, R.id.camera_video_bofang, "field 'cameraVideoBofang' and method 'onClick'");
        target.cameraVideoBofang = Utils.castView(view, R.id.camera_video_bofang, "field 'cameraVideoBofang'", Button.class);
        cameraVideoBofangView = view;
        // Every listener forwards to the same target.onClick, so the activity has to tell the
        // source apart by the clicked view's ID. The DebouncingOnClickListener drops rapid repeat
        // clicks before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video_beisu, "field 'cameraVideoBeisu' and method 'onClick'");
        target.cameraVideoBeisu = Utils.castView(view, R.id.camera_video_beisu, "field 'cameraVideoBeisu'", Button.class);
        cameraVideoBeisuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video_mute, "field 'cameraVideoMute' and method 'onClick'");
        target.cameraVideoMute = Utils.castView(view, R.id.camera_video_mute, "field 'cameraVideoMute'", Button.class);
        cameraVideoMuteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cameraHisNullLl = Utils.findRequiredViewAsType(source, R.id.camera_his_null_ll, "field 'cameraHisNullLl'", LinearLayout.class);
        target.assistantSeekBar = Utils.findRequiredViewAsType(source, R.id.assistant_seekBar, "field 'assistantSeekBar'", SeekBar.class);
        target.assistantTimeStart = Utils.findRequiredViewAsType(source, R.id.assistant_time_start, "field 'assistantTimeStart'", TextView.class);
        target.assistantTimeEnd = Utils.findRequiredViewAsType(source, R.id.assistant_time_end, "field 'assistantTimeEnd'", TextView.class);
        target.rlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'rlSeekbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.camera_video_photo, "field 'cameraCaptureIv' and method 'onClick'");
        target.cameraCaptureIv = Utils.castView(view, R.id.camera_video_photo, "field 'cameraCaptureIv'", Button.class);
        cameraVideoPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.camVideoNullTv = Utils.findRequiredViewAsType(source, R.id.cam_video_null_tv, "field 'camVideoNullTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.camera_video_full, "field 'cameraVideoFull' and method 'onClick'");
        target.cameraVideoFull = Utils.castView(view, R.id.camera_video_full, "field 'cameraVideoFull'", Button.class);
        cameraVideoFullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cameraStorageCalendar = Utils.findRequiredViewAsType(source, R.id.camera_storage_calendar, "field 'cameraStorageCalendar'", Miui10Calendar.class);
        target.mStorageCalendarOrderLayout = Utils.findRequiredViewAsType(source, R.id.storage_calendar_order_layout, "field 'mStorageCalendarOrderLayout'", RelativeLayout.class);
        target.mStorageCalendarMonth = Utils.findRequiredViewAsType(source, R.id.storage_calendar_month, "field 'mStorageCalendarMonth'", TextView.class);
        target.mStorageThumbRv = Utils.findRequiredViewAsType(source, R.id.thumb_rv, "field 'mStorageThumbRv'", RecyclerView.class);
        // From here on the views have no field in the activity; they are bound only so their
        // clicks reach onClick.
        view = Utils.findRequiredView(source, R.id.assistant_video_time_layout, "method 'onClick'");
        assistantVideoTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video, "method 'onClick'");
        cameraVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yun_video_next, "method 'onClick'");
        yunVideoNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yun_video_z, "method 'onClick'");
        yunVideoZView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video_image, "method 'onClick'");
        cameraVideoImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_capture_iv, "method 'onClick'");
        cameraCaptureIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The target is cleared before anything else, so a repeat call throws IllegalStateException
     * instead of working on nulled fields. After this returns, every view field of the activity
     * listed below is null and must not be used.
     */
    @Override
    @CallSuper
    public void unbind() {
        StorageVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.videoPlayer = null;
        target.cameraVideoBofang = null;
        target.cameraVideoBeisu = null;
        target.cameraVideoMute = null;
        target.cameraHisNullLl = null;
        target.assistantSeekBar = null;
        target.assistantTimeStart = null;
        target.assistantTimeEnd = null;
        target.rlSeekbar = null;
        target.cameraCaptureIv = null;
        target.camVideoNullTv = null;
        target.cameraVideoFull = null;
        target.cameraStorageCalendar = null;
        target.mStorageCalendarOrderLayout = null;
        target.mStorageCalendarMonth = null;
        target.mStorageThumbRv = null;

        // Removing each listener breaks the view's reference to the anonymous listener, which
        // captures the activity. Nulling the field then leaves this binding holding no views.
        cameraVideoBofangView.setOnClickListener(null);
        cameraVideoBofangView = null;
        cameraVideoBeisuView.setOnClickListener(null);
        cameraVideoBeisuView = null;
        cameraVideoMuteView.setOnClickListener(null);
        cameraVideoMuteView = null;
        cameraVideoPhotoView.setOnClickListener(null);
        cameraVideoPhotoView = null;
        cameraVideoFullView.setOnClickListener(null);
        cameraVideoFullView = null;
        assistantVideoTimeLayoutView.setOnClickListener(null);
        assistantVideoTimeLayoutView = null;
        cameraVideoView.setOnClickListener(null);
        cameraVideoView = null;
        yunVideoNextView.setOnClickListener(null);
        yunVideoNextView = null;
        yunVideoZView.setOnClickListener(null);
        yunVideoZView = null;
        cameraVideoImageView.setOnClickListener(null);
        cameraVideoImageView = null;
        cameraCaptureIvView.setOnClickListener(null);
        cameraCaptureIvView = null;
    }
}
