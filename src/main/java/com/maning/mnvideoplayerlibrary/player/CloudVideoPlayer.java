/*
 * Extends the base player with an overlay of playback controls: time labels, a seek bar, play,
 * mute, capture and capture-image views, all inflated from one layout and inserted into
 * parentLayout after its first child. Clicks on those views, plus the base back button and
 * surface, come back to onClick and are forwarded to an OnAssClickListener. Taps toggle the
 * overlay together with the base controls. Every touch goes through this class's own
 * GestureDetector, whose fling callback turns long swipes into up, down, left and right calls on
 * an OnGestureDetectorListener. The getters hand the overlay views to the caller, which fills in
 * times, progress and icons.
 */
package com.maning.mnvideoplayerlibrary.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.maning.mnvideoplayerlibrary.R;
import com.maning.mnvideoplayerlibrary.listener.OnAssClickListener;
import com.maning.mnvideoplayerlibrary.listener.OnGestureDetectorListener;

public class CloudVideoPlayer extends MNViderPlayer {


    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageView muteIv;
    private ImageView playIv;
    private SeekBar seekBar;
    private RelativeLayout seekBarLayout;
    private ImageView captureIv;
    private ImageView captureImageIv;
    private ImageView defaultIv;
    //物理控制部分
    private View controlView;
    //辅助点击事件
    private OnAssClickListener clickListener;
    //滑动手势事件
    private OnGestureDetectorListener gestureListener;
    /**
     * Created in the constructor with this player as its listener, so onFling, onLongPress and
     * onScroll below receive its gestures.
     */
    private GestureDetector gestureDetector2;





    //-----------------------------初始化操作--------------------------------

    public CloudVideoPlayer(Context context) {
        this(context, null);
    }

