/*
 * Shows one camera's cloud recordings for a chosen calendar day and plays them from any point the
 * user picks. loadVideosTask fetches the day's segments in pages of up to 1000. segmentCallback
 * turns each segment into a TimePart for the time rulers and an AssistantVideoBean for the
 * thumbnail list, and both lists are kept sorted by start time so a thumbnail position indexes
 * timeParts. Picking a time, whether by calendar, ruler drop, landscape ruler or thumbnail, sets
 * currentSeconds and runs seekTask, and seekTo prepares a playback or frame URL on the
 * QNVodPlayer, which draws into the HistoryVideoPlayer's TextureView surface. Every network task
 * goes through runWithToken, which refreshes the device connection first when the stored token
 * time has passed. Player info callbacks then start playback, enable the controls and feed
 * timestamps back into both rulers.
 */
package com.galdarix.ubot.camera.storage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leanvision.common.util.StringUtil;

import com.google.gson.Gson;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraMediaActivity;
import com.galdarix.ubot.camera.adapter.CameraStorageThumbAdapter;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;
import com.galdarix.ubot.camera.result.SegmentResult;
import com.galdarix.ubot.camera.util.CameraUtil;
import com.galdarix.ubot.camera.util.DateUtils;
import com.galdarix.ubot.camera.util.PermissionChecker;
import com.galdarix.ubot.camera.util.SoundPoolUtil;
import com.galdarix.ubot.camera.util.ToastUtils;
import com.galdarix.ubot.camera.widget.TitleBar2RightActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.CustomPopWindow;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.maning.mnvideoplayerlibrary.listener.OnScreenOrientationListener;
import com.maning.mnvideoplayerlibrary.listener.OnYunClickListener;
import com.maning.mnvideoplayerlibrary.player.HistoryVideoPlayer;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarYearMonthChangedListener;
import com.necer.utils.Util;
import com.qiniu.droid.camplayer.QNMediaPlayerInfoListener;
import com.qiniu.droid.camplayer.QNOnErrorListener;
import com.qiniu.droid.camplayer.QNOnImageCapturedListener;
import com.qiniu.droid.camplayer.QNVodPlayer;
import com.qiniu.droid.camplayer.QNVodServerUtils;
import com.zjun.widget.TimeRuleView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTimeZone;

/**
 * Implements the TextureView listener so the player's output surface follows the view's texture
 * lifetime, and the capture listener so player snapshots arrive in onImageCaptured.
 */
public class StorageVideoActivity extends TitleBar2RightActivity implements TextureView.SurfaceTextureListener, QNOnImageCapturedListener {


    /**
     * Singleton that supplies the camera id, the access token read into deviceId and
     * connectDevice, which runWithToken calls to refresh an expired token.
     */
    private CameraManager cameraManager;
    /**
     * Read from the "room_device_info" extra and passed on to the settings screen; it stays null
     * when the intent carries no extras.
     */
    private RoomDeviceInfo deviceInfo;

    /*日历*/
    @BindView(R.id.storage_calendar_month)
    TextView mStorageCalendarMonth;
    @BindView(R.id.camera_storage_calendar)
    Miui10Calendar cameraStorageCalendar;
    @BindView(R.id.storage_calendar_order_layout)
    RelativeLayout mStorageCalendarOrderLayout;
    /**
     * Its baseline mode is switched between two values in onCalendarStateChanged, then the
     * calendar is redrawn.
     */
    private CustomPainter calendarPainter;

    /**
     * Paging marker for getSegments. Null asks for the first page, and in segmentCallback a null
     * marker also clears timeParts and videoBeans before the new page is added.
     */
    private String segmentMarker;
    private CameraStorageThumbAdapter thumbAdapter;

    /**
     * Wraps the TextureView's SurfaceTexture. It is made in onSurfaceTextureAvailable, released in
     * onSurfaceTextureDestroyed and attached again in onResume while it still exists.
     */
    private Surface surface;
    @BindView(R.id.storage_videoplayer)
    HistoryVideoPlayer videoPlayer;

    @BindView(R.id.cam_video_null_tv)
    TextView camVideoNullTv;
    @BindView(R.id.assistant_seekBar)
    SeekBar assistantSeekBar;
    @BindView(R.id.assistant_time_start)
    TextView assistantTimeStart;
    @BindView(R.id.assistant_time_end)
    TextView assistantTimeEnd;
    @BindView(R.id.camera_video_full)
    Button cameraVideoFull;
    @BindView(R.id.camera_his_null_ll)
    LinearLayout cameraHisNullLl;
    @BindView(R.id.rl_seekbar)
    RelativeLayout rlSeekbar;
    @BindView(R.id.camera_video_bofang)
    Button cameraVideoBofang;
    @BindView(R.id.camera_video_mute)
    Button cameraVideoMute;
    @BindView(R.id.camera_video_photo)
    Button cameraCaptureIv;
    @BindView(R.id.camera_video_beisu)
    Button cameraVideoBeisu;

    /**
     * Portrait preview of the last snapshot, found by id in onCreate; landscape uses the player's
     * own capture view instead.
     */
    ImageView captureImageView;

    /**
     * Holds at most one pending hide task; each capture replaces it and onDestroy cancels it.
     */
    Timer captureHideTimer;
    /*时间尺*/
    private TimeRuleView timeRuler;
    /**
     * Seconds since the start of selectedDay's day, the same unit as TimePart start and end times
     * and both ruler positions.
     */
    private int currentSeconds; // 当前时间 秒
    /**
     * Holds the raw getDuration() value, the same value formatDuration divides by 1000 for the end
     * label.
     */
    private long durationSeconds; // 播放视频时长
    /**
     * Index into timeParts and the thumbnail list, set by thumbnail clicks, ruler drops and the
     * landscape ruler.
     */
    private int selectedPartIndex; // 选择的时间片索引
    /**
     * While true, timestamps from the player do not move the rulers, so the user's drag is not
     * overwritten.
     */
    private boolean rulerTouching;

    /**
     * Set to 32, 16, 8, 4 or 1 by the speed popup. Any value other than 1 makes seekTo and the
     * popup use a frame URL and forces the volume to 0.
     */
    private int playbackSpeed = 1;

    private QNVodPlayer vodPlayer;

    /**
     * Gate for capture, play, speed, fullscreen and mute. It is set by enableControls when player
     * info 8 arrives and cleared by disableControls on create, on info 11 and on a calendar click.
     */
    private boolean controlsEnabled;

