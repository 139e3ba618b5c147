/*
 * A FrameLayout video surface that lets the user pinch-zoom and drag a TextureView and, in
 * landscape, turns fling gestures into pan-tilt callbacks. Touch events go first to a
 * ScaleGestureDetector, which scales a shared Matrix. Only when no pinch is running do they reach
 * a GestureDetector, whose onFling either reports a direction to the OnPtzControlListener (at
 * scale 1) or pans the zoomed Matrix. Both paths clamp the mapped rectangle to the view edges
 * before applying the Matrix with setTransform. Orientation is requested through the hosting
 * Activity, and onConfigurationChanged resizes the view, restores the position recorded one second
 * after creation and clears the zoom.
 */
package com.maning.mnvideoplayerlibrary.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.maning.mnvideoplayerlibrary.R;
import com.maning.mnvideoplayerlibrary.listener.OnPtzControlListener;
import com.maning.mnvideoplayerlibrary.listener.OnScreenOrientationListener;
import com.maning.mnvideoplayerlibrary.utils.PlayerUtils;

public class MNViderPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        GestureDetector.OnGestureListener {

    /**
     * One handler on the main looper is shared by every instance. release() removes only this
     * instance's callback from it.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
    };


    private TextureView surfaceView;
    private LinearLayout surfaceBgLayout;
    private ImageView backButton;
    public RelativeLayout topMenu;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Set only by setLandscape and setProtrait; it gates the pan-tilt callbacks in onFling and
     * decides menu visibility in updateMenuVisibility.
     */
    private boolean landscape = false;
    public Context context;
    private Activity activity;
    public RelativeLayout parentLayout;
    private OnScreenOrientationListener orientationListener;
    private OnPtzControlListener ptzListener;

    /**
     * Portrait height is derived from these in onConfigurationChanged as proportionHeight * width
     * / proportionWidth, so proportionWidth must not be zero.
     */
    private int proportionWidth = 16;//默认宽比例
    private int proportionHeight = 9;//默认高比例

