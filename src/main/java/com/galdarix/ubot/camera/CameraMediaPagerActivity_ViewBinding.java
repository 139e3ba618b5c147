/*
 * Binds a CameraMediaPagerActivity layout to the activity with ButterKnife and undoes it on
 * unbind. The constructor finds each id in the source view, casts it to the field's type and
 * stores it on the activity. Four of these views also get a click listener that calls the
 * activity's onClick, and each is kept in a private field so unbind can detach it later. unbind
 * may run only once; afterwards the activity's twelve view fields are null and no bound view
 * forwards clicks.
 */
package com.galdarix.ubot.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.widget.PhotoViewPager;
import com.maning.mnvideoplayerlibrary.player.CloudVideoPlayer;

public class CameraMediaPagerActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private CameraMediaPagerActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners, because each
     * listener holds the activity.
     */
    private View viewCameraVideoMute;
    private View viewCameraVideoBofang;
    private View viewCameraVideoFull;
    private View viewCameraMediaDel;

    /**
     * Must run on the main thread, and every id is required. A missing id, or a view of the wrong
     * class, throws IllegalStateException naming the quoted field. Fields assigned before the
     * failure stay set.
     */
    @UiThread
    public CameraMediaPagerActivity_ViewBinding(final CameraMediaPagerActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", PhotoViewPager.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'mVideoPlayer'", RelativeLayout.class);
        // Clickable views take two steps. findRequiredView returns the untyped view, and castView
        // then checks that it is a Button, so one object serves as both the field and the click
        // source.
        view = Utils.findRequiredView(source, R.id.camera_video_mute, "field 'cameraVideoMute' and method 'onClick'");
        target.cameraVideoMute = Utils.castView(view, R.id.camera_video_mute, "field 'cameraVideoMute'", Button.class);
        viewCameraVideoMute = view;
        // The debouncer's enable flag is shared by all debounced views, so a second tap on any of
        // them is dropped until a posted re-enable runs. The anonymous class captures the final
        // target parameter, not this.target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All four views share onClick; the clicked view passed in is the only thing that
                // tells them apart.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video_bofang, "field 'cameraVideoBofang' and method 'onClick'");
        target.cameraVideoBofang = Utils.castView(view, R.id.camera_video_bofang, "field 'cameraVideoBofang'", Button.class);
        viewCameraVideoBofang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video_full, "field 'cameraVideoFull' and method 'onClick'");
        target.cameraVideoFull = Utils.castView(view, R.id.camera_video_full, "field 'cameraVideoFull'", Button.class);
        viewCameraVideoFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.assistantSeekBar = Utils.findRequiredViewAsType(source, R.id.assistant_seekBar, "field 'assistantSeekBar'", SeekBar.class);
        target.assistantTimeStart = Utils.findRequiredViewAsType(source, R.id.assistant_time_start, "field 'assistantTimeStart'", TextView.class);
        target.assistantTimeEnd = Utils.findRequiredViewAsType(source, R.id.assistant_time_end, "field 'assistantTimeEnd'", TextView.class);
        target.rlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'rlSeekbar'", RelativeLayout.class);
        target.cameraMediaControl = Utils.findRequiredViewAsType(source, R.id.camera_media_control, "field 'cameraMediaControl'", LinearLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.camera_media_mnv, "field 'videoPlayer'", CloudVideoPlayer.class);
        view = Utils.findRequiredView(source, R.id.camera_media_del, "field 'cameraMediaDel' and method 'onClick'");
        target.cameraMediaDel = Utils.castView(view, R.id.camera_media_del, "field 'cameraMediaDel'", ImageView.class);
        viewCameraMediaDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraMediaPagerActivity target = this.target;
        // Reading and then clearing the field first makes a repeat call throw instead of running
        // the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mVideoPlayer = null;
        target.cameraVideoMute = null;
        target.cameraVideoBofang = null;
        target.cameraVideoFull = null;
        target.assistantSeekBar = null;
        target.assistantTimeStart = null;
        target.assistantTimeEnd = null;
        target.rlSeekbar = null;
        target.cameraMediaControl = null;
        target.videoPlayer = null;
        target.cameraMediaDel = null;

        // Clearing this.target above does not affect the listeners, which still reference the
        // captured activity, so each one is detached explicitly.
        viewCameraVideoMute.setOnClickListener(null);
        viewCameraVideoMute = null;
        viewCameraVideoBofang.setOnClickListener(null);
        viewCameraVideoBofang = null;
        viewCameraVideoFull.setOnClickListener(null);
        viewCameraVideoFull = null;
        viewCameraMediaDel.setOnClickListener(null);
        viewCameraMediaDel = null;
    }
}