    /**
     * Mirrors the play/pause icon state; capture, mute and fullscreen refuse to act while it is
     * false.
     */
    private boolean playing = true;

    /**
     * Non-null only while the popup is showing, because both onDismiss and dismissSpeedPopup null
     * it, so showSpeedPopup builds a fresh popup each time.
     */
    private CustomPopWindow speedPopWindow;

    /**
     * Filled from getAccessToken2() in onCreate and after each token refresh, and passed as the
     * first argument to every QNVodServerUtils segment and URL call.
     */
    private String deviceId = "";
    /**
     * Ruler parts for the selected day, re-sorted by start time after each page; thumbnail
     * positions are used directly as indexes into this list.
     */
    private List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
    /**
     * Thumbnail items, shared by reference with thumbAdapter and sorted by start time in
     * addVideoBeans.
     */
    private ArrayList<AssistantVideoBean> videoBeans = new ArrayList<>();

    private Boolean captureFlag;
    /**
     * When true, togglePlay prepares playUrl again instead of calling start(); player info 2
     * resets it to false.
     */
    private boolean resumeMode;
    @BindView(R.id.thumb_rv)
    RecyclerView mStorageThumbRv;
    /**
     * Epoch seconds at which the current URL begins. seekTo sets it and info 16 timestamps keep it
     * current, so a speed change restarts close to where playback had got to.
     */
    private long playbackStartSeconds = 0;
    /**
     * Epoch milliseconds inside the selected day: the current time at create, then the start of
     * the day after a calendar click. DateUtils.getDayStartMillis and getDayEndMillis derive the
     * day bounds from it.
     */
    private long selectedDay = 0;
    /**
     * Request code for the edit screen; a RESULT_OK return for it reloads the day's segments.
     */
    public static int editRequestCode = 100;
    /**
     * Cleared when the first final page of segments has been handled.
     */
    private Boolean firstLoad = true;
    /**
     * Starts true, matching the setVolume(0) call in initPlayer.
     */
    private Boolean muted = true;

    /**
     * Its queued callbacks are removed in releaseAndFinish before the player is released.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
            segmentMarker = null;
            timeParts.clear();
            videoBeans.clear();
            showProgressDialog();
            runWithToken(loadVideosTask);
        }
    }

    @Override
    public void onBackPressed() {
        // In portrait, back releases the players and leaves; in landscape it only returns the
        // player to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            releaseAndFinish();
        } else {
            videoPlayer.setProtrait();
        }
    }

    /**
     * Handles the bound buttons. The capture branch checks controlsEnabled, then playing, then the
     * permission before it asks the player for a frame.
     */
    @OnClick({2131296497, 2131296688, 2131296685, 2131296684, 2131296683, 2131296692, 2131296691, 2131299534,
            2131299535, 2131296689, 2131296647})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_video_photo:
            case R.id.camera_capture_iv: // 拍照
                if (!controlsEnabled) {
                    return;
                }
                if (!playing) {
                    ToastUtil.show(getBaseContext(), "请播放视频后再试");
                    return;
                }
                if (!checkPermission(1)) {
                    ToastUtil.show(getBaseContext(), "请允许应用相应权限");
                    return;
                }
                // The shutter sound plays before captureImage; the bitmap comes back later through
                // onImageCaptured, and the preview is hidden 5 seconds after the request.
                SoundPoolUtil.getInstance(getBaseContext()).play();

                vodPlayer.captureImage();
                LogUtil.d("here", "拍照");
                scheduleCaptureHide();
                break;
            case R.id.camera_video_mute: // 静音
                toggleMute();
                break;
            case R.id.camera_video_bofang: // 播放
                if (!controlsEnabled) {
                    return;
                }
                togglePlay();
                break;
            case R.id.camera_video_beisu: // 播放速率
                if (!controlsEnabled) {
                    return;
                }
                showSpeedPopup();
                break;
            case R.id.camera_video_full: // 全屏
                if (!controlsEnabled) {
                    return;
                }
                if (!playing) {
                    ToastUtil.show(getBaseContext(), "请播放视频后再试");
                    return;
                }
                // The portrait preview is hidden before going fullscreen because landscape shows
                // snapshots in the player's own capture view.
                captureImageView.setVisibility(View.GONE);