    public MNViderPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here, because orientation and window flags are driven through it.
        activity = (Activity) this.context;
        initAttributes(context, attrs);
        initViews();
    }

    public MNViderPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MNViderPlayer(Context context) {
        this(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MNViderPlayer);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
        }
        array.recycle();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        View view = inflate(context, R.layout.mn_player_view, this);
        surfaceView = (TextureView) view.findViewById(R.id.mn_palyer_surfaceView);
        backButton = (ImageView) view.findViewById(R.id.mn_iv_back);
        parentLayout = (RelativeLayout) view.findViewById(R.id.mn_parent_rl);
        topMenu = (RelativeLayout) view.findViewById(R.id.mn_rl_top_menu);
        surfaceBgLayout = (LinearLayout) view.findViewById(R.id.mn_player_surface_bg);

        backButton.setOnClickListener(this);
        // Runs before any orientation call, so landscape is still false and the top menu starts
        // hidden.
        resetMenuVisibility();
        initSurfaceView();
        initGestures();


        // The one-second delay gives the view time to be laid out before its position and size are
        // read; if a portrait configuration change arrives before this fires, savedX and savedY
        // are still 0 and the view is moved to the origin.
        mainHandler.postDelayed(positionRunnable = new Runnable() {
            @Override
            public void run() {
                //记录控件位置
                savedX = getX();
                savedY = getY();
                parentWidth = getWidth();
                parentHeight = getHeight();
                Log.i("MNViderPlayer", "控件信息---X：" + savedX + "，Y：" + savedY);
                Log.i("MNViderPlayer", "控件信息---playerViewW：" + parentWidth + "，playerViewH：" + parentHeight);
            }
        }, 1000);

    }

    /**
     * Kept so release() can remove exactly this instance's pending callback from the shared
     * handler.
     */
    private Runnable positionRunnable;

    private void initGestures() {
        gestureDetector = new GestureDetector(getContext(), this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);
    }

    public TextureView getMn_palyer_surfaceView() {
        return surfaceView;
    }

    private void initSurfaceView() {
        Log.i("MNViderPlayer", "initSurfaceView");
    }


    @Override
    public void onClick(View view) {
        // Toggles the top menu only while the Activity has requested landscape; in portrait the
        // click does nothing.
        if (view.getId() == R.id.mn_player_surface_bg) {
            int orientation = ((Activity) context).getRequestedOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (topMenu.getVisibility() == GONE) {
                    setMediaControllerVisible();
                } else {
                    setMediaControllerGone();
                }
            }
        }
    }


    public int orientationMode = -1;


    /**
     * 重写屏幕旋转方法
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int width = PlayerUtils.getScreenWidth(activity);
        int height = PlayerUtils.getScreenHeight(activity);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Portrait keeps the screen width and derives the height from the proportion, e.g. width
        // 1080 with 16:9 gives 9 * 1080 / 16 = 607 after integer division, then moves the view
        // back to the recorded position.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏模式
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.width = width;
            params.height = proportionHeight * width / proportionWidth;

            setX(savedX);
            setY(savedY);
            if (orientationListener != null) {
                orientationListener.orientation_portrait();
            }
        }
        // Landscape fills the whole screen and pins the view to the top-left corner, since the
        // recorded portrait position would leave part of it off screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏模式
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.width = width;
            params.height = height;

            setX(0);
            setY(0);
            if (orientationListener != null) {
                orientationListener.orientation_landscape();
            }
        }
        setLayoutParams(params);

        // parentWidth and parentHeight are updated to the new size so they match the layout just
        // applied.
        parentWidth = width;
        parentHeight = params.height;

        fitVideoSize();
        // Any pinch zoom or pan from the old orientation is dropped, because the surface size has
        // changed and the old translation would no longer fit its edges.
        matrix.reset();
        surfaceView.setTransform(matrix);
    }

    private int parentWidth;
    private int parentHeight;

    /**
     * Sizes the background layout to the full screen width and height in either orientation; cvw
     * and cvh are simply the screen size.
     */
    private void fitVideoSize() {
        int w = PlayerUtils.getScreenWidth(activity);
        int h = PlayerUtils.getScreenHeight(activity);
        int cvw, cvh;
        Log.i("MNViderPlayer", "fitVideoSize---videoWidth：640,videoHeight:360,parentWidth:" + parentWidth + ",parentHeight:" + parentHeight
                + ",screenWidth:" + w + ",screenHeight:" + h + ",surfaceViewW:" + w + ",surfaceViewH:" + h);

        cvw = w;
        cvh = h;

        ViewGroup.LayoutParams layoutParams = surfaceBgLayout.getLayoutParams();
        layoutParams.height = cvh;
        layoutParams.width = cvw;
        surfaceBgLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Returning true makes the view consume ACTION_DOWN, which it must do to keep receiving
        // the rest of the gesture, including the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
        Log.d("TTTTT", "e2 = " + e2.getAction() + ",x = " + x + ",y = " + y + "scale = " + scaleDetector.isInProgress());
        //判断滑动的方向
        int direction;
        // The faster velocity axis picks horizontal or vertical, and the finger must then have
        // travelled more than 300 px on that axis; e.g. e1.x = 100 and e2.x = 500 gives dex = 400,
        // so direction is 3, while a 200 px move gives -1.
        if (Math.abs(x) > Math.abs(y)) {
            float dex = e2.getX() - e1.getX();
            if (Math.abs(dex) > 300) {
                if (dex < 0) {
                    direction = 4;//左滑
                } else {
                    direction = 3;//右滑
                }
            } else {
                direction = -1;
            }
        } else {
            float dey = e2.getY() - e1.getY();
            if (Math.abs(dey) > 300) {
                if (dey < 0) {
                    direction = 2;//向上滑
                } else {
                    direction = 1;//向下滑
                }
            } else {
                direction = -1;
            }
        }

        // At scale 1 a fling is a pan-tilt command, sent only with a listener set and landscape
        // on; a direction of -1 matches no case and sends nothing.
        if (getScale() == 1) {
            if (ptzListener != null && isLandscape()) {
                switch (direction) {
                    case 1:
                        Log.d("TTTTT", "向上");
                        ptzListener.up();
                        break;
                    case 2:
                        Log.d("TTTTT", "向下");
                        ptzListener.down();
                        break;
                    case 3:
                        Log.d("TTTTT", "向左");
                        ptzListener.left();
                        break;
                    case 4:
                        Log.d("TTTTT", "向右");
                        ptzListener.right();
                        break;
                }
            }
        } else {
            Log.d("TTTTT", "缩放状态!!!!!");
            // When zoomed, the fling pans the content by the raw finger displacement along the
            // chosen axis only.
            float scx = e2.getX() - e1.getX();
            float scy = e2.getY() - e1.getY();

            int viewWidth = surfaceView.getWidth();
            int viewHeight = surfaceView.getHeight();

            switch (direction) {
                case 1:
                case 2:
                    matrix.postTranslate(0, scy);
                    break;
                case 3:
                case 4:
                    matrix.postTranslate(scx, 0);
                    break;
            }

            RectF rectF = getDisplayRect(matrix);

            // Only the edge on the side the content moved toward is clamped; e.g. after a
            // rightward drag (direction 3) that leaves the left edge at 40, the matrix is shifted
            // by -40 so the content still starts at the view edge.
            if (direction == 1 && rectF.top > 0) {
                matrix.postTranslate(0, -rectF.top);
            } else if (direction == 2 && rectF.bottom < viewHeight) {
                matrix.postTranslate(0, viewHeight - rectF.bottom);
            } else if (direction == 3 && rectF.left > 0) {
                matrix.postTranslate(-rectF.left, 0);
            } else if (direction == 4 && rectF.right < viewWidth) {
                matrix.postTranslate(viewWidth - rectF.right, 0);
            }
            surfaceView.setTransform(matrix);
        }
        return false;
    }

    /**
     * Shared by pinch, fling and configuration changes; every change is made on this one matrix
     * and then pushed to the TextureView with setTransform.
     */
    Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    /**
     * Reused on every getDisplayRect call, so a returned rectangle is overwritten by the next call
     * and must be read first.
     */
    private final RectF displayRect = new RectF();
    /**
     * Recorded once by the delayed runnable and restored when returning to portrait.
     */
    private float savedX;
    private float savedY;


    ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scale = scaleGestureDetector.getScaleFactor();

            // A NaN or infinite factor would corrupt the matrix, so the event is rejected before
            // anything is scaled.
            if (Float.isNaN(scale)
                    || Float.isInfinite(scale))
                return false;

            if (scale >= 0) {
                // Scaling about the pinch focus keeps the point between the fingers fixed on
                // screen.
                matrix.postScale(scale, scale, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                RectF rectF = getDisplayRect(matrix);

                // Each edge is compared against the rectangle computed once after scaling, and any
                // gap is closed so the content keeps covering the whole view.
                if (rectF.left > 0) {
                    matrix.postTranslate(-rectF.left, 0);
                }

                if (rectF.right < surfaceView.getWidth()) {
                    matrix.postTranslate(surfaceView.getWidth() - rectF.right, 0);
                }

                if (rectF.top > 0) {
                    matrix.postTranslate(0, -rectF.top);
                }

                if (rectF.bottom < surfaceView.getHeight()) {
                    matrix.postTranslate(0, surfaceView.getHeight() - rectF.bottom);
                }

                // Zooming out below the original size is not allowed; the matrix falls back to
                // identity, which also removes any pan.
                if (getScale() < 1f) {
                    matrix.reset();
                }

                if (matrix != null) {
                    surfaceView.setTransform(matrix);
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    };

    private float getScale() {
        // The length of the first column of the matrix, which for pure scale and translate equals
        // MSCALE_X; e.g. after postScale(2, 2) MSKEW_Y is 0 and the result is 2.
        float sqrt = (float) Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + (float) Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2);
        return (float) Math.sqrt(sqrt);
    }

    /**
     * Maps the view's own bounds through the matrix to find where the transformed content now
     * sits, in view coordinates.
     */
    private RectF getDisplayRect(Matrix matrix) {
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        displayRect.set(0, 0, width, height);
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private float getMatrixValue(Matrix matrix, int element) {
        matrix.getValues(matrixValues);
        return matrixValues[element];
    }


    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Returns false after running the onTap hook, so a tap does not count as consumed by the
        // detector.
        onTap();
        return false;
    }

    /**
     * Empty hook; a subclass can override it to react to single taps.
     */
    public void onTap() {
        //点击回调
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The scale detector always sees the event; the gesture detector is skipped while a pinch
        // is in progress, so flings and taps are not reported during a zoom.
        boolean out = scaleDetector.onTouchEvent(motionEvent);
        if (!scaleDetector.isInProgress()) {
            out = gestureDetector.onTouchEvent(motionEvent);
        }
        return out;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    public boolean isLandscape() {
        return landscape;
    }

    private void setLandscape(int orientationMode) {
        // Records the landscape state and asks the Activity for landscape; the real resize happens
        // later in onConfigurationChanged.
        landscape = true;
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setMediaControllerVisible();
    }


    public void setProtrait() {
        // Records the portrait state, requests portrait and hides the top menu.
        landscape = false;
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setMediaControllerGone();
    }

    public void setMediaControllerVisible() {
        topMenu.setVisibility(View.VISIBLE);
    }

    public void setMediaControllerGone() {
        topMenu.setVisibility(View.GONE);
    }

    private void resetMenuVisibility() {
        // Hides the menu first, then lets updateMenuVisibility show it again only when landscape
        // is set.
        topMenu.setVisibility(View.GONE);
        updateMenuVisibility();
    }

    private void updateMenuVisibility() {
        if (landscape) {
            topMenu.setVisibility(VISIBLE);
        } else {
            topMenu.setVisibility(GONE);
        }
    }

    public void release() {
        surfaceView = null;
        // Removes only this instance's pending position callback; other instances' callbacks on
        // the shared handler stay queued.
        mainHandler.removeCallbacks(positionRunnable);
    }


    public void setOrientationLandscape(int mode) {
        orientationMode = mode;
        setLandscape(mode);
    }

    public void setOrientationPortrait() {
        setProtrait();
    }

    public void setOrientationMode(int mode) {
        orientationMode = mode;
    }

    /**
     * 监听屏幕方向
     *
     * @param orientationListener
     */
    public void setOnScreenOrientationListener(OnScreenOrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }


    /**
     * 监听云台控制
     *
     * @param ptzListener
     */
    public void setOnPtzControlListener(OnPtzControlListener ptzListener) {
        this.ptzListener = ptzListener;
    }


    /**
     * 设置视频比例
     *
     * @param widthParam
     * @param heightParam
     */
    public void setWidthAndHeightProportion(int widthParam, int heightParam) {
        // Affects only the next portrait layout in onConfigurationChanged; the current size is not
        // recomputed here.
        proportionWidth = widthParam;
        proportionHeight = heightParam;
    }


    /**
     * 清除监听
     */
    public void clearListeners() {
        // After clearing, flings and orientation changes still resize and pan but send no
        // callbacks.
        if (orientationListener != null) {
            orientationListener = null;
        }

        if (ptzListener != null) {
            ptzListener = null;
        }
    }

    /**
     * 重置
     */
    public void resetMatrix() {
        // Resetting to identity clears both zoom and pan at once and shows the video at its
        // laid-out size.
        matrix.reset();
        surfaceView.setTransform(matrix);
    }

}