    public CloudVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        controlView = View.inflate(context, R.layout.camera_full_layout_assistant, null);
        // Index 1 places the overlay right after parentLayout's first child. addView throws if the
        // index exceeds the child count, so this relies on parentLayout already holding a child.
        parentLayout.addView(controlView, 1);
        initViews(controlView);
        // Runs after initViews. onTouchEvent uses gestureDetector2 unchecked, so it has to exist
        // before any touch arrives.
        fitVideoSize();
    }

    private void initViews(View controlView) {

        currentTimeText = (TextView) controlView.findViewById(R.id.assistant_full_time_current);
        totalTimeText = (TextView) controlView.findViewById(R.id.assistant_full_time_total);
        muteIv = (ImageView) controlView.findViewById(R.id.assistant_full_mute);
        playIv = (ImageView) controlView.findViewById(R.id.assistant_play_iv);
        seekBar = (SeekBar) controlView.findViewById(R.id.assistant_seekbar);
        seekBarLayout = (RelativeLayout) controlView.findViewById(R.id.rl_full_seekbar);
        captureIv = (ImageView) controlView.findViewById(R.id.assistant_full_capture);
        captureImageIv = (ImageView) controlView.findViewById(R.id.assistant_capture_image);
        defaultIv = (ImageView) controlView.findViewById(R.id.full_camera_ass_default);



        // All four buttons report to this player's onClick, which maps their ids to listener
        // calls.
        playIv.setOnClickListener(this);
        muteIv.setOnClickListener(this);
        captureIv.setOnClickListener(this);
        captureImageIv.setOnClickListener(this);

    }

    public RelativeLayout getRl_full_seekbar() {
        return seekBarLayout;
    }

    public ImageView getFull_camera_ass_default() {
        return defaultIv;
    }

    public TextView getAssistant_full_time_total() {
        return totalTimeText;
    }

    public TextView getAssistant_full_time_current() {
        return currentTimeText;
    }

    public SeekBar getAssistant_seekbar() {
        return seekBar;
    }

    public ImageView getAssistant_capture_image() {
        return captureImageIv;
    }

    public ImageView getAssistant_play_iv() {
        return playIv;
    }

    public ImageView getAssistant_full_capture() {
        return captureIv;
    }

    public ImageView getAssistant_full_mute() {
        return muteIv;
    }

    /**
     * 初始化手势识别，开启长按
     */
    private void fitVideoSize() {
        // Long press is enabled, but onLongPress below does nothing.
        gestureDetector2 = new GestureDetector(getContext(), this);
        this.setLongClickable(true);
        gestureDetector2.setIsLongpressEnabled(true);
    }

    @Override
    public void release() {
        // The base release runs first, and then the OnAssClickListener is dropped through
        // clearListeners.
        super.release();
        clearListeners();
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
        // The overlay is shown only in landscape while the top menu is hidden. Every other tap,
        // including every portrait tap, hides it.
        if (topMenu.getVisibility() == View.GONE && isLandscape()) {
            setMediaControllerVisible();
        } else {
            setMediaControllerGone();
        }
        // In orientationMode 1003 each tap also calls portraitClick when a listener is set.
        if (1003 == orientationMode && clickListener != null) {
            clickListener.portraitClick();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; the checks below then forward the click by
        // view id.
        super.onClick(v);
        int i = v.getId();
        // These two ids reach the listener before the block below, each with its own null check.
        if (i == R.id.mn_iv_back && clickListener != null) {
            clickListener.fullback();
        }
        if (i == R.id.mn_player_surface_bg && clickListener != null) {
            clickListener.portraitClick();
        }
        if (clickListener != null) {
            if (i == R.id.assistant_full_mute) {
                clickListener.mute();
            } else if (i == R.id.assistant_play_iv) {
                clickListener.play();
            } else if (i == R.id.assistant_full_capture) {
                clickListener.capture();
            } else if (i == R.id.assistant_capture_image) {
                clickListener.jump();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches skip the superclass handling and go only to gestureDetector2, whose return value
        // decides whether this view keeps the gesture.
        return gestureDetector2.onTouchEvent(event);
    }

    /**
     * 滑动屏幕事件处理
     *
     * @param e1        开始
     * @param e2        结束
     * @param velocityX X轴上的速度, 像素/秒
     * @param velocityY Y轴上的速度, 像素/秒
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x = Math.abs(velocityX);
        float y = Math.abs(velocityY);
        // -1 means no direction. It stays -1 when the dominant axis moved 300 pixels or less, and
        // then no callback fires.
        int orientation = -1;
        // The faster axis decides the direction, and equal speeds take the vertical branch.
        // Example: velocityX 1200, velocityY 400, e1.x 500 and e2.x 100 give deltaX -400. That is
        // past the threshold and negative, so orientation is 4 and right() is called.
        if (x > y) {
            float deltaX = e2.getX() - e1.getX();
            if (Math.abs(deltaX) > 300) {// 向左或右
                if (deltaX < 0) {
                    orientation = 4;
                } else {
                    orientation = 3;
                }
            } else {
                // 移动的不够远
            }
        } else {
            // Screen y grows downward, so a downward swipe gives a positive deltaY, orientation 1,
            // and a call to up().
            float deltaY = e2.getY() - e1.getY();
            if (Math.abs(deltaY) > 300) {// 向上或下
                if (deltaY < 0) {
                    orientation = 2;
                } else {
                    orientation = 1;
                }
            } else {
                // 移动的不够远
            }
        }
        if (gestureListener != null) {
            switch (orientation) {
                case 1:
                    Log.d("TTTTT", "向上");
                    gestureListener.up();
                    break;
                case 2:
                    Log.d("TTTTT", "向下");
                    gestureListener.down();
                    break;
                case 3:
                    Log.d("TTTTT", "向左");
                    gestureListener.left();
                    break;
                case 4:
                    Log.d("TTTTT", "向右");
                    gestureListener.right();
                    break;
            }
        }
        // Returns false whether or not a direction matched.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }


    //-----------------------------播放器布局控制--------------------------------


    @Override
    public void setMediaControllerVisible() {
        super.setMediaControllerVisible();
        // The overlay follows the base controls: the superclass shows its views first, then the
        // overlay is shown. setMediaControllerGone hides both the same way.
        controlView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMediaControllerGone() {
        super.setMediaControllerGone();
        controlView.setVisibility(View.GONE);
    }

    //-----------------------------点击事件处理--------------------------------

    public void setOnAssClickListeners(OnAssClickListener clickListener) {
        // Replaces any earlier listener; clearListeners and release set it back to null.
        this.clickListener = clickListener;
    }


    //-----------------------------滑动手势事件处理--------------------------------

    public void setOnGestureDetectorListener(OnGestureDetectorListener gestureDetectorListener) {
        // Read on each fling, so it can be set or swapped at any time; null turns the swipe
        // callbacks off.
        this.gestureListener = gestureDetectorListener;
    }


}