                videoPlayer.setOrientationLandscape(1003);
                break;
            case R.id.camera_video_image:
                openCameraMedia();
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_storagevideo);
        ButterKnife.bind(this);

        setTitleLayoutGone();
        setTitleBarCenter("云存储");

        cameraManager = CameraManager.getInstance();
        if (getIntent().getExtras() != null) {
            deviceInfo = (RoomDeviceInfo) getIntent().getExtras().getSerializable("room_device_info");
        }
        // Controls stay dimmed and inactive until the player reports info 8 for the first stream.
        disableControls();
        selectedDay = System.currentTimeMillis();
        initPlayer();
        initVideoPlayer();
        initCalendar();

        captureImageView = findViewById(R.id.camera_video_image);

        setTitleBarRight(R.drawable.icon_yuncunchu);
        setTitleBarRight2Drawable(R.drawable.bianji);

        initTimeRuler();

        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseAndFinish();
            }
        });

        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen receives the camera id under "mac" together with the device
                // info.
                startActivity(new Intent(getBaseContext(), StorageSettingActivity.class).putExtra("mac", cameraManager.getCameraId()).putExtra("room_device_info", deviceInfo));
            }
        });

        setTitleBarRight2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen gets the selected day; its result comes back through
                // onActivityResult under editRequestCode.
                startActivityForResult(new Intent(getBaseContext(), StorageVideoEditActivity.class).putExtra("selectDay", selectedDay), editRequestCode);
            }
        });

        mStorageThumbRv.setNestedScrollingEnabled(false);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        mStorageThumbRv.setLayoutManager(mLinearLayoutManager);
        mStorageThumbRv.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.HORIZONTAL));
        // The adapter keeps the same videoBeans list, so clear() and addVideoBeans show up after
        // notifyDataSetChanged without giving it a new list.
        thumbAdapter = new CameraStorageThumbAdapter(this, videoBeans);
        mStorageThumbRv.setAdapter(thumbAdapter);
        thumbAdapter.setOnItemClickListener(new CameraStorageThumbAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                TimeRuleView.TimePart timePart = timeParts.get(position);
                int s = timePart.getStartTime();
                currentSeconds = s;
                timeRuler.setCurrentTime(currentSeconds);
                videoPlayer.getRulerView().setCurrentTime(currentSeconds);
                selectedPartIndex = position;
                runWithToken(seekTask);
                moveToMiddle(view);
                thumbAdapter.notifyDataSetChanged();

            }
        });

        // Initial token value for deviceId; it is read again in tokenCallback after any refresh.
        deviceId = cameraManager.getAccessToken2();

        // The first load may wait on a device reconnect when the stored token time has passed.
        runWithToken(loadVideosTask);


    }

    /**
     * Scrolls the thumbnail list so the clicked item sits centred on the display width. For
     * example, with a 1080-pixel screen and a 200-pixel item whose left edge is at 700, dis = 700
     * - (540 - 100) = 260; scrolling right by 260 moves its left edge to 440, centring it at 540.
     */
    public void moveToMiddle(View view) {
        int s_width = view.getWidth();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int t_width = dm.widthPixels;

        int dis = (view.getLeft() - (t_width / 2 - s_width / 2));

        mStorageThumbRv.scrollBy(dis, 0);
    }

    @Override
    protected void onDestroy() {
        // The field is nulled before the background stop and release so no later code in this
        // activity reaches the player being torn down; only a still-referenced player is released
        // here.
        super.onDestroy();
        cancelProgressDialog();
        if (captureHideTimer != null) {
            captureHideTimer.cancel();
            captureHideTimer = null;
        }
        if (vodPlayer != null) {
            final QNVodPlayer player = vodPlayer;
            vodPlayer = null;
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    player.stop();
                    player.release();
                }
            }));
        }
    }

    @Override
    public void onImageCaptured(final Bitmap bitmap) {
        LogUtil.d("here", "拍照成功");
        // 在主线程中显示截图
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("here", "显示");
                // Landscape shows the snapshot in the player's capture view; portrait uses
                // captureImageView.
                if (videoPlayer.isLandscape()) {
                    videoPlayer.getYunCapturePicIv().setImageBitmap(bitmap);
                    videoPlayer.getYunCapturePicIv().setVisibility(View.VISIBLE);
                } else {
                    captureImageView.setImageBitmap(bitmap);
                    captureImageView.setVisibility(View.VISIBLE);
                }
            }
        });
        CameraUtil.saveBitmap(this, bitmap, com.galdarix.ubot.utils.DateUtils.getCurrentTimeString());
    }

    /**
     * Each capture cancels the previous timer, so repeated captures restart the 5000 ms countdown
     * instead of hiding a newer snapshot early. The TimerTask runs on the timer thread, so the
     * visibility changes are posted to the UI thread.
     */
    public void scheduleCaptureHide() {
        if (captureHideTimer != null) {
            captureHideTimer.cancel();
            captureHideTimer = null;
        }
        captureHideTimer = new Timer();
        captureHideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPlayer != null && videoPlayer.getYunCapturePicIv() != null) {
                            videoPlayer.getYunCapturePicIv().setVisibility(View.GONE);
                        }
                        if (captureImageView != null) {
                            captureImageView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, 1000 * 5);
    }

    @Override
    protected void onPause() {
        // Detaches the surface and pauses the player, hides the surface view and shows the play
        // icon with playing false, so the user has to press play after returning.
        super.onPause();
        if (vodPlayer != null) {
            // The surface is detached before pausing; onResume attaches it again if it has not
            // been released in the meantime.
            vodPlayer.setSurface(null);
            vodPlayer.pause();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.resetMatrix();
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.GONE);
        }
        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
        playing = false;
        videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_his_bofang);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果token过期了，则先获取token再去加载录像
        Long tokentime = SharedPreferenceUtil.getLong(getBaseContext(), "tokentime" + cameraManager.getCameraId(), 0L);

        // Here the reload is queued and connectDevice is called directly rather than through
        // runWithToken. The marker is reset first so tokenCallback's loadVideosTask starts from
        // the first page.
        if (System.currentTimeMillis() > tokentime) {
            segmentMarker = null;
            pendingTask = loadVideosTask;
            cameraManager.connectDevice(tokenCallback);
        }
        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
        }
        // Reattaches the surface kept from onSurfaceTextureAvailable when the view still has one.
        if (surface != null) {
            vodPlayer.setSurface(surface);
        }
    }

    /**
     * Does nothing until seekTo has produced a playUrl.
     */
    public void togglePlay() {
        if (StringUtil.isEmpty(playUrl)) {
            return;
        }
        // Resume mode prepares playUrl again instead of resuming, and the started stream arrives
        // through info 2.
        if (resumeMode) {
            playing = true;
            vodPlayer.prepare(playUrl);
            cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
            videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_zhanting);
        } else {

            if (playing) { // playing -> stop
                LogUtil.d("here", "start");
                playing = false;
                cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
                videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_his_bofang);
                vodPlayer.pause();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else { // stop -> playing
                // The progress dialog shown on resume is closed by player info 8 or by an error.
                showProgressDialog(true);
                playing = true;
                LogUtil.d("here", "stop");
                cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_zhanting);
                vodPlayer.start();
            }
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

        surface = new Surface(videoPlayer.getMn_palyer_surfaceView().getSurfaceTexture());
        if (vodPlayer != null) {
            vodPlayer.setSurface(surface);
        }
    }


    /**
     * The Surface is released here, and returning true lets TextureView release the
     * SurfaceTexture; a new one comes with the next onSurfaceTextureAvailable.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    private void initVideoPlayer() {
        // This activity receives the texture lifecycle callbacks, and yunClickListener handles the
        // landscape controls drawn inside the player view.
        videoPlayer.getMn_palyer_surfaceView().setSurfaceTextureListener(this);
        videoPlayer.setOnYunclickListener(yunClickListener);
        videoPlayer.getYunBeisuIv().setVisibility(View.VISIBLE);
        videoPlayer.setWidthAndHeightProportion(16, 9);


        // Landscape hides the title bar and copies currentSeconds and timeParts into the player's
        // own ruler; portrait restores the title bar and syncs the page ruler. Each side also sets
        // its speed icon from playbackSpeed, and a speed with no case leaves the icon as it was.
        videoPlayer.setOnScreenOrientationListener(new OnScreenOrientationListener() {
            @Override
            public void orientation_landscape() {
                setTitleBarVisibility(View.GONE);
                videoPlayer.setMediaControllerVisible();
                videoPlayer.setCurrentTime(currentSeconds);
                videoPlayer.getRulerView().setCurrentTime(currentSeconds);
                videoPlayer.setRulerData(timeParts);
                switch (playbackSpeed) {
                    case 1:
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
                        break;
                    case 2:
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_2);
                        break;
                    case 4:
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_4);
                        break;
                    case 8:
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_8);
                        break;
                    case 16:
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_16);
                        break;
                    case 32:
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_32);
                        break;
                }
            }

            @Override
            public void orientation_portrait() {
                setTitleBarVisibility(View.VISIBLE);
                timeRuler.setCurrentTime(currentSeconds);
                videoPlayer.getRulerView().setCurrentTime(currentSeconds);
                captureFlag = true;
                switch (playbackSpeed) {
                    case 1:
                        cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_1);
                        break;
                    case 2:
                        cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_2);
                        break;
                    case 4:
                        cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_4);
                        break;
                    case 8:
                        cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_8);
                        break;
                    case 16:
                        cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_16);
                        break;
                    case 32:
                        cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_32);
                        break;
                }
            }
        });
    }

    /**
     * Restores full opacity and turns on controlsEnabled. The mute buttons are restored only at
     * speed 1, because at other speeds speedClickListener keeps them dimmed and toggleMute ignores
     * them.
     */
    private void enableControls() {
        controlsEnabled = true;
        cameraCaptureIv.setAlpha(1f);

        cameraVideoBofang.setAlpha(1f);
        cameraVideoFull.setAlpha(1f);
        cameraVideoBeisu.setAlpha(1f);
        videoPlayer.getYunPlayIv().setAlpha(1f);
        videoPlayer.getYunCaptureIv().setAlpha(1f);
        videoPlayer.getYunBeisuIv().setAlpha(1f);
        if (playbackSpeed == 1) {
            cameraVideoMute.setAlpha(1f);
            videoPlayer.getYunMuteIv().setAlpha(1f);

        }
    }

    /**
     * Dims every control, including mute, and closes any open speed popup.
     */
    private void disableControls() {
        controlsEnabled = false;
        cameraVideoBofang.setAlpha(0.5f);
        cameraCaptureIv.setAlpha(0.5f);

        cameraVideoMute.setAlpha(0.5f);
        cameraVideoFull.setAlpha(0.5f);
        cameraVideoBeisu.setAlpha(0.5f);

        videoPlayer.getYunMuteIv().setAlpha(0.5f);
        videoPlayer.getYunPlayIv().setAlpha(0.5f);
        videoPlayer.getYunCaptureIv().setAlpha(0.5f);
        videoPlayer.getYunBeisuIv().setAlpha(0.5f);

        dismissSpeedPopup();
    }

    private void initCalendar() {
        calendarPainter = new CustomPainter(this);
        cameraStorageCalendar.setCalendarPainter(calendarPainter);
        cameraStorageCalendar.setOnCalendarYearMonthChangedListener(new OnCalendarYearMonthChangedListener() {
            @Override
            public void onCalendarYearMonthChanged(int year, int month) {
                // The month header shows the year and month the calendar has paged to.
                mStorageCalendarMonth.setText(year + "年" + month + "月");
            }
        });

        cameraStorageCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarDateChanged(NDate date, boolean isClick) {
                // Only dates the user clicked reload anything; date changes the calendar makes
                // itself are ignored.
                if (isClick) {
                    disableControls();
                    if (vodPlayer != null) {
                        vodPlayer.stop();
                    }
                    segmentMarker = null;
                    timeParts.clear();
                    videoBeans.clear();
                    // The clicked date becomes the epoch milliseconds of its start of day in the
                    // device's default time zone.
                    selectedDay = date.localDate.toDateTimeAtStartOfDay(DateTimeZone.getDefault()).toInstant().getMillis();

                    // For today the rulers move to the current second of the day; for other days
                    // they go to 0, which makes segmentCallback jump to the first segment instead
                    // of the last.
                    if (Util.isToday(date.localDate)) {
                        currentSeconds = (int) ((System.currentTimeMillis()) / 1000 - DateUtils.getDayStartMillis(selectedDay) / 1000);
                        timeRuler.setCurrentTime(currentSeconds);
                        videoPlayer.getRulerView().setCurrentTime(currentSeconds);
                    } else {
                        timeRuler.setCurrentTime(0);
                        videoPlayer.getRulerView().setCurrentTime(0);
                    }
                    runWithToken(loadVideosTask);
                }
            }

            @Override
            public void onCalendarStateChanged(boolean isMonthSate) {
                // Month state shows the order layout and gives the painter one baseline mode; week
                // state hides the layout and uses the other.
                if (isMonthSate) {
                    mStorageCalendarOrderLayout.setVisibility(View.VISIBLE);
                    calendarPainter.setBaselineMode(101);

                } else {
                    mStorageCalendarOrderLayout.setVisibility(View.GONE);
                    calendarPainter.setBaselineMode(100);
                }
                cameraStorageCalendar.notifyCalendar();
            }
        });
    }

    private void initPlayer() {
        // The player reports through playerInfoListener and playerErrorListener, and starts at
        // volume 0 to match muted's initial true.
        vodPlayer = new QNVodPlayer(this);
        vodPlayer.initialize(this);
        vodPlayer.setMediaPlayerInfoListener(playerInfoListener);
        vodPlayer.setOnErrorListener(playerErrorListener);
        vodPlayer.setOnImageCapturedListener((QNOnImageCapturedListener) this);
        vodPlayer.setVolume(0);
    }

    private void openCameraMedia() {
        startActivity(new Intent(getBaseContext(), CameraMediaActivity.class));
    }

    /**
     * Works only with controls enabled, while playing and at speed 1. It switches the volume
     * between 0 and 50 and updates both mute icons to match muted.
     */
    private void toggleMute() {
        if (!controlsEnabled) {
            return;
        }
        if (!playing) {
            ToastUtil.show(getBaseContext(), "请播放视频后再试");
            return;
        }
        if (playbackSpeed != 1) { // 非正常速度不能打开声音
            return;
        }
        if (muted) { // 打开声音
            vodPlayer.setVolume(50);
            cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
            videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_bujingyin);

            muted = false;
        } else { // 关闭声音
            vodPlayer.setVolume(0);
            cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
            videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);

            muted = true;
        }
    }

    private void initTimeRuler() {

        // The ruler starts at the current time of day; for example, at 14:30:00 local time on the
        // selected day, currentSeconds is 52200.
        timeRuler = (TimeRuleView) findViewById(R.id.trv_time);
        // 获取当前系统时间
        currentSeconds = (int) ((System.currentTimeMillis()) / 1000 - DateUtils.getDayStartMillis(selectedDay) / 1000);
        // 设置当前系统时间
        timeRuler.setCurrentTime(currentSeconds);
        videoPlayer.getRulerView().setCurrentTime(currentSeconds);

        timeRuler.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int second) {
                currentSeconds = second;

                Integer index = -1; // -1: no segment ends after this time
                // Scanning from the end and overwriting leaves index at the lowest position whose
                // getEndTime() exceeds second.
                for (int i = timeParts.size() - 1; i >= 0; i--) {
                    TimeRuleView.TimePart tp = timeParts.get(i);
                    if (tp.getEndTime() > second) {
                        index = i;
                    }
                }

                LogUtil.d("here time", TimeRuleView.formatTimeHHmmss(second));
                LogUtil.d("here", "开始播放");
                // When no part ends after the dropped second, nothing is played.
                if (index != -1) {
                    LogUtil.d("here time", TimeRuleView.formatTimeHHmmss(second));

                    // dis is the gap in seconds between the dropped position, converted to epoch
                    // seconds, and getStartTimestamp() of the matched part. For example, second 3600 with day
                    // start D and getStartTimestamp() = D + 3580 gives 20. That is under the 30-second threshold,
                    // so playback seeks.
                    int dis = (int) ((second + DateUtils.getDayStartMillis(selectedDay) / 1000) - timeParts.get(index).getStartTimestamp());
                    // The seek runs when the drop lies within 30 seconds of the part's start or
                    // past its start time. For a part starting at 3600, a drop at 3500 gives dis
                    // -100 and no seek, while 3590 gives -10 and plays from 3590, because seekTask
                    // uses currentSeconds and not the part start.
                    if (30 > Math.abs(dis) || second > timeParts.get(index).getStartTime()) {
                        // Builds a new player if this activity no longer holds one, then stops the
                        // current stream before the new seek.
                        if (vodPlayer == null) {
                            initPlayer();
                        }
                        vodPlayer.stop();
                        selectedPartIndex = index;
                        runWithToken(seekTask);
                        mStorageThumbRv.scrollToPosition(selectedPartIndex);
                    }
                }
            }
        });
        timeRuler.setOnScrollListener(new TimeRuleView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX, int second) {
                Integer index = -1; // -1: no segment ends after this time
                for (int i = timeParts.size() - 1; i >= 0; i--) {
                    TimeRuleView.TimePart tp = timeParts.get(i);
                    if (tp.getEndTime() > second) {
                        index = i;
                    }
                }

                View child = mStorageThumbRv.getChildAt(0);
                // An empty list has no child to compare against, so nothing moves.
                if (child == null) {
                    return;
                }
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) (child.getLayoutParams());
                int itemViewAdapterPosition = layoutParams.getViewAdapterPosition();

                if (index == itemViewAdapterPosition) {
                    mStorageThumbRv.scrollBy(-scrollX, 0);
                } else {
                    mStorageThumbRv.scrollToPosition(index);
                }

            }
        });
        timeRuler.setOnTouchDownListener(new TimeRuleView.OnTouchDownListener() {
            @Override
            public void onTouchDown() {
                // Keeps the ruler from being moved by info 16 timestamps while a finger is on it.
                rulerTouching = true;
            }

            @Override
            public void onTouchUp() {
                rulerTouching = false;

            }
        });


    }

    /**
     * Callbacks from the landscape controls inside the player view. They repeat the portrait
     * buttons' checks and behaviour, and capture also sets captureFlag.
     */
    OnYunClickListener yunClickListener = new OnYunClickListener() {
        @Override
        public void capture() {
            if (!controlsEnabled) {
                return;
            }
            if (!playing) {
                ToastUtil.show(getBaseContext(), "请播放视频后再试");
                return;
            }
            if (!checkPermission(1)) {
                ToastUtil.show(getBaseContext(), "请允许应用相应权限");
                return;
            }
            SoundPoolUtil.getInstance(getBaseContext()).play();

            captureFlag = true;
            vodPlayer.captureImage();

            LogUtil.d("here", "拍照");
            scheduleCaptureHide();

        }

        @Override
        public void beisu() {
            if (!controlsEnabled) {
                return;
            }
            showSpeedPopup();

        }

        @Override
        public void jump() {
            openCameraMedia();

        }

        @Override
        public void mute() {
            toggleMute();

        }

        @Override
        public void luxiang() {

        }

        @Override
        public void play() {
            if (!controlsEnabled) {
                return;
            }
            togglePlay();

        }

        @Override
        public void ruler(int second) {
            currentSeconds = second;

            for (int i = 0; i < timeParts.size(); i++) {
                TimeRuleView.TimePart timePart = timeParts.get(i);
                if (timePart.getStartTime() <= second && timePart.getEndTime() > second) {
                    selectedPartIndex = i;
                    runWithToken(seekTask);
                    break;
                }
            }
            mStorageThumbRv.scrollToPosition(selectedPartIndex);

        }

        @Override
        public void selectVideo(int day) {

        }
    };
    private void seekTo(int seconds) {
        // Converts the day-relative second to epoch seconds and requests a window of 86399 seconds
        // from there. For example, with day start D and seconds 3600, the URL covers D+3600 to
        // D+89999.
        playbackStartSeconds = seconds + DateUtils.getDayStartMillis(selectedDay) / 1000;
        timeParts.get(timeParts.size() - 1).getEndTimestamp();
        // Speed 1 uses the normal playback URL; every faster speed uses the frame URL.
        if (playbackSpeed == 1) {
            playUrl = QNVodServerUtils.getInstance().getPlaybackUrl(deviceId, playbackStartSeconds,
                    playbackStartSeconds + 86399);
        } else {
            playUrl = QNVodServerUtils.getInstance().getFrameUrl(deviceId, playbackStartSeconds,
                    playbackStartSeconds + 86399);
        }
        StringUtils.substringAfter(playUrl, "speed");
        showProgressDialog(true);
        // The player speed is packed as the speed with 1 through CameraUtil.packInts. A
        // playbackSpeed with no case leaves the player's previous speed in place.
        switch (playbackSpeed) {
            case 32:
                vodPlayer.setSpeed(CameraUtil.packInts(32, 1));
                break;
            case 16:
                vodPlayer.setSpeed(CameraUtil.packInts(16, 1));
                break;
            case 8:
                vodPlayer.setSpeed(CameraUtil.packInts(8, 1));
                break;
            case 4:
                vodPlayer.setSpeed(CameraUtil.packInts(4, 1));
                break;
            case 1:
                vodPlayer.setSpeed(CameraUtil.packInts(1, 1));
                break;
        }

        // prepare leads to player info 2, which starts playback and fills the time labels; the
        // progress dialog stays until info 8 or an error.
        vodPlayer.prepare(playUrl);
        cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
        videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_zhanting);

        playing = true;
    }

    private void showSpeedPopup() {
        // A popup is built only when none is showing, so a second tap while it is open does
        // nothing.
        if (speedPopWindow == null) {
            View contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_speed_layout, null);
            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(getBaseContext());
            builder.setView(contentView)
                    .setFocusable(true).setOutsideTouchable(true).setClippingEnable(true)
                    .setAnimationStyle(R.style.popwin_anim_style)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (videoPlayer.isLandscape()) {
                                videoPlayer.setMediaControllerVisible();
                            }
                            speedPopWindow = null;
                        }
                    });
            int height = videoPlayer.getMeasuredHeight();
            // Landscape uses a full-height popup pinned to the top right and hides the media
            // controller until onDismiss restores it. Portrait drops down with a negative offset
            // equal to the player's height, so the popup lies over the video.
            if (videoPlayer.isLandscape()) {
                builder.size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                builder.size(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            }
            speedPopWindow = builder.create();
            if (videoPlayer.isLandscape()) {
                videoPlayer.setMediaControllerGone();
                speedPopWindow.showAtLocation(videoPlayer, Gravity.RIGHT | Gravity.TOP, 0, 0); // 全屏
                contentView.findViewById(R.id.pop_layout).setBackground(getResources().getDrawable(R.drawable.zhezhao_full));
            } else {
                speedPopWindow.showAsDropDown(videoPlayer, 0, -height, 5); // 不是全屏
                contentView.findViewById(R.id.pop_layout).setBackground(getResources().getDrawable(R.drawable.zhezhao));
            }

            // The entry for the current speed is drawn in the highlight colour and the rest in
            // white.
            switch (playbackSpeed) {
                case 1:
                    ((TextView) contentView.findViewById(R.id.tv_speed_1)).setTextColor(0xff5f84ee);
                    ((TextView) contentView.findViewById(R.id.tv_speed_4)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_8)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_16)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_32)).setTextColor(getResources().getColor(R.color.white));
                    break;
                case 4:
                    ((TextView) contentView.findViewById(R.id.tv_speed_1)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_4)).setTextColor(0xff5f84ee);
                    ((TextView) contentView.findViewById(R.id.tv_speed_8)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_16)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_32)).setTextColor(getResources().getColor(R.color.white));
                    break;
                case 8:
                    ((TextView) contentView.findViewById(R.id.tv_speed_1)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_4)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_8)).setTextColor(0xff5f84ee);
                    ((TextView) contentView.findViewById(R.id.tv_speed_16)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_32)).setTextColor(getResources().getColor(R.color.white));
                    break;
                case 16:
                    ((TextView) contentView.findViewById(R.id.tv_speed_1)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_4)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_8)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_16)).setTextColor(0xff5f84ee);
                    ((TextView) contentView.findViewById(R.id.tv_speed_32)).setTextColor(getResources().getColor(R.color.white));
                    break;
                case 32:
                    ((TextView) contentView.findViewById(R.id.tv_speed_1)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_4)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_8)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_16)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) contentView.findViewById(R.id.tv_speed_32)).setTextColor(0xff5f84ee);
                    break;
            }
            contentView.findViewById(R.id.tv_speed_1).setOnClickListener(speedClickListener);
            contentView.findViewById(R.id.tv_speed_4).setOnClickListener(speedClickListener);
            contentView.findViewById(R.id.tv_speed_8).setOnClickListener(speedClickListener);
            contentView.findViewById(R.id.tv_speed_16).setOnClickListener(speedClickListener);
            contentView.findViewById(R.id.tv_speed_32).setOnClickListener(speedClickListener);
        }
    }

    View.OnClickListener speedClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_speed_32:
                    cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_32);
                    videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_32);

                    playbackSpeed = 32;
                    playUrl = QNVodServerUtils.getInstance().getFrameUrl(deviceId, playbackStartSeconds, playbackStartSeconds + 86399);
                    vodPlayer.setSpeed(CameraUtil.packInts(32, 1));
                    speedTag = StringUtils.substringAfter(playUrl, "speed");
                    break;
                case R.id.tv_speed_16:
                    cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_16);
                    videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_16);

                    playbackSpeed = 16;
                    playUrl = QNVodServerUtils.getInstance().getFrameUrl(deviceId, playbackStartSeconds, playbackStartSeconds + 86399);
                    vodPlayer.setSpeed(CameraUtil.packInts(16, 1));
                    speedTag = StringUtils.substringAfter(playUrl, "speed");
                    break;
                case R.id.tv_speed_8:
                    cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_8);
                    videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_8);

                    playbackSpeed = 8;
                    playUrl = QNVodServerUtils.getInstance().getFrameUrl(deviceId, playbackStartSeconds, playbackStartSeconds + 86399);
                    vodPlayer.setSpeed(CameraUtil.packInts(8, 1));
                    speedTag = StringUtils.substringAfter(playUrl, "speed");
                    break;
                case R.id.tv_speed_4:
                    cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_4);
                    videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_4);

                    playbackSpeed = 4;
                    playUrl = QNVodServerUtils.getInstance().getFrameUrl(deviceId, playbackStartSeconds, playbackStartSeconds + 86399);
                    vodPlayer.setSpeed(CameraUtil.packInts(4, 1));
                    break;
                case R.id.tv_speed_1:
                    cameraVideoBeisu.setBackgroundResource(R.drawable.icon_beisu_1);
                    videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
                    playbackSpeed = 1;
                    playUrl = QNVodServerUtils.getInstance().getPlaybackUrl(deviceId, playbackStartSeconds, playbackStartSeconds + 86399);
                    vodPlayer.setSpeed(CameraUtil.packInts(1, 1));
                    break;
            }
            // The current stream is stopped before the new URL is prepared.
            if (vodPlayer != null) {
                vodPlayer.stop();

                // Faster speeds force volume 0 and dim the mute controls but leave muted
                // unchanged, so going back to speed 1 restores the user's last sound choice.
                if (playbackSpeed != 1) {
                    vodPlayer.setVolume(0);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                    videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);

                    cameraVideoMute.setAlpha(0.5f);
                    videoPlayer.getYunMuteIv().setAlpha(0.5f);
                } else {
                    if (muted) {
                        vodPlayer.setVolume(0);
                        cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                        videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
                        muted = true;
                    } else {
                        vodPlayer.setVolume(50);
                        cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                        videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_bujingyin);
                        muted = false;
                    }

                    cameraVideoMute.setAlpha(1f);
                    videoPlayer.getYunMuteIv().setAlpha(1f);

                }
            }
            // The new URL is prepared under a progress dialog, and the popup is closed after the
            // switch.
            showProgressDialog(true);
            vodPlayer.prepare(playUrl);
            LogUtil.d("here", playUrl);
            dismissSpeedPopup();
        }
    };

    private void releaseAndFinish() {
        // Queued handler work is dropped and the player view released first. The player is then
        // stopped and released on the single-pool thread, which also calls finish, while a
        // progress dialog covers the wait.
        handler.removeCallbacksAndMessages(null);
        videoPlayer.release();
        if (vodPlayer != null) {
            showProgressDialog();
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    vodPlayer.stop();
                    vodPlayer.release();
                    vodPlayer = null;
                    finish();
                }
            }));
        } else {
            finish();
        }
    }

    private QNMediaPlayerInfoListener playerInfoListener = new QNMediaPlayerInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Callbacks that arrive while the activity is finishing are ignored.
            if (StorageVideoActivity.this.isFinishing()) {
                return;
            }
            switch (what) {
                case 3:
                case 4:
                case 5:
                    break;
                // Info 2 starts the prepared stream, fills the start and end labels and the stored
                // duration, and keeps the screen on while it plays.
                case 2:
                    vodPlayer.start();
                    assistantTimeStart.setText("00:00");
                    assistantTimeEnd.setText(formatDuration(vodPlayer.getDuration()));
                    durationSeconds = vodPlayer.getDuration();

                    cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                    videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_zhanting);

                    playing = true;
                    resumeMode = false;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                // Info 11 turns the controls off, and info 8 turns them back on, hides the hint
                // text and closes the progress dialog.
                case 11:
                    disableControls();
                    break;
                case 8:
                    enableControls();
                    camVideoNullTv.setVisibility(View.GONE);
                    cancelProgressDialog();

                    cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                    videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_zhanting);

                    playing = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onInfo(int what, int extra, Object object) {
            switch (what) {
                // Info 16 carries a millisecond timestamp. Its seconds value becomes
                // playbackStartSeconds, and the day-relative second moves both rulers on the UI
                // thread unless the user is touching one; for example, ts = (D + 3600) * 1000 puts
                // the rulers at 3600.
                case 16:
                    final long ts = (long) object;
                    playbackStartSeconds = ts / 1000;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("ttttt", "ts " + ts);
                            if (!rulerTouching) {
                                timeRuler.setCurrentTime((int) (ts / 1000 - DateUtils.getDayStartMillis(selectedDay) / 1000));
                                videoPlayer.getRulerView().setCurrentTime((int) (ts / 1000 - DateUtils.getDayStartMillis(selectedDay) / 1000));

                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    private QNOnErrorListener playerErrorListener = new QNOnErrorListener() {
        // Any error closes the progress dialog; the two listed codes are silent and every other
        // code shows a load-failure toast.
        @Override
        public void onError(int errorCode, String msg) {
            LogUtil.d("here", "errorCode = " + errorCode);
            if (StorageVideoActivity.this.isFinishing()) {
                return;
            }
            cancelProgressDialog();
            switch (errorCode) {
                case 285212752:
                case 285212753:
                    break;
                default:
                    ToastUtil.show(getBaseContext(), "视频加载失败");
            }
        }
    };


    /**
     * Formats a millisecond duration, showing hours only when there is at least one, and clamps
     * negative values to 0. For example, 125000 gives "02:05" and 3725000 gives "01:02:05".
     */
    private String formatDuration(long duration) {
        if (duration < 0) {
            duration = 0;
        }
        int seconds = (int) (duration / 1000);
        int second = seconds % 60;
        int min = seconds / 60 % 60;
        int hour = seconds / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, min, second).toString();
        }
        return String.format(Locale.US, "%02d:%02d", min, second).toString();
    }

    private QNVodServerUtils.RequestCallback segmentCallback = new QNVodServerUtils.RequestCallback() {

        @Override
        public void onFailure(Exception ex) {
            cancelProgressDialog();
        }

        @Override
        public void onError(int statusCode, String responseString) {
            cancelProgressDialog();
            ToastUtil.show(getBaseContext(), responseString);
        }

        @Override
        public void onSuccess(String data) {
            if (StorageVideoActivity.this.isFinishing()) {
                return;
            }
            Gson gson = new Gson();
            SegmentResult segmentResult = gson.fromJson(data, SegmentResult.class);

            if (segmentMarker == null) {
                timeParts.clear();
                videoBeans.clear();
            }
            segmentMarker = segmentResult.getMarker();
            List<AssistantVideoBean> bs = new ArrayList<>();

            // Item from and to values are epoch seconds; each becomes a part with day-relative
            // bounds, so from D+3600 to D+3660 gives 3600 to 3660 on the ruler.
            for (int i = 0; i < segmentResult.getItems().size(); i++) {
                long s = segmentResult.getItems().get(i).getFrom();
                long e = segmentResult.getItems().get(i).getTo();

                long dayStartTime = DateUtils.getDayStartMillis(selectedDay) / 1000;

                LogUtil.d("here", "s " + s + " e " + e + "\n");


                TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                timePart.setStartTime((int) (s - dayStartTime));
                timePart.setEndTime((int) (e - dayStartTime));
                timePart.setStartTimestamp(s);
                timePart.setEndTimestamp(e);
                timeParts.add(timePart);
                LogUtil.d("here start", s + "");


                // Each thumbnail shows fixed text, its start time as HH:mm:ss and the frame image
                // from the segment item.
                AssistantVideoBean assistantVideoBean = new AssistantVideoBean();
                assistantVideoBean.setContent("监控区域有异常");
                assistantVideoBean.setTime(formatClock(s));
                assistantVideoBean.setStartTime(s);
                assistantVideoBean.setEndTime(e);
                assistantVideoBean.setType("cloud");
                assistantVideoBean.setImg(segmentResult.getItems().get(i).getFrame());
                bs.add(assistantVideoBean);
            }
            // Parts are re-sorted after every page so their order matches the beans sorted in
            // addVideoBeans.
            Collections.sort(timeParts, new Comparator<TimeRuleView.TimePart>() {
                @Override
                public int compare(TimeRuleView.TimePart t1, TimeRuleView.TimePart t2) {
                    return t1.getStartTime() - t2.getStartTime();
                }
            });


            addVideoBeans(bs);
            thumbAdapter.notifyDataSetChanged();


            // Segments come in pages of up to 1000, the limit passed in loadVideosTask. When this
            // page holds 1000 parts and a marker came back, another request goes out with the stored
            // marker. The ruler, empty state and progress dialog are then left for the final
            // response.
            if (segmentResult.getItems().size() == 1000 && !StringUtil.isEmpty(segmentMarker)) {
                runWithToken(loadVideosTask);
            } else {
                // Only the final page hands the parts to the ruler and sets the empty or ready
                // text.
                timeRuler.setTimePartList(timeParts);
                if (firstLoad) {
                    firstLoad = false;
                }
                if (videoBeans.size() == 0) {
                    cameraHisNullLl.setVisibility(View.VISIBLE);
                    camVideoNullTv.setVisibility(View.VISIBLE);
                    camVideoNullTv.setText("当天无存储视频");
                } else {
                    // A ruler at 0, which is how other days are set, moves to the first segment;
                    // any other position, such as today's current time, moves to the start of the
                    // last segment.
                    if (timeRuler.getCurrentTime() == 0) {
                        mStorageThumbRv.scrollToPosition(0);
                        currentSeconds = timeParts.get(0).getStartTime();
                        timeRuler.setCurrentTime(currentSeconds);
                        videoPlayer.getRulerView().setCurrentTime(currentSeconds);

                    } else {
                        currentSeconds = timeParts.get(timeParts.size() - 1).getStartTime();
                        timeRuler.setCurrentTime(currentSeconds);
                        videoPlayer.getRulerView().setCurrentTime(currentSeconds);
                        mStorageThumbRv.scrollToPosition(videoBeans.size() - 1);
                    }
                    cameraHisNullLl.setVisibility(View.GONE);
                    camVideoNullTv.setVisibility(View.VISIBLE);
                    camVideoNullTv.setText("选择视频播放吧~");
                }
                // The progress dialog is closed only after the last page has been handled.
                cancelProgressDialog();

            }


        }
    };


    /**
     * Adds a page of beans and re-sorts the whole list by start time so positions line up with
     * timeParts.
     */
    public synchronized void addVideoBeans(List<AssistantVideoBean> bs) {
        videoBeans.addAll(bs);

        Collections.sort(videoBeans, new Comparator<AssistantVideoBean>() {
            @Override
            public int compare(AssistantVideoBean o1, AssistantVideoBean o2) {
                return (int) (o1.getStartTime() - o2.getStartTime());
            }
        });
    }


    /**
     * Formats epoch seconds as a 24-hour HH:mm:ss clock in the device's default zone.
     */
    private String formatClock(long from) {
        Date date = new Date(from * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        return sdf.format(date);
    }


    /**
     * After a reconnect, deviceId is read again and the pending task goes back through
     * runWithToken, which checks the stored expiry once more. A failure shows a toast and the
     * pending task does not run.
     */
    BaseCallBack tokenCallback = new BaseCallBack() {
        @Override
        public void onSuccess(Object obj) {
            deviceId = cameraManager.getAccessToken2();
            runWithToken(pendingTask);
        }

        @Override
        public void onFailure(int i, IOException e) {
            ToastUtil.show(getBaseContext(), "网络请求失败，请重试");
        }

    };
    /**
     * A single slot: a second runWithToken call before tokenCallback fires replaces the earlier
     * task.
     */
    private Runnable pendingTask;
    private String speedTag;
    private String playUrl;

    /**
     * Runs the task at once while the current time is before the stored token time; otherwise it
     * stores the task in pendingTask and reconnects, and tokenCallback runs it after a success.
     */
    public synchronized void runWithToken(Runnable task) {
        Long tokentime = SharedPreferenceUtil.getLong(getBaseContext(), "tokentime" + cameraManager.getCameraId(), 0L);

        if (System.currentTimeMillis() < tokentime) {
            task.run();
        } else {
            pendingTask = task;
            cameraManager.connectDevice(tokenCallback);
        }
    }

    /**
     * Requests the selected day's segments from day start to day end in seconds, starting at
     * segmentMarker with a limit of 1000, and sends the response to segmentCallback.
     */
    private Runnable loadVideosTask = new Runnable() {
        @Override
        public void run() {
            showProgressDialog(true);
            QNVodServerUtils.getInstance().getSegments(deviceId, DateUtils.getDayStartMillis(selectedDay) / 1000, DateUtils.getDayEndMillis(selectedDay) / 1000, segmentMarker, 1000, true, segmentCallback);
        }
    };
    /**
     * Reads currentSeconds when it runs, so a run delayed by a token refresh seeks to the latest
     * selected second.
     */
    private Runnable seekTask = new Runnable() {
        @Override
        public void run() {
            seekTo(currentSeconds);
        }
    };

    /**
     * Before Android M the permission counts as granted; otherwise PermissionChecker decides using
     * the given request code. A denial shows a toast here as well as the caller's own toast.
     */
    private boolean checkPermission(int requestCode) {
        boolean state;
        PermissionChecker permissionChecker = new PermissionChecker(this, requestCode);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            state = permissionChecker.checkPermissions();
        } else {
            state = true;
        }
        if (!state) {
            ToastUtils.showToast(this, "请允许应用相应权限");
        }
        return state;
    }

    /**
     * Nulls the field after dismissing so showSpeedPopup will build a new popup next time.
     */
    private void dismissSpeedPopup() {
        if (speedPopWindow != null) {
            speedPopWindow.dismiss();
            speedPopWindow = null;
        }
    }
}
