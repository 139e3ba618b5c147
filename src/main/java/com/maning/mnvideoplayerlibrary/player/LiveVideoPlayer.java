/*
 * Extends the base player with the live-view overlay. It holds capture, luxiang, yuyin, mute,
 * default, high and mode controls, a GIF view, and maliu and video time labels. Clicks on the
 * bound views and the base back button are forwarded by id to an OnFullClickListener. Taps toggle
 * the overlay together with the base controls, but only while the host activity requests
 * landscape, and the listener can block that toggle through getPlayVisable. The getters let the
 * caller change icons, labels and visibility.
 */
package com.maning.mnvideoplayerlibrary.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maning.mnvideoplayerlibrary.R;
import com.maning.mnvideoplayerlibrary.listener.OnFullClickListener;

import pl.droidsonroids.gif.GifImageView;

public class LiveVideoPlayer extends MNViderPlayer {
    //全屏的控制，实时播放的屏幕控制
    private ImageView captureControlIv, luxiangIv, yuyinIv, muteIv, captureIv,defaultIv;
    private TextView defaultText, highText, modeText, maliuText, videoTimeText;
    private LinearLayout modeLayout, videoTimeLayout;
    private GifImageView yuyinGif;
    //物理控制部分
    private View controlView;
    //点击事件
    private OnFullClickListener clickListener;



    //-----------------------------初始化操作--------------------------------

    public LiveVideoPlayer(Context context) {
        this(context,null);
    }

    public LiveVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        controlView = View.inflate(context, R.layout.camera_full_layout, null);
        // MATCH_PARENT params let the overlay fill parentLayout; index 1 needs parentLayout to
        // hold a child already.
        controlView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentLayout.addView(controlView, 1);
        initViews(controlView);
    }

    private void initViews(View controlView) {

        captureControlIv = (ImageView) controlView.findViewById(R.id.full_mv_full_capture);
        luxiangIv = (ImageView) controlView.findViewById(R.id.full_mv_full_luxiang);
        yuyinIv = (ImageView) controlView.findViewById(R.id.full_mv_full_yuyin);
        muteIv = (ImageView) controlView.findViewById(R.id.full_mv_full_mute);
        modeLayout = (LinearLayout) controlView.findViewById(R.id.full_camera_mode);
        defaultText = (TextView) controlView.findViewById(R.id.full_camera_mode_default);
        highText = (TextView) controlView.findViewById(R.id.full_camera_mode_high);
        yuyinGif = (GifImageView) controlView.findViewById(R.id.full_camera_yuyin_gif);
        modeText = (TextView) controlView.findViewById(R.id.full_camera_play_mode);
        captureIv = (ImageView) controlView.findViewById(R.id.full_camera_video_image);
        maliuText = (TextView) controlView.findViewById(R.id.full_camera_maliu);
        videoTimeLayout = (LinearLayout) controlView.findViewById(R.id.full_camera_video_time_layout);
        videoTimeText = (TextView) controlView.findViewById(R.id.full_camera_video_time_luxiang);
        defaultIv=(ImageView) controlView.findViewById(R.id.full_camera_video_default);




        // The GIF resource is set once, at creation.
        yuyinGif.setImageResource(R.drawable.gif_yuyin);
        // Eight views report to onClick. modeLayout, videoTimeLayout, maliuText, defaultIv and
        // yuyinGif get no click handler here.
        captureControlIv.setOnClickListener(this);
        luxiangIv.setOnClickListener(this);
        yuyinIv.setOnClickListener(this);
        muteIv.setOnClickListener(this);
        defaultText.setOnClickListener(this);
        highText.setOnClickListener(this);
        modeText.setOnClickListener(this);
        captureIv.setOnClickListener(this);
    }

    public ImageView getFullDefaultIv() {
        return defaultIv;
    }

    @Override
    public void release() {
        super.release();
        // The base release runs first, and then the OnFullClickListener is dropped.
        clearListeners();
    }

    @Override
    public void clearListeners() {
        super.clearListeners();
        if (clickListener != null){
            clickListener = null;
        }
    }

    @Override
    public void onTap() {
        super.onTap();
        // The cast requires the player's context to be an Activity. Only the exact
        // SCREEN_ORIENTATION_LANDSCAPE request counts; any other value, such as sensor landscape,
        // makes the tap change nothing here.
        if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (clickListener != null) {
                // When the listener reports true, the tap leaves the overlay as it is; with no
                // listener, the toggle always runs.
                if (!clickListener.getPlayVisable()) {
                    // The base topMenu's visibility decides the toggle: hidden shows both layers,
                    // and visible hides them.
                    if (topMenu.getVisibility() == View.GONE) {
                        setMediaControllerVisible();
                    } else {
                        setMediaControllerGone();
                    }

                }
            } else {
                if (topMenu.getVisibility() == View.GONE) {
                    setMediaControllerVisible();
                } else {
                    setMediaControllerGone();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler always runs first.
        super.onClick(v);
        int i = v.getId();
        // Back reaches the listener before the other controls below; with no listener it does
        // nothing here.
        if (i == R.id.mn_iv_back && clickListener != null) {
            clickListener.fullback();
        }
        // Each id maps to one listener call. Without a listener, these clicks stop after the base
        // onClick.
        if (clickListener != null) {
            if (i == R.id.full_mv_full_capture) {
                clickListener.capture();
            } else if (i == R.id.full_mv_full_yuyin) {
                clickListener.yuyin();
            } else if (i == R.id.full_mv_full_mute) {
                clickListener.mute();
            } else if (i == R.id.full_mv_full_luxiang) {
                clickListener.luxiang();
            } else if (i == R.id.full_camera_mode_high) {
                clickListener.high();
            } else if (i == R.id.full_camera_mode_default) {
                clickListener.nomal();
            } else if (i == R.id.full_camera_play_mode) {
                clickListener.mode();
            } else if (i == R.id.full_camera_video_image) {
                clickListener.jump();
            }
        }
    }

    public ImageView getFullCaptue() {
        return captureIv;
    }

    public ImageView getFullCaptueControl() {
        return captureControlIv;
    }

    public ImageView getFullYuyin() {
        return yuyinIv;
    }

    public ImageView getFullMute() {
        return muteIv;
    }


    public TextView getMaliu() {
        return maliuText;
    }

    public LinearLayout getVideoTimeLayout() {
        return videoTimeLayout;
    }

    public TextView getVideoTime() {
        return videoTimeText;
    }

    public LinearLayout getModeLayout() {
        return modeLayout;
    }

    public TextView getMode() {
        return modeText;
    }

    //-----------------------------播放器布局控制--------------------------------

    @Override
    public void setMediaControllerVisible() {
        super.setMediaControllerVisible();
        // Overlay visibility follows the base controls both when they are shown and when they are
        // hidden.
        controlView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMediaControllerGone() {
        super.setMediaControllerGone();
        controlView.setVisibility(View.GONE);
    }
    //-----------------------------点击事件--------------------------------

    public void setOnFullclickListener(OnFullClickListener ffullonclickListener) {
        // Replaces any earlier listener. It is read on every tap and click, and release resets it
        // to null.
        this.clickListener = ffullonclickListener;
    }


}
