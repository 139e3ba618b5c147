/*
 * Connects a CameraVedioActivity layout to the activity with ButterKnife and reverses the
 * connection in unbind. The constructor stores 33 views in the activity's fields and routes clicks
 * from 23 views to the single onViewClicked method. Eleven of the clickable views are also
 * activity fields. The other twelve are looked up only to attach a listener and are held solely in
 * this binder's private fields. The constructor must finish before the activity reads any bound
 * field, and unbind may be called once; afterwards all 33 fields are null and none of the 23 views
 * forwards clicks.
 */
package com.galdarix.ubot.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.widget.ScrollableView;
import com.maning.mnvideoplayerlibrary.player.LiveVideoPlayer;

import pl.droidsonroids.gif.GifImageView;

public class CameraVedioActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind clears it, and a null value marks the bindings as already
     * released.
     */
    private CameraVedioActivity target;

    /**
     * One holder per clickable view, 23 in all, listed in the order the constructor binds them.
     * unbind walks the same list to detach each listener, because every listener keeps the
     * activity reachable.
     */
    private View viewCameraVideoMode;
    private View viewCameraVideoTimeLayout;
    private View viewCameraVideoImage;
    private View viewCameraVideoMute;
    private View viewCameraPlayIv;
    private View viewCameraVideoVoice;
    private View viewCameraVideoPhoto;
    private View viewCameraVideo;
    private View viewCameraVideoFull;
    private View viewWhiteLight;
    /**
     * Holds the khzs_layout view, which the activity stores as mAlarmLayout. The holder is named
     * after the id; the activity field is not.
     */
    private View viewKhzsLayout;
    /**
     * From here down, each holder is the only reference to a view that has no activity field, so
     * it is the only way unbind can reach that view's listener.
     */
    private View viewShipinhuifangLayout;
    private View viewYuncunchuLayout;
    private View viewJcskLayout;
    private View viewCameraModeSelf;
    private View viewCameraModeDefault;
    private View viewCameraModeHigh;
    private View viewBtUp;
    private View viewBtDown;
    private View viewBtLeft;
    private View viewBtRight;
    private View viewCameraVideoClose;
    private View viewPrivateMode;

    /**
     * Must run on the main thread. Every id is required: a missing id or a view of the wrong class
     * throws IllegalStateException, and fields assigned before the failure stay set.
     */
    @UiThread
    public CameraVedioActivity_ViewBinding(final CameraVedioActivity target, View source) {
        this.target = target;

        View view;
        // Display-only views are found and cast in one call. For example, a TextView placed at
        // shipinhuifang_iv would fail the ImageView check and throw with 'shipinhuifangIv' in the
        // message.
        target.shipinhuifangIv = Utils.findRequiredViewAsType(source, R.id.shipinhuifang_iv, "field 'shipinhuifangIv'", ImageView.class);
        target.shipinhuifangTv = Utils.findRequiredViewAsType(source, R.id.shipinhuifang_tv, "field 'shipinhuifangTv'", TextView.class);
        target.yuncunchuIv = Utils.findRequiredViewAsType(source, R.id.yuncunchu_iv, "field 'yuncunchuIv'", ImageView.class);
        target.yuncunchuTv = Utils.findRequiredViewAsType(source, R.id.yuncunchu_tv, "field 'yuncunchuTv'", TextView.class);
        target.jcskIv = Utils.findRequiredViewAsType(source, R.id.jcsk_iv, "field 'jcskIv'", ImageView.class);
        target.jcskTv = Utils.findRequiredViewAsType(source, R.id.jcsk_tv, "field 'jcskTv'", TextView.class);
        target.khzsIv = Utils.findRequiredViewAsType(source, R.id.khzs_iv, "field 'khzsIv'", ImageView.class);
        target.khzsTv = Utils.findRequiredViewAsType(source, R.id.khzs_tv, "field 'khzsTv'", TextView.class);
        // The player and the GIF view use library classes, so the layout must declare those
        // classes, or subclasses of them, at these ids.
        target.mnVideoplayer = Utils.findRequiredViewAsType(source, R.id.mn_videoplayer, "field 'mnVideoplayer'", LiveVideoPlayer.class);
        target.cameraVideoTime = Utils.findRequiredViewAsType(source, R.id.camera_video_time, "field 'cameraVideoTime'", TextView.class);
        target.cameraModeLayout = Utils.findRequiredViewAsType(source, R.id.camera_mode, "field 'cameraModeLayout'", LinearLayout.class);
        // The local view variable is reused for each clickable view. That is harmless, because the
        // listeners use their clicked argument and the captured target, never this variable.
        view = Utils.findRequiredView(source, R.id.camera_video_mode, "field 'cameraVideoMode' and method 'onViewClicked'");
        target.cameraVideoMode = Utils.castView(view, R.id.camera_video_mode, "field 'cameraVideoMode'", TextView.class);
        viewCameraVideoMode = view;
        // The debouncer's enable flag is shared across all debounced views. A tap on any of the 23
        // views blocks further taps on all of them until a posted re-enable runs on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All 23 listeners call the same onViewClicked with the clicked view, which is the
                // only thing that tells the sources apart.
                target.onViewClicked(clicked);
            }
        });
        target.yuyinGif = Utils.findRequiredViewAsType(source, R.id.camera_yuyin_gif, "field 'yuyinGif'", GifImageView.class);
        target.cameraVideoTimeLuxiang = Utils.findRequiredViewAsType(source, R.id.camera_video_time_luxiang, "field 'cameraVideoTimeLuxiang'", TextView.class);
        view = Utils.findRequiredView(source, R.id.camera_video_time_layout, "field 'cameraVideoTimeLayout' and method 'onViewClicked'");
        target.cameraVideoTimeLayout = Utils.castView(view, R.id.camera_video_time_layout, "field 'cameraVideoTimeLayout'", LinearLayout.class);
        viewCameraVideoTimeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video_image, "field 'cameraVideoImage' and method 'onViewClicked'");
        target.cameraVideoImage = Utils.castView(view, R.id.camera_video_image, "field 'cameraVideoImage'", ImageView.class);
        viewCameraVideoImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlVideoTime = Utils.findRequiredViewAsType(source, R.id.rl_video_time, "field 'rlVideoTime'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.camera_video_mute, "field 'cameraVideoMute' and method 'onViewClicked'");
        target.cameraVideoMute = Utils.castView(view, R.id.camera_video_mute, "field 'cameraVideoMute'", Button.class);
        viewCameraVideoMute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_play_iv, "field 'cameraPlayIv' and method 'onViewClicked'");
        target.cameraPlayIv = Utils.castView(view, R.id.camera_play_iv, "field 'cameraPlayIv'", ImageView.class);
        viewCameraPlayIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.camreVedioControl = Utils.findRequiredViewAsType(source, R.id.camre_vedio_control, "field 'camreVedioControl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.camera_video_voice, "field 'cameraVideoVoice' and method 'onViewClicked'");
        target.cameraVideoVoice = Utils.castView(view, R.id.camera_video_voice, "field 'cameraVideoVoice'", Button.class);
        viewCameraVideoVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video_photo, "field 'cameraVideoPhoto' and method 'onViewClicked'");
        target.cameraVideoPhoto = Utils.castView(view, R.id.camera_video_photo, "field 'cameraVideoPhoto'", Button.class);
        viewCameraVideoPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.cameraVideoDefault = Utils.findRequiredViewAsType(source, R.id.camera_video_default, "field 'cameraVideoDefault'", ImageView.class);
        // cameraSv must be the project's ScrollableView at camera_sv, or the cast check throws.
        target.cameraSv = Utils.findRequiredViewAsType(source, R.id.camera_sv, "field 'cameraSv'", ScrollableView.class);
        view = Utils.findRequiredView(source, R.id.camera_video, "field 'cameraVideo' and method 'onViewClicked'");
        target.cameraVideo = Utils.castView(view, R.id.camera_video, "field 'cameraVideo'", Button.class);
        viewCameraVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video_full, "field 'cameraVideoFull' and method 'onViewClicked'");
        target.cameraVideoFull = Utils.castView(view, R.id.camera_video_full, "field 'cameraVideoFull'", Button.class);
        viewCameraVideoFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.cameraLoadingIv = Utils.findRequiredViewAsType(source, R.id.camera_loading_iv, "field 'cameraLoadingIv'", ImageView.class);
        target.cameraLoadingLl = Utils.findRequiredViewAsType(source, R.id.camera_loading_ll, "field 'cameraLoadingLl'", LinearLayout.class);
        target.qiangjiLoadingLl = Utils.findRequiredViewAsType(source, R.id.qiangji_loading_ll, "field 'qiangjiLoadingLl'", LinearLayout.class);
        target.maliuTv = Utils.findRequiredViewAsType(source, R.id.camre_maliu, "field 'maliuTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.white_light, "field 'whiteLight' and method 'onViewClicked'");
        target.whiteLight = Utils.castView(view, R.id.white_light, "field 'whiteLight'", ImageView.class);
        viewWhiteLight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // mPrivateModeLayout is display-only here; clicks come from the separate private_mode view
        // bound at the end.
        target.mPrivateModeLayout = Utils.findRequiredViewAsType(source, R.id.private_mode_layout, "field 'mPrivateModeLayout'", RelativeLayout.class);
        // Because the description string says mAlarmLayout, a missing or miscast khzs_layout is
        // reported under that field name rather than under the id.
        view = Utils.findRequiredView(source, R.id.khzs_layout, "field 'mAlarmLayout' and method 'onViewClicked'");
        target.mAlarmLayout = Utils.castView(view, R.id.khzs_layout, "field 'mAlarmLayout'", RelativeLayout.class);
        viewKhzsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Click-only binding: the description names only the method, and the view is stored
        // nowhere but viewShipinhuifangLayout. The eleven bindings after it follow the same
        // pattern.
        view = Utils.findRequiredView(source, R.id.shipinhuifang_layout, "method 'onViewClicked'");
        viewShipinhuifangLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.yuncunchu_layout, "method 'onViewClicked'");
        viewYuncunchuLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.jcsk_layout, "method 'onViewClicked'");
        viewJcskLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The three camera_mode views share the handler with every other control; the view passed
        // in is the only difference between them.
        view = Utils.findRequiredView(source, R.id.camera_mode_self, "method 'onViewClicked'");
        viewCameraModeSelf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_mode_default, "method 'onViewClicked'");
        viewCameraModeDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_mode_high, "method 'onViewClicked'");
        viewCameraModeHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // bt_up, bt_down, bt_left and bt_right are bound like the other click-only views. Because
        // they go through the same debouncer, a rapid second press on any of them is dropped until
        // clicks are re-enabled.
        view = Utils.findRequiredView(source, R.id.bt_up, "method 'onViewClicked'");
        viewBtUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_down, "method 'onViewClicked'");
        viewBtDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_left, "method 'onViewClicked'");
        viewBtLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_right, "method 'onViewClicked'");
        viewBtRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_video_close, "method 'onViewClicked'");
        viewCameraVideoClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_mode, "method 'onViewClicked'");
        viewPrivateMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        CameraVedioActivity target = this.target;
        // Reading and then clearing the field first makes a repeat call throw here, before any
        // field is touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target does not stop the listeners, which hold the constructor's target
        // directly, so each one is removed below.
        this.target = null;

        // Nulls the same 33 fields the constructor set, in the same order. A field added to the
        // constructor needs a matching line here, or the activity keeps holding that view.
        target.shipinhuifangIv = null;
        target.shipinhuifangTv = null;
        target.yuncunchuIv = null;
        target.yuncunchuTv = null;
        target.jcskIv = null;
        target.jcskTv = null;
        target.khzsIv = null;
        target.khzsTv = null;
        target.mnVideoplayer = null;
        target.cameraVideoTime = null;
        target.cameraModeLayout = null;
        target.cameraVideoMode = null;
        target.yuyinGif = null;
        target.cameraVideoTimeLuxiang = null;
        target.cameraVideoTimeLayout = null;
        target.cameraVideoImage = null;
        target.rlVideoTime = null;
        target.cameraVideoMute = null;
        target.cameraPlayIv = null;
        target.camreVedioControl = null;
        target.cameraVideoVoice = null;
        target.cameraVideoPhoto = null;
        target.cameraVideoDefault = null;
        target.cameraSv = null;
        target.cameraVideo = null;
        target.cameraVideoFull = null;
        target.cameraLoadingIv = null;
        target.cameraLoadingLl = null;
        target.qiangjiLoadingLl = null;
        target.maliuTv = null;
        target.whiteLight = null;
        target.mPrivateModeLayout = null;
        target.mAlarmLayout = null;

        // A holder is never already null at this point, because the target check above stops a
        // second pass before it reaches these calls.
        viewCameraVideoMode.setOnClickListener(null);
        viewCameraVideoMode = null;
        viewCameraVideoTimeLayout.setOnClickListener(null);
        viewCameraVideoTimeLayout = null;
        viewCameraVideoImage.setOnClickListener(null);
        viewCameraVideoImage = null;
        viewCameraVideoMute.setOnClickListener(null);
        viewCameraVideoMute = null;
        viewCameraPlayIv.setOnClickListener(null);
        viewCameraPlayIv = null;
        viewCameraVideoVoice.setOnClickListener(null);
        viewCameraVideoVoice = null;
        viewCameraVideoPhoto.setOnClickListener(null);
        viewCameraVideoPhoto = null;
        viewCameraVideo.setOnClickListener(null);
        viewCameraVideo = null;
        viewCameraVideoFull.setOnClickListener(null);
        viewCameraVideoFull = null;
        viewWhiteLight.setOnClickListener(null);
        viewWhiteLight = null;
        viewKhzsLayout.setOnClickListener(null);
        viewKhzsLayout = null;
        // The click-only views are reachable only through these holders, so this is the one place
        // their listeners can be removed.
        viewShipinhuifangLayout.setOnClickListener(null);
        viewShipinhuifangLayout = null;
        viewYuncunchuLayout.setOnClickListener(null);
        viewYuncunchuLayout = null;
        viewJcskLayout.setOnClickListener(null);
        viewJcskLayout = null;
        viewCameraModeSelf.setOnClickListener(null);
        viewCameraModeSelf = null;
        viewCameraModeDefault.setOnClickListener(null);
        viewCameraModeDefault = null;
        viewCameraModeHigh.setOnClickListener(null);
        viewCameraModeHigh = null;
        viewBtUp.setOnClickListener(null);
        viewBtUp = null;
        viewBtDown.setOnClickListener(null);
        viewBtDown = null;
        viewBtLeft.setOnClickListener(null);
        viewBtLeft = null;
        viewBtRight.setOnClickListener(null);
        viewBtRight = null;
        viewCameraVideoClose.setOnClickListener(null);
        viewCameraVideoClose = null;
        viewPrivateMode.setOnClickListener(null);
        viewPrivateMode = null;
    }
}
