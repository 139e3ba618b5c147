/*
 * Extends the base player with a full-screen playback overlay. The overlay holds capture, luxiang,
 * mute, pause, speed and capture-image buttons, a video time label and a TimeRuleView timeline.
 * Button clicks come back to onClick and go to an OnYunClickListener, and each change the ruler
 * reports is passed on through ruler(). The caller fills the ruler with setRulerData, which also
 * reveals it, and moves it with setCurrentTime. Taps toggle the overlay together with the base
 * controls.
 */
package com.maning.mnvideoplayerlibrary.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maning.mnvideoplayerlibrary.R;
import com.maning.mnvideoplayerlibrary.listener.OnYunClickListener;
import com.zjun.widget.TimeRuleView;

import java.util.List;

public class HistoryVideoPlayer extends MNViderPlayer {


    //回放视频的控制
    private ImageView captureIv, luxiangIv, muteIv, playIv, captureImageIv, speedIv, defaultIv;

    //回放视频的时间
    private LinearLayout videoTimeLayout;
    private TextView timeText;
    private ImageView centerRedIv;
    private RelativeLayout rulerLayout;
    private TimeRuleView timeRuleView;
    //物理控制部分
    private View controlView;
    //点击事件
    private OnYunClickListener clickListener;
    /**
     * The last value given to setCurrentTime; starts at 0.
     */
    private int currentTime = 0;


    //-----------------------------初始化操作--------------------------------

    public HistoryVideoPlayer(Context context) {
        this(context, null);
    }

    public HistoryVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        controlView = View.inflate(context, R.layout.camera_full_layout_playback, null);
        // MATCH_PARENT params are set before insertion so the overlay fills parentLayout; index 1
        // needs parentLayout to already hold a child.
        controlView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentLayout.addView(controlView, 1);
        initViews(controlView);
    }

    private void initViews(View controlView) {

        captureIv = (ImageView) controlView.findViewById(R.id.yunfull_capture);
        luxiangIv = (ImageView) controlView.findViewById(R.id.yunfull_luxiang);
        muteIv = (ImageView) controlView.findViewById(R.id.yunfull_mute);
        playIv = (ImageView) controlView.findViewById(R.id.yunfull_iv_pause);
        speedIv = (ImageView) controlView.findViewById(R.id.yunfull_iv_speed);
        captureImageIv = (ImageView) controlView.findViewById(R.id.yunfull_capture_image);
        videoTimeLayout = (LinearLayout) controlView.findViewById(R.id.yunfull_camera_video_time_layout);
        timeText = (TextView) controlView.findViewById(R.id.yunfull_camera_video_time_luxiang);
        defaultIv = (ImageView) controlView.findViewById(R.id.full_camera_his_default);
        captureIv.setOnClickListener(this);
        luxiangIv.setOnClickListener(this);
        muteIv.setOnClickListener(this);
        playIv.setOnClickListener(this);
        speedIv.setOnClickListener(this);
        captureImageIv.setOnClickListener(this);
        // Runs last, after the buttons are bound, and wires up the ruler's change callback.
        initRuler(controlView);
    }


    @Override
    public void release() {
        super.release();
        // The base release runs first, and then the OnYunClickListener is dropped.
        clearListeners();
    }

    public ImageView getFull_camera_his_default() {
        return defaultIv;
    }

    @Override
    public void clearListeners() {
        super.clearListeners();
        if (clickListener != null)
            clickListener = null;
    }

    @Override
    public void onTap() {
        super.onTap();
        // The overlay is shown only in landscape with the top menu hidden; any other tap hides it.
        if (topMenu.getVisibility() == View.GONE && isLandscape()) {
            setMediaControllerVisible();
        } else {
            setMediaControllerGone();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Back always switches to portrait through the base setProtrait, even with no listener
        // set; this interface has no back callback.
        if (i == R.id.mn_iv_back) {
            setProtrait();
        }
        // Each other id maps to one listener call. Without a listener, these clicks do nothing
        // beyond the base onClick.
        if (clickListener != null) {
            if (i == R.id.yunfull_capture) {
                clickListener.capture();
            } else if (i == R.id.yunfull_mute) {
                clickListener.mute();
            } else if (i == R.id.yunfull_iv_speed) {
                clickListener.beisu();
            } else if (i == R.id.yunfull_iv_pause) {
                clickListener.play();
            } else if (i == R.id.yunfull_capture_image) {
                clickListener.jump();
            } else if (i == R.id.yunfull_luxiang) {
                clickListener.luxiang();
            }
        }
    }


    public ImageView getYunCaptureIv() {
        return captureIv;
    }

    public ImageView getYunCapturePicIv() {
        return captureImageIv;
    }

    public ImageView getYunPlayIv() {
        return playIv;
    }

    public ImageView getYunBeisuIv() {
        return speedIv;
    }

    public ImageView getYunMuteIv() {
        return muteIv;
    }

    public ImageView getLuxiang() {
        return luxiangIv;
    }


    public LinearLayout getYunVideoLayout() {
        return videoTimeLayout;
    }

    public TextView getYunVideoTime() {
        return timeText;
    }


    //-----------------------------播放器布局控制--------------------------------

    @Override
    public void setMediaControllerVisible() {
        super.setMediaControllerVisible();
        controlView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMediaControllerGone() {
        super.setMediaControllerGone();
        controlView.setVisibility(View.GONE);
    }
    //-----------------------------点击事件--------------------------------

    public void setOnYunclickListener(OnYunClickListener onYunclickListener) {
        // Replaces any earlier listener; release and clearListeners reset it to null.
        this.clickListener = onYunclickListener;
    }


    private void initRuler(View controlView) {
        timeRuleView = (TimeRuleView) controlView.findViewById(R.id.full_trv_time);
        centerRedIv = (ImageView) controlView.findViewById(R.id.center_red_iv);
        rulerLayout = (RelativeLayout) controlView.findViewById(R.id.rl_ruler);
        // The listener field is read when the ruler fires, not when this callback is wired, so a
        // listener set later still receives the times.
        timeRuleView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                if (clickListener != null) {
                    clickListener.ruler(time);
                }
            }
        });

    }

    public void setCurrentTime(int currentTime) {
        // The value is stored and pushed to the ruler; this class reads the field nowhere else.
        this.currentTime = currentTime;
        timeRuleView.setCurrentTime(this.currentTime);
    }

    public void setRulerData(List<TimeRuleView.TimePart> timePartList) {
        // The ruler and its red center mark are made visible only here, after the time parts are
        // set.
        timeRuleView.setTimePartList(timePartList);
        centerRedIv.setVisibility(View.VISIBLE);
        rulerLayout.setVisibility(View.VISIBLE);
    }

    public TimeRuleView getRulerView() {
        return timeRuleView;
    }

}
