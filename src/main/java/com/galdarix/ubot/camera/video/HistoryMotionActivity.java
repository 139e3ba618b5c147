/*
 * Plays back motion-event clips stored on a camera for one calendar day. On the first start, and
 * on each clicked calendar date, an event list is requested from QNCamPlayer on the single
 * background pool. The batched replies become AssistantVideoBean rows sorted newest first.
 * Clicking a row runs playClip, which sends play-record commands whose replies arrive in
 * onPlayRecordCmdResult and chain further commands. onInfo status codes drive the controls,
 * placeholders and screen-on flag, while isPlaying, controlsEnabled, speedCommand, startTime and
 * recordTimeBytes are shared between the button handlers, the pool tasks and the callbacks.
 */
package com.galdarix.ubot.camera.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraMediaActivity;
import com.galdarix.ubot.camera.adapter.CameraStorageAdapter;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;
import com.galdarix.ubot.camera.listener.HistoryOOMListener;
import com.galdarix.ubot.camera.p2p.QNCamCommandResultListener;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeHour;
import com.galdarix.ubot.camera.storage.CustomPainter;
import com.galdarix.ubot.camera.util.CameraUtil;
import com.galdarix.ubot.camera.util.PermissionChecker;
import com.galdarix.ubot.camera.util.SoundPoolUtil;
import com.galdarix.ubot.camera.util.ToastUtils;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.CustomPopWindow;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;
import com.maning.mnvideoplayerlibrary.listener.OnScreenOrientationListener;
import com.maning.mnvideoplayerlibrary.listener.OnYunClickListener;
import com.maning.mnvideoplayerlibrary.player.HistoryVideoPlayer;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarYearMonthChangedListener;
import com.qiniu.droid.camplayer.QNMediaPlayerInfoListener;
import com.qiniu.droid.camplayer.QNOnErrorListener;
import com.qiniu.droid.camplayer.QNOnImageCapturedListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered with CameraManager for five callback kinds from onStart until onStop. Of the
 * QNCamCommandResultListener methods, only the event-list and play-record results do any work
 * here; the rest are empty.
 */
public class HistoryMotionActivity extends TitleBarActivity implements TextureView.SurfaceTextureListener, QNMediaPlayerInfoListener, QNOnErrorListener, QNCamCommandResultListener, QNOnImageCapturedListener, HistoryOOMListener {
    @BindView(R.id.camera_his_time_luxiang)
    TextView cameraHisTimeLuxiang;
    @BindView(R.id.camera_his_time_layout)
    LinearLayout cameraHisTimeLayout;
    @BindView(R.id.camera_history_beisu)
    Button cameraHistorySpeed;
    @BindView(R.id.assistant_video_time)
    TextView assistantVideoTime;
    @BindView(R.id.camera_video_bofang)
    Button cameraVideoBofang;
    @BindView(R.id.assistant_video_next)
    ImageView assistantVideoNext;
    @BindView(R.id.camera_history_calendar)
    Miui10Calendar cameraHistoryCalendar;
    @BindView(R.id.camera_history_list)
    RecyclerView cameraHisRv;
    @BindView(R.id.camera_video_photo)
    Button cameraVideoPhoto;
    @BindView(R.id.camera_video_mute)
    Button cameraVideoMute;
    @BindView(R.id.camera_video_full)
    Button cameraVideoFull;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.history_calendar_month)
    TextView mHistoryCalendarMonth;
    @BindView(R.id.history_calendar_order_layout)
    RelativeLayout mHistoryCalendarOrderLayout;

    @BindView(R.id.storage_videoplayer)
    HistoryVideoPlayer videoPlayer;
    @BindView(R.id.cam_video_null_tv)
    TextView camVideoNullTv;
    @BindView(R.id.camera_loading_iv)
    ImageView cameraLoadingIv;
    @BindView(R.id.camera_loading_ll)
    LinearLayout cameraLoadingLl;
    @BindView(R.id.camera_his_null_ll)
    LinearLayout cameraHisNullLl;
    @BindView(R.id.camera_his_default)
    ImageView cameraHisDefault;
    /**
     * Portrait preview of the last snapshot, looked up by id in onCreate rather than bound.
     * Tapping it opens CameraMediaActivity through the camera_his_image case, and
     * scheduleCaptureHide hides it again.
     */
    ImageView captureImageView;
    /**
     * Set by the first playClip and never cleared here. Once it is true, switching clips and
     * exiting both send command 1 first and wait for its reply instead of acting directly.
     */
    private boolean playbackStarted;
    /**
     * Gate checked by the speed, play, full-screen, mute and snapshot handlers. It is true only
     * from onInfo code 8 until the next disableControls call.
     */
    private boolean controlsEnabled;
    private CameraManager cameraManager;
    private CustomPainter calendarPainter;
    private Surface videoSurface;
    /**
     * Holds every event batch received for the current day. A calendar click clears it before the
     * new query.
     */
    private List<QNSAvEvent> eventList = new ArrayList<>();
    private CameraStorageAdapter storageAdapter;
    Timer captureHideTimer;
    /**
     * Popup currently shown, or null. dismissPopWindow and the dismiss listener both reset it to
     * null, so a second dismissal is skipped.
     */
    CustomPopWindow popWindow;
    /**
     * Start time sent with play-record commands. It starts from the startTime intent extra and is
     * replaced by each clicked bean's start time.
     */
    private int startTime = 0;
    /**
     * Tracks whether the user has playback running. onInfo code 8 and togglePlay set it, and
     * onPause and a low-memory reply clear it. The mute, snapshot and full-screen handlers refuse
     * to act while it is false.
     */
    private Boolean isPlaying = false;
    private long selectedTime = 0;
    /**
     * Day buffer passed with every play-record command. It comes from the recordTime extra and
     * later from each clicked bean, and togglePlay does nothing while it is null.
     */
    private byte[] recordTimeBytes;
    /**
     * Selects the preview that onImageCaptured fills and scheduleCaptureHide hides. True means the
     * portrait captureImageView, false means the player's full-screen picture view. Each snapshot
     * button sets it before calling takeSnapshot.
     */
    private Boolean isPortrait = true;
    /**
     * Starts true, so playback begins muted. onStart and playClip push this value to the player,
     * and the mute handlers flip it.
     */
    private Boolean muted = true;
    private ArrayList<AssistantVideoBean> videoBeans = new ArrayList<>();
    private Boolean firstLoad = true;
    Timer recordTimer;
    /**
     * Reset to 0 when the landscape record control stops a recording.
     */
    private int recordDuration;
    /**
     * Path of the last local recording. It stays empty until a recording starts, which makes
     * scanRecordedFile a no-op before then.
     */
    private String recordFilePath = "";

    private boolean bufferPaused = false;//是否因缓冲过多而暂停/

    /**
     * Multiplier shown on the speed icons. toggleSpeed only produces 1 or 4. The orientation
     * listeners map 0 and 1 to the 1x icon, and 4, 8 and 16 to their own icons.
     */
    private int playSpeed = 1;
    /**
     * Mode argument sent with command 16. toggleSpeed sets it to 2 for 1x and 3 for 4x, and a
     * command 1 reply resets it to 2 unless multi-speed drag is configured as 1.
     */
    private int speedMode = 2;//设置倍速模式命令
    /**
     * Value passed to setPlaySpeed, built with CameraUtil.packInts: (1, 1) for normal speed and
     * (4, 1) for 4x. onInfo code 2 reapplies it before restarting playback, so the chosen speed
     * survives a restart.
     */
    private int speedCommand = 0;
    /**
     * Lets onStart request the event list only once. Later restarts keep the rows already loaded.
     */
    private boolean initialQueryPending = true;

    /**
     * Low-memory callback: stops local playback, then sends command 1 with the current start time
     * on the pool. When that reply arrives, the command 1 branch of onPlayRecordCmdResult checks
     * cameraManager.isMemoryLow and resets the play state instead of requesting the clip again.
     */
    @Override
    public void lowMemory() {
        QNCamPlayer.getInstance().stopPlayback();
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    QNCamPlayer.getInstance().sendPlayRecordCmd(1, 0, recordTimeBytes, startTime);

                } catch (Exception e) {
                    // A failing command call is only logged, so the activity keeps its current
                    // state.
                    LogUtil.e(e.toString());

                }
            }
        }));
    }

    /**
     * In portrait, Back leaves through exitPlayback, which may wait for a command 1 reply. In any
     * other requested orientation it only returns the player to portrait.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            exitPlayback();
        } else {
            videoPlayer.setProtrait();
        }
    }

    private void onResumeHook() {

    }


    /**
     * Single ButterKnife handler for the bound buttons. Speed, play, full-screen, mute and
     * snapshot return early while controlsEnabled is false. Recording and the snapshot thumbnail
     * work whether or not a clip is playing.
     */
    @OnClick({R.id.camera_video, R.id.camera_his_time_layout, R.id.camera_video_bofang, R.id.camera_video_photo, R.id.camera_his_image, R.id.camera_video_mute, R.id.camera_video_full, R.id.camera_history_beisu, R.id.tv_speed_eighth, R.id.tv_speed_4, R.id.tv_speed_8})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.camera_his_image:
                openCameraMedia();

                break;
            // Tapping the recording timer stops the local recording, cancels its timer and
            // publishes the file, like a second press of the record button.
            case R.id.camera_his_time_layout:
                if (recordTimer != null) {
                    recordTimer.cancel();
                }
                QNCamPlayer.getInstance().stopRecord();
                scanRecordedFile();
                cameraHisTimeLayout.setVisibility(View.GONE);

                break;
            case R.id.camera_history_beisu:
                if (!controlsEnabled) {
                    return;
                }

                toggleSpeed();

                break;
            case R.id.camera_video:
                if (checkPermission(2)) {
                    // The timer layout's visibility doubles as the recording flag. GONE means
                    // idle, so this press starts a new file; otherwise it stops the current one.
                    if (cameraHisTimeLayout.getVisibility() == View.GONE) {
                        prepareRecording();
                        File dir = new File(CameraUtil.cameraDir);
                        // The directory is created on demand so startRecord gets an existing
                        // parent folder.
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The file name is the current time string plus .mp4 under
                        // CameraUtil.cameraDir. scanRecordedFile later hands this same path to the
                        // media scanner.
                        recordFilePath = CameraUtil.cameraDir + DateUtils.getCurrentTimeString() + ".mp4";
                        LogUtil.i("here", "mp4" + recordFilePath);
                        QNCamPlayer.getInstance().startRecord(recordFilePath);
                        cameraHisTimeLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (recordTimer != null) {
                            recordTimer.cancel();
                        }
                        QNCamPlayer.getInstance().stopRecord();
                        scanRecordedFile();
                        cameraHisTimeLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(getBaseContext(), "没有获取相应权限");
                }

                break;

            case R.id.camera_video_bofang:
                if (!controlsEnabled) {
                    return;
                }

                togglePlay();

                break;
            case R.id.camera_video_full:
                if (!controlsEnabled) {
                    return;
                }

                // Full screen needs active playback. The portrait snapshot preview is hidden
                // first, because landscape captures use the player's own preview view.
                if (!isPlaying) {
                    ToastUtil.show(getBaseContext(), "请播放视频后再试");

                    return;
                }

                captureImageView.setVisibility(View.GONE);

                videoPlayer.setOrientationLandscape(1002);

                break;
            case R.id.camera_video_mute:
                if (!controlsEnabled) {
                    return;
                }

                if (!isPlaying) {
                    ToastUtil.show(getBaseContext(), "请播放视频后再试");

                    return;
                }

                // muteAudio receives the opposite of muted and the flag flips afterwards. The
                // portrait button and the landscape icon are both updated so they stay in step.
                if (muted) {
                    QNCamPlayer.getInstance().muteAudio(false);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                    videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_bujingyin);
                } else {
                    QNCamPlayer.getInstance().muteAudio(true);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                    videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
                }
                muted = !muted;

                break;
            case R.id.camera_video_photo:
                if (!controlsEnabled) {
                    return;
                }

                if (!isPlaying) {
                    ToastUtil.show(getBaseContext(), "请播放视频后再试");

                    return;
                }

                if (!checkPermission(1)) {
                    ToastUtil.show(getBaseContext(), "请允许应用相应权限");

                    return;
                }

                // Marks this capture as portrait so onImageCaptured shows the bitmap in
                // captureImageView. The shutter sound plays before takeSnapshot. The 5000 ms hide
                // timer starts from this click, not from when the bitmap arrives.
                isPortrait = true;
                SoundPoolUtil.getInstance(getBaseContext()).play();
                //capture current screen
                QNCamPlayer.getInstance().takeSnapshot();
                scheduleCaptureHide();

                break;

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_his_motion);
        ButterKnife.bind(this);
        String mac = getIntent().getStringExtra("mac"); //暂无用
        recordTimeBytes = getIntent().getByteArrayExtra("recordTime");
        startTime = getIntent().getIntExtra("startTime", 0);
        cameraManager = CameraManager.getInstance();

        setTitleLayoutGone();
        setTitleBarCenter("报警事件");
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPlayback();
            }
        });


        assistantVideoTime.setText(com.galdarix.ubot.camera.util.DateUtils.getCurrentDate());

        // initCalendar replaces this value with the selectDay extra, so the first event query uses
        // that day.
        selectedTime = System.currentTimeMillis();
        System.currentTimeMillis();
        // Normal 1x speed. initPlayer passes this value to setPlaySpeed, so it has to be assigned
        // before initPlayer runs.
        speedCommand = CameraUtil.packInts(1, 1);//常规模式，1倍速度

        captureImageView = (ImageView) findViewById(R.id.camera_his_image);
        // initPlayer reads cameraManager's config and speedCommand, both assigned above.
        // initCalendar also needs storageAdapter, but only later, inside its date-click listener.
        initPlayer();
        initCalendar();


        cameraHisRv.setItemViewCacheSize(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cameraHisRv.setLayoutManager(linearLayoutManager);
        // The adapter is built over videoBeans, which addAndSortBeans fills and then notifies.
        storageAdapter = new CameraStorageAdapter(this, videoBeans);
        cameraHisRv.setAdapter(storageAdapter);

        storageAdapter.setOnItemClickListener(new CameraStorageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AssistantVideoBean assistantVideoBean) {
                // The bean is read from videoBeans by position and passed to playClip, which loads
                // its day buffer and start time.
                AssistantVideoBean bean = videoBeans.get(position);
                playClip(bean);
            }
        });

        LogUtil.i("here", "获取sensitive");
        // Closed by cancelProgressDialog when onEventListResult receives the batch marked isLast.
        showProgressDialog(true);
    }



    @Override
    protected void onDestroy() {
        // Only the progress dialog is closed here; the CameraManager listeners were already
        // removed in onStop.
        super.onDestroy();

        cancelProgressDialog();
    }

    @Override
    public void onError(int what, String info) {
        LogUtil.i("here", "code " + what + "msg " + info);


    }

    /**
     * Event lists can arrive in several batches. Each batch is appended to eventList, and beans
     * are rebuilt from the whole accumulated list only on the batch marked isLast. videoBeans is
     * cleared on every batch, so the list stays empty until the last batch. eventList is cleared
     * before another day is queried, so batches from different days do not mix.
     */
    @Override
    public void onEventListResult(final List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, final boolean isLast) {
        // Once finishing, a late batch posts no UI work at all.
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoBeans.clear();
                eventList.addAll(events);

                if (isLast) {
                    cancelProgressDialog();

                    // Logs only this batch's size, not the accumulated total.
                    LogUtil.i("here size", "" + events.size());
                    List<AssistantVideoBean> list = new ArrayList<>();
                    // Beans are built from the whole of eventList. For example, batches of 10 and
                    // 3 events give 13 beans when the second, last batch arrives.
                    for (int i = 0; i < eventList.size(); i++) {
                        AssistantVideoBean beans = new AssistantVideoBean(eventList.get(i));
                        list.add(beans);
                    }

                    addAndSortBeans(list);
                    if (firstLoad) {

                        firstLoad = false;
                    }
                    // The empty-state texts match the ones onStart shows for the same row count.
                    if (videoBeans.size() != 0) {
                        cameraHisNullLl.setVisibility(View.GONE);
                        camVideoNullTv.setVisibility(View.VISIBLE);
                        camVideoNullTv.setText("选择视频播放吧~");

                    } else {
                        cameraHisNullLl.setVisibility(View.VISIBLE);
                        camVideoNullTv.setVisibility(View.VISIBLE);
                        camVideoNullTv.setText("当天无存储视频");

                    }
                }
            }
        });
    }

    @Override
    public void onImageCaptured(final Bitmap bm) {
        LogUtil.i("here", "拍照l");

        if (!captureBlocked) {
            CameraUtil.saveBitmap(this, bm, DateUtils.getCurrentTimeString());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isPortrait) {
                        captureImageView.setImageBitmap(bm);
                        captureImageView.setVisibility(View.VISIBLE);

                    } else {
                        videoPlayer.getYunCapturePicIv().setImageBitmap(bm);
                        videoPlayer.getYunCapturePicIv().setVisibility(View.VISIBLE);

                    }
                }
            });
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (isFinishing()) {
            return;
        }
        LogUtil.i("here", "what " + what);

        switch (what) {
            case 12:
                LogUtil.v("here", "play complete!!!");

                // After code 12 the controls stay disabled until another clip reaches code 8, and
                // the screen may turn off again.
                QNCamPlayer.getInstance().stopPlayback();
                disableControls();

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                break;
            case 6:
                // Code 6 hides both placeholders, the portrait one and the full-screen one.
                cameraHisDefault.setVisibility(View.GONE);
                videoPlayer.getFull_camera_his_default().setVisibility(View.GONE);
                break;
            case 8:
                camVideoNullTv.setVisibility(View.GONE);
                // The loading image's drawable must be Animatable, or the cast throws
                // ClassCastException. playClip starts the same animation that is stopped here.
                Drawable drawable = cameraLoadingIv.getDrawable();
                ((Animatable) drawable).stop();
                cameraLoadingLl.setVisibility(View.GONE);
                enableControls();
                cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_zhanting);

                isPlaying = true;
                // Auto-start is disabled while playing. togglePlay's pause branch and onPause set
                // it back to false.
                QNCamPlayer.getInstance().setAutoStartDisabled(true);
                llControl.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                break;

            case 9:
                LogUtil.v("here", "video bitrate = " + extra);

                break;

            case 10:
                LogUtil.v("here", "audio bitrate = " + extra);

                break;
            case 2:
                // Resumes only when the user had playback running. speedCommand is reapplied
                // first, so a chosen 4x speed survives the restart.
                if (isPlaying) {
                    LogUtil.d("HistoryMotionActivity", "set last spped 0x" + Integer.toHexString(speedCommand) + " and start");
                    QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
                    QNCamPlayer.getInstance().startPlayback();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        QNCamPlayer.getInstance().setSurface(null);
        QNCamPlayer.getInstance().stopPlayback();
        // Which placeholder is shown depends on videoPlayer.isLandscape().
        if (videoPlayer.isLandscape()) {
            videoPlayer.getFull_camera_his_default().setVisibility(View.VISIBLE);

        } else {
            cameraHisDefault.setVisibility(View.VISIBLE);

        }
        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
        videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_his_bofang);
        QNCamPlayer.getInstance().setAutoStartDisabled(false);
        isPlaying = false;
        // Stopping the recording is wrapped so that an exception there does not skip the
        // TextureView and screen-on steps below.
        try {
            if (recordTimer != null) {
                recordTimer.cancel();
            }
            QNCamPlayer.getInstance().stopRecord();
            scanRecordedFile();
            cameraHisTimeLayout.setVisibility(View.GONE);
        } catch (Exception e) {

        }

        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.resetMatrix();
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Retry counter for a failed command 16 reply. The check retryCount < 2 allows two retries:
     * the first failure retries with 0 and moves to 1, the second retries with 1 and moves to 2,
     * and the third gives up and resets to 0. The increment runs on the pool after a one-second
     * sleep.
     */
    private int retryCount;
    /**
     * Start time of the clip being replaced, copied in playClip before startTime changes. It is
     * sent with command 1 when switching clips and when recovering from a failed command 16.
     */
    Integer previousStartTime;

    @Override
    public void onPlayRecordCmdResult(final int command, final int result) {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("TTTTT", "onPlayRecordCmdResult =" + command + ",code = " + result);
                if (8 == command && result == 0) {
                    QNCamPlayer.getInstance().startPlayback();
                }
                if (1 == command) {
                    // Unless multi-speed drag is configured as 1, each command 1 reply resets
                    // speed to 1x: icons, playSpeed, speedMode 2 and speedCommand. The next clip
                    // therefore starts at normal speed.
                    if (cameraManager.getConfig().getIsMutiSpeedDrag() != 1) {
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
                        playSpeed = 1;
                        speedMode = 2;
                        speedCommand = CameraUtil.packInts(1, 1);
                        QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
                    }

                    // The order of checks sets priority: an exit request wins over low memory, low
                    // memory wins over a -1 failure, and only otherwise is the next clip
                    // requested.
                    if (exitRequested) {
                        cancelProgressDialog();
                        finish();
                    } else if (cameraManager.isMemoryLow()) {
                        // The flag is cleared so that the next command 1 reply follows the normal
                        // path again.
                        cameraManager.setMemoryLow(false);
                        isPlaying = false;
                        QNCamPlayer.getInstance().stopPlayback();
                        cancelProgressDialog();
                        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
                        QNCamPlayer.getInstance().setAutoStartDisabled(false);
                    } else if (-1 == result) {
                        cancelProgressDialog();
                        ToastUtil.show(getBaseContext(), "视频加载失败");
                    } else {
                        // At this point playClip has already put the new clip in recordTimeBytes
                        // and startTime, and speedMode comes from the reset above or from the last
                        // toggleSpeed.
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (recordTimeBytes != null) {
                                    int result = QNCamPlayer.getInstance().sendPlayRecordCmd(16, speedMode, recordTimeBytes, startTime);
                                    handleLoadResult(result);
                                }
                            }
                        }));
                        // Cleared so the buffer check in the three-argument onInfo begins from the
                        // unpaused state for this clip.
                        bufferPaused = false;
                    }
                } else if (16 == command) {
                    //如果超时则重新进行播放
                    if (result == -3) {
                        // The retry sleeps for one second on the pool, then resends command 16
                        // with the same arguments. If the activity finishes during the sleep,
                        // nothing is sent.
                        if (retryCount < 2) {
                            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    if (isFinishing()) {
                                        return;
                                    }
                                    retryCount++;

                                    if (recordTimeBytes != null) {
                                        int result = QNCamPlayer.getInstance().sendPlayRecordCmd(16, speedMode, recordTimeBytes, startTime);
                                        handleLoadResult(result);
                                    }
                                }
                            }));
                        } else {
                            retryCount = 0;
                            cancelProgressDialog();
                            ToastUtil.show(getBaseContext(), "视频加载失败");
                        }
                    }//失败的尝试进行关闭播放重新播放
                    else if (result < 0) {
                        // Other negative results stop playback and send command 1 with
                        // previousStartTime. That reply takes the command 1 branch above, which
                        // sends command 16 again, so each retry goes through both commands.
                        if (retryCount < 2) {
                            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    if (isFinishing()) {
                                        return;
                                    }

                                    retryCount++;
                                    QNCamPlayer.getInstance().stopPlayback();
                                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int result = QNCamPlayer.getInstance().sendPlayRecordCmd(1, 0, recordTimeBytes, previousStartTime);
                                            handleLoadResult(result);

                                        }
                                    }));
                                }
                            }));
                        } else {
                            retryCount = 0;
                            cancelProgressDialog();
                            ToastUtil.show(getBaseContext(), "视频加载失败");
                        }
                    }
                    //START PLAY RECORD返回0，表示请求成功，发起开始播放
                    else {
                        // Success clears the retry budget, so the next clip gets two fresh
                        // retries.
                        retryCount = 0;
                        QNCamPlayer.getInstance().startPlayback();
                        cancelProgressDialog();
                    }
                } else {
                    // Replies to any other command only close the dialog.
                    cancelProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
        }

        if (videoSurface != null) {
            QNCamPlayer.getInstance().setSurface(videoSurface);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeHook();

        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
        }

        if (videoSurface != null) {
            QNCamPlayer.getInstance().setSurface(videoSurface);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        QNCamPlayer.getInstance().transformPlayerToTs();

        cameraManager.addCommandResultListener(this);
        cameraManager.addImageCapturedListener(this);
        cameraManager.addErrorListener(this);
        cameraManager.addMediaPlayerInfoListener(this);
        cameraManager.addOOMListener(this);

        if (muted) {
            QNCamPlayer.getInstance().muteAudio(true);

        } else {
            QNCamPlayer.getInstance().muteAudio(false);
        }

        // Controls start disabled on every start, including a return from the background with rows
        // already loaded.
        disableControls();

        if (videoBeans.size() == 0) {
            cameraHisNullLl.setVisibility(View.VISIBLE);
            camVideoNullTv.setVisibility(View.VISIBLE);
            camVideoNullTv.setText("当天无存储视频");
        } else {
            cameraHisNullLl.setVisibility(View.GONE);
            camVideoNullTv.setVisibility(View.VISIBLE);
            camVideoNullTv.setText("选择视频播放吧~");
        }

        // The flag is cleared before the pool task runs, so a quick stop and start cannot send a
        // second query.
        if (initialQueryPending) {
            initialQueryPending = false;
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    // Asks for the events from the start to the end of selectedTime's day. The
                    // replies arrive in batches in onEventListResult.
                    QNCamPlayer.getInstance().getEventList(com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(selectedTime), com.galdarix.ubot.camera.util.DateUtils.getDayEndMillis(selectedTime), 1);
                }
            }));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        cameraManager.removeCommandResultListener(this);
        cameraManager.removeImageCapturedListener(this);
        cameraManager.removeErrorListener(this);
        cameraManager.removeMediaPlayerInfoListener(this);
        cameraManager.removeOOMListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (videoSurface != null) {
            videoSurface.release();
        }
        videoSurface = new Surface(videoPlayer.getMn_palyer_surfaceView().getSurfaceTexture());
        QNCamPlayer.getInstance().setSurface(videoSurface);
    }

    /**
     * The player's Surface, detached in onPause, is released, and returning true lets TextureView
     * release the SurfaceTexture after this callback.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void initPlayer() {

        if (cameraManager.getConfig().getIsSupportSDMutiSpeed() == 1) {
            cameraHistorySpeed.setVisibility(View.VISIBLE);
            videoPlayer.getYunBeisuIv().setVisibility(View.VISIBLE);
        } else {
            cameraHistorySpeed.setVisibility(View.GONE);
            videoPlayer.getYunBeisuIv().setVisibility(View.GONE);

        }

        videoPlayer.getMn_palyer_surfaceView().setSurfaceTextureListener(this);
        QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
        videoPlayer.setWidthAndHeightProportion(16, 9);
        // On each orientation change, the placeholder moves between the portrait and full-screen
        // views and the speed icon of the control set now shown is refreshed. A playSpeed value
        // that no case lists leaves the icon as it was.
        videoPlayer.setOnScreenOrientationListener(new OnScreenOrientationListener() {
            @Override
            public void orientation_landscape() {
                setTitleBarVisibility(View.GONE);
                videoPlayer.setMediaControllerVisible();
                if (cameraHisDefault.getVisibility() == View.VISIBLE) {
                    videoPlayer.getFull_camera_his_default().setVisibility(View.VISIBLE);
                    cameraHisDefault.setVisibility(View.GONE);
                }
                switch (playSpeed) {
                    case 0:
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
                        break;
                    case 1:
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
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
                }

            }

            @Override
            public void orientation_portrait() {
                setTitleBarVisibility(View.VISIBLE);

                // Returning to portrait sets isPortrait true. Entering landscape does not set it
                // false; only the landscape capture does.
                isPortrait = true;
                if (videoPlayer.getFull_camera_his_default().getVisibility() == View.VISIBLE) {
                    videoPlayer.getFull_camera_his_default().setVisibility(View.GONE);
                    cameraHisDefault.setVisibility(View.VISIBLE);
                }
                switch (playSpeed) {
                    case 0:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
                        break;
                    case 1:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
                        break;
                    case 4:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_4);
                        break;
                    case 8:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_8);
                        break;
                    case 16:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_16);
                        break;
                }
            }
        });

        videoPlayer.setOnYunclickListener(yunClickListener);
    }

    /**
     * Handlers for the landscape controls. They keep the same guards as onClickView's portrait
     * buttons, except that capture sets isPortrait false so the bitmap goes to the full-screen
     * preview.
     */
    OnYunClickListener yunClickListener = new OnYunClickListener() {
        @Override
        public void capture() {
            if (!controlsEnabled) {
                return;
            }

            if (!isPlaying) {
                ToastUtil.show(getBaseContext(), "请播放视频后再试");

                return;
            }

            if (!checkPermission(1)) {
                ToastUtil.show(getBaseContext(), "请允许应用相应权限");

                return;
            }

            isPortrait = false;

            SoundPoolUtil.getInstance(getBaseContext()).play();
            //capture current screen
            QNCamPlayer.getInstance().takeSnapshot();
            scheduleCaptureHide();
        }

        @Override
        public void jump() {
            openCameraMedia();

        }

        @Override
        public void ruler(int progress) {

        }

        @Override
        public void mute() {
            if (!controlsEnabled) {
                return;
            }

            if (!isPlaying) {
                ToastUtil.show(getBaseContext(), "请播放视频后再试");

                return;
            }

            if (muted) {
                QNCamPlayer.getInstance().muteAudio(false);
                cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_bujingyin);
                muted = false;
            } else {
                QNCamPlayer.getInstance().muteAudio(true);
                cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
                muted = true;
            }

        }

        @Override
        public void luxiang() {
            // Same start and stop logic as the portrait record button, but a stop here also resets
            // recordDuration to 0.
            if (checkPermission(2)) {
                if (cameraHisTimeLayout.getVisibility() == View.GONE) {
                    prepareRecording();
                    File dir = new File(CameraUtil.cameraDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    recordFilePath = CameraUtil.cameraDir + DateUtils.getCurrentTimeString() + ".mp4";
                    LogUtil.i("here", "mp4" + recordFilePath);
                    QNCamPlayer.getInstance().startRecord(recordFilePath);
                    cameraHisTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    if (recordTimer != null) {
                        recordTimer.cancel();
                    }
                    recordDuration = 0;
                    QNCamPlayer.getInstance().stopRecord();
                    scanRecordedFile();
                    cameraHisTimeLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.show(getBaseContext(), "请允许应用相应权限");
            }
        }

        @Override
        public void beisu() {
            if (!controlsEnabled) {
                return;
            }

            toggleSpeed();

        }

        @Override
        public void selectVideo(int num) {

        }

        @Override
        public void play() {
            if (!controlsEnabled) {
                return;
            }

            togglePlay();

        }
    };

    {
        // Speed menu handler; it is created here but never registered on any view.
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case updates the icons and playSpeed at once. A pool task then packs
                // speedCommand and sends command 17 with utcStartTime and a mode per choice: 2 for
                // 1x, 5 for 16x, 3 for 4x, 4 for 8x, and 1 for the eighth option. The eighth
                // option keeps the 1x icon and playSpeed 1 but packs (1, 8).
                Log.d("devuser", "mUtcStartTime = " + utcStartTime);
                showProgressDialog(true);
                QNCamPlayer.getInstance().stopPlayback();
                switch (view.getId()) {
                    case R.id.tv_speed_1:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
                        playSpeed = 1;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedCommand = CameraUtil.packInts(1, 1);
                                QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 2, recordTimeBytes, utcStartTime);
                            }
                        }));
                        break;
                    case R.id.tv_speed_16:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_16);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_16);
                        playSpeed = 16;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedCommand = CameraUtil.packInts(16, 1);
                                QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 5, recordTimeBytes, utcStartTime);
                            }
                        }));
                        break;
                    case R.id.tv_speed_4:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_4);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_4);
                        playSpeed = 4;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedCommand = CameraUtil.packInts(4, 1);
                                QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 3, recordTimeBytes, utcStartTime);
                            }
                        }));
                        break;
                    case R.id.tv_speed_8:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_8);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_8);
                        playSpeed = 8;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedCommand = CameraUtil.packInts(8, 1);
                                QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 4, recordTimeBytes, utcStartTime);
                            }
                        }));
                        break;
                    case R.id.tv_speed_eighth:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
                        playSpeed = 1;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedCommand = CameraUtil.packInts(1, 8);
                                QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 1, recordTimeBytes, utcStartTime);
                            }
                        }));
                        break;
                    default:
                        break;
                }

                // Any speed other than 1 shows the muted icon at half alpha. At 1x the icon
                // follows muted and returns to full alpha.
                if (playSpeed != 1) {
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                    videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
                    cameraVideoMute.setAlpha(0.5f);
                    videoPlayer.getYunMuteIv().setAlpha(0.5f);
                } else {
                    if (muted) {
                        cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                        videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
                        muted = true;
                    } else {
                        cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                        videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_bujingyin);
                        muted = false;
                    }
                    cameraVideoMute.setAlpha(1.0f);
                    videoPlayer.getYunMuteIv().setAlpha(1.0f);
                }
                dismissPopWindow();
            }
        };
    }

    private void openCameraMedia() {
        startActivity(new Intent(getBaseContext(), CameraMediaActivity.class));

    }

    private void scanRecordedFile() {
        // Does nothing until a recording has set the path. Afterwards each call broadcasts a
        // media-scan request for the last path, so the file becomes visible to media apps.
        if (!TextUtils.isEmpty(recordFilePath)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(recordFilePath)));
            sendBroadcast(intent);

        }
    }

    private void togglePlay() {
        // Pauses or resumes local playback without sending a play-record command. isPlaying flips
        // only at the end, so the branch reads the old value: true pauses, false resumes and hides
        // both placeholders.
        if (recordTimeBytes == null) {
            return;
        }

        LogUtil.i("here", "bao");


        if (isPlaying) {
            QNCamPlayer.getInstance().stopPlayback();
            videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_his_bofang);

            cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);

            QNCamPlayer.getInstance().setAutoStartDisabled(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else {
            QNCamPlayer.getInstance().startPlayback();
            cameraHisDefault.setVisibility(View.GONE);
            videoPlayer.getFull_camera_his_default().setVisibility(View.GONE);
            videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_zhanting);

            cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);

            QNCamPlayer.getInstance().setAutoStartDisabled(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }

        isPlaying = !isPlaying;
    }

    private void enableControls() {
        // Called only from onInfo code 8. It restores full alpha on every guarded control and
        // reopens the handlers that check controlsEnabled.
        controlsEnabled = true;
        cameraHistorySpeed.setAlpha(1.0f);
        cameraVideoBofang.setAlpha(1.0f);
        cameraVideoPhoto.setAlpha(1.0f);
        cameraVideoMute.setAlpha(1.0f);
        cameraVideoFull.setAlpha(1.0f);
        videoPlayer.getYunPlayIv().setAlpha(1.0f);
        videoPlayer.getYunMuteIv().setAlpha(1.0f);
        videoPlayer.getYunCaptureIv().setAlpha(1.0f);
        videoPlayer.getYunBeisuIv().setAlpha(1.0f);

        if (playSpeed == 1) {
            cameraVideoMute.setAlpha(1.0f);
            videoPlayer.getYunMuteIv().setAlpha(1.0f);

        }
    }

    private void exitPlayback() {
        // exitRequested is set before command 1 is sent, so that command's reply finishes the
        // activity through onPlayRecordCmdResult. If the call itself returns a negative result,
        // the pool task finishes the activity directly. If no clip was ever started, no command is
        // sent and the activity finishes at once.
        videoPlayer.release();
        exitRequested = true;

        QNCamPlayer.getInstance().stopPlayback();

        if (playbackStarted) {
            showProgressDialog();
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int result = QNCamPlayer.getInstance().sendPlayRecordCmd(1, 0, recordTimeBytes, startTime);
                        if (result < 0) {
                            finish();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
            }));
        } else {
            finish();
        }
    }

    private void disableControls() {
        // Inverse of enableControls: controls go to half alpha and the guarded handlers return
        // early until the next onInfo code 8.
        controlsEnabled = false;
        cameraHistorySpeed.setAlpha(0.5f);
        cameraVideoBofang.setAlpha(0.5f);
        cameraVideoPhoto.setAlpha(0.5f);
        cameraVideoMute.setAlpha(0.5f);
        cameraVideoFull.setAlpha(0.5f);
        videoPlayer.getYunBeisuIv().setAlpha(0.5f);
        videoPlayer.getYunPlayIv().setAlpha(0.5f);
        videoPlayer.getYunMuteIv().setAlpha(0.5f);
        videoPlayer.getYunCaptureIv().setAlpha(0.5f);

    }

    private void initCalendar() {
        // selectedTime comes from the selectDay extra and is formatted as yyyy-MM-dd to set the
        // calendar's initial date.
        calendarPainter = new CustomPainter(this);
        cameraHistoryCalendar.setCalendarPainter(calendarPainter);

        selectedTime = getIntent().getLongExtra("selectDay", 6);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String selectedDay = simpleDateFormat.format(selectedTime);
        cameraHistoryCalendar.setInitializeDate(selectedDay);
        cameraHistoryCalendar.setOnCalendarYearMonthChangedListener(new OnCalendarYearMonthChangedListener() {
            @Override
            public void onCalendarYearMonthChanged(int year, int month) {
                mHistoryCalendarMonth.setText(year + "年" + month + "月");
            }
        });
        cameraHistoryCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarDateChanged(NDate ndate, boolean isClick) {
                // Only user clicks reload data. Controls are disabled, both lists cleared and the
                // adapter notified before the query, so the old day's rows disappear at once.
                if (isClick) {
                    disableControls();

                    videoBeans.clear();
                    eventList.clear();
                    storageAdapter.notifyDataSetChanged();
                    // Uses the clicked date at the current time of day; getDayStartMillis and
                    // getDayEndMillis then widen it to the whole day.
                    selectedTime = ndate.localDate.toDateTimeAtCurrentTime().getMillis();
                    QNCamPlayer.getInstance().stopPlayback();
                    showProgressDialog(true);

                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().getEventList(com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(selectedTime), com.galdarix.ubot.camera.util.DateUtils.getDayEndMillis(selectedTime), 1);
                        }
                    }));
                }

            }

            @Override
            public void onCalendarStateChanged(boolean isMonthMode) {
                // Month mode shows the order layout and sets baseline mode 101, week mode hides it
                // and sets 100, and notifyCalendar redraws with the new mode.
                if (isMonthMode) {
                    mHistoryCalendarOrderLayout.setVisibility(View.VISIBLE);
                    calendarPainter.setBaselineMode(101);
                } else {
                    mHistoryCalendarOrderLayout.setVisibility(View.GONE);
                    calendarPainter.setBaselineMode(100);
                }
                cameraHistoryCalendar.notifyCalendar();
            }
        });
    }

    /**
     * Checked by onImageCaptured; while it is true, snapshots are neither saved nor shown.
     */
    private boolean captureBlocked;

    /**
     * 切换播放倍速
     */
    private void toggleSpeed() {
        // Alternates between 4x and 1x. From 4 it goes to 1, with speedMode 2 and command 17 mode
        // 2; from any other value it goes to 4, with speedMode 3 and mode 3. Icons, playSpeed and
        // speedMode change at once, but speedCommand changes only when the pool task runs.
        if (playSpeed == 4) {
            cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
            videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
            playSpeed = 1;
            speedMode = 2;
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    speedCommand = CameraUtil.packInts(1, 1);
                    QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
                    QNCamPlayer.getInstance().sendPlayRecordCmd(17, 2, recordTimeBytes, utcStartTime);
                }
            }));

        } else {
            cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_4);
            videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_4);
            playSpeed = 4;
            speedMode = 3;
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    speedCommand = CameraUtil.packInts(4, 1);
                    QNCamPlayer.getInstance().setPlaySpeed(speedCommand);
                    QNCamPlayer.getInstance().sendPlayRecordCmd(17, 3, recordTimeBytes, utcStartTime);
                }
            }));
        }


        // At 4x the mute control shows muted at half alpha without calling muteAudio. Back at 1x,
        // muteAudio is called again with the stored muted value.
        if (playSpeed != 1) {
            cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
            videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
            cameraVideoMute.setAlpha(0.5f);
            videoPlayer.getYunMuteIv().setAlpha(0.5f);

        } else {
            if (muted) {
                QNCamPlayer.getInstance().muteAudio(true);
                cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
                muted = true;

            } else {
                QNCamPlayer.getInstance().muteAudio(false);
                cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_bujingyin);
                muted = false;

            }
            cameraVideoMute.setAlpha(1.0f);
            videoPlayer.getYunMuteIv().setAlpha(1.0f);

        }
    }

    /**
     * 取消pop窗口
     */
    private void dismissPopWindow() {
        if (popWindow != null) {
            popWindow.dismissWindow();
            popWindow = null;
        }
    }


    public void prepareRecording() {

    }


    /**
     * The remaining QNCamCommandResultListener callbacks have no work on this screen and do
     * nothing.
     */
    @Override
    public void onCommandSettingResult(int status, int commandType) {
    }

    @Override
    public void onSDCardFormat(int status) {
    }

    @Override
    public void onMotorResetResult(byte result) {
    }

    @Override
    public void onMotorPrivateSetResult(byte result) {
    }

    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {
    }

    @Override
    public void onRebootDevice(int status) {
    }

    @Override
    public void onAudioTransportStart(boolean result) {
    }

    @Override
    public void onAudioTransportStop(boolean result) {
    }

    @Override
    public void onStorageInfo(int result, int total, int free, int status, int type) {
    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {
    }

    @Override
    public void onGetWhiteLight(int channel, int status) {
    }

    @Override
    public void onSetWhiteLight(int channel, int status) {
    }

    @Override
    public void onCurrentPromptToneMode(int promptToneMode) {
    }

    @Override
    public void onCurrentStatusLedMode(int statusLedMode) {
    }

    @Override
    public void onGetStorageQuality(int channel, int quality) {
    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {
    }

    @Override
    public void onGetAlarmOnOff(int channel, int state) {
    }

    @Override
    public void onSetAlarmOnOff(int channel, int state) {
    }

    @Override
    public void onGetAlarmVolume(int channel, int volume) {
    }

    @Override
    public void onSetAlarmVolume(int channel, int volume) {
    }

    @Override
    public void onCurrentVideoQualityResult(int videoQuality) {
    }

    @Override
    public void onCurrentVideoModeResult(int videoMode) {
    }

    @Override
    public void onCurrentPrivateMode(int status) {
    }

    @Override
    public void onCurrentIRCUTMode(int ircutMode) {
    }

    @Override
    public void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {
    }

    @Override
    public void onGetNightVisionMode(int channel, int mode) {
    }

    @Override
    public void onSetNightVisionMode(int channel, int mode) {
    }

    @Override
    public void onGetSoundDetect(int channel, int state) {
    }

    @Override
    public void onSetSoundDetect(int channel, int state) {
    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {
    }

    /**
     * Set to the same value as startTime by playClip, but it stays 0 until the first clip. The
     * speed commands and the buffer pause and resume send this value.
     */
    int utcStartTime;

    @Override
    public void onInfo(int what, int extra, Object data) {
        if (what == 14) {
            Log.i("HistoryMotionActivity", "video buffer time " + extra);

            if (extra > 60000 && !bufferPaused) {
                Log.i("HistoryMotionActivity", "send pause");

                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        QNCamPlayer.getInstance().sendPlayRecordCmd(0, 0, recordTimeBytes, utcStartTime);
                    }
                }));

                bufferPaused = true;
            } else if (extra < 10000 && bufferPaused) {
                Log.i("HistoryMotionActivity", "send start");

                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        QNCamPlayer.getInstance().sendPlayRecordCmd(16, speedMode, recordTimeBytes, utcStartTime);
                    }
                }));

                bufferPaused = false;
            }
        }
    }

    private void handleLoadResult(int result) {
        // Called from pool tasks, so a failure is posted through llControl to reach the UI thread.
        // Only negative results act here; other results are left to onPlayRecordCmdResult.
        if (result < 0) {
            llControl.post(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                    ToastUtil.show(getBaseContext(), "视频加载失败");
                }
            });
        }
    }

    public void scheduleCaptureHide() {
        // Cancels any pending hide so that only the latest snapshot's timer runs. The preview to
        // hide is read from isPortrait when the timer fires after 5000 ms, not when it was
        // scheduled.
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
                        if (isPortrait == null) {
                            return;
                        }
                        if (isPortrait) {
                            if (captureImageView != null) {
                                captureImageView.setVisibility(View.GONE);
                            }
                        } else {
                            if (videoPlayer != null && videoPlayer.getYunCapturePicIv() != null) {
                                videoPlayer.getYunCapturePicIv().setVisibility(View.GONE);

                            }
                        }
                    }
                });
            }
        }, 5000);
    }



    public void playClip(AssistantVideoBean assistantVideoBean) {
        // Switches to a clip. It saves the outgoing start time, loads the new clip's day buffer
        // and start time, reapplies mute, and shows the loading animation until onInfo code 8. The
        // first call sends command 16 directly. Later calls stop playback and send command 1 with
        // previousStartTime, and the command 1 reply then sends command 16 for the new clip.
        previousStartTime = startTime;
        recordTimeBytes = assistantVideoBean.getStStartTime().getTimeDayBuf();
        // The (int) cast keeps only the low 32 bits of the bean's long start time.
        utcStartTime = (int) assistantVideoBean.getStartTime();
        startTime = (int) assistantVideoBean.getStartTime();
        showProgressDialog();
        // Pushes the current mute state to the player and both icons; muted itself keeps its
        // value.
        if (muted) {
            QNCamPlayer.getInstance().muteAudio(true);
            cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
            videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
            muted = true;
        } else {
            QNCamPlayer.getInstance().muteAudio(false);
            cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
            videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_bujingyin);
            muted = false;
        }
        camVideoNullTv.setVisibility(View.GONE);
        cameraLoadingLl.setVisibility(View.VISIBLE);
        Drawable drawable = cameraLoadingIv.getDrawable();
        ((Animatable) drawable).start();

        if (playbackStarted) {
            QNCamPlayer.getInstance().stopPlayback();
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    int result = QNCamPlayer.getInstance().sendPlayRecordCmd(1, 0, recordTimeBytes, previousStartTime);
                    // A failed command 1 only closes the dialog here, since no reply will arrive
                    // to continue the switch.
                    if (result < 0) {
                        llControl.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressDialog();
                            }
                        });
                    }
                }
            }));
        } else {
            // Set before the task is queued, so a second click arriving quickly takes the command
            // 1 path.
            playbackStarted = true;
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    int result = QNCamPlayer.getInstance().sendPlayRecordCmd(16, speedMode, recordTimeBytes, startTime);
                    handleLoadResult(result);
                }
            }));
        }
    }

    private boolean checkPermission(int permissionType) {
        // Before Android M, permissions are granted at install, so granted is assumed true. From M
        // on, PermissionChecker decides, and a denial shows a toast here as well as any toast the
        // caller shows.
        PermissionChecker permissionChecker = new PermissionChecker(this, permissionType);
        boolean granted;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            granted = permissionChecker.checkPermissions();
        } else {
            granted = true;
        }

        if (!granted) {
            ToastUtils.showToast(this, "请允许应用相应权限");
        }

        return granted;
    }


    /**
     * Set only in exitPlayback; it makes the next command 1 reply finish the activity.
     */
    private boolean exitRequested;

    /**
     * Appends the beans, sorts, and refreshes the adapter with its selection cleared. The
     * comparator returns o2 minus o1: for start times 100 and 200, compare(100, 200) gives 100, so
     * the 200 bean sorts first. synchronized serializes calls made on this activity.
     */
    public synchronized void addAndSortBeans(List<AssistantVideoBean> assistantVideoBeans) {
        videoBeans.addAll(assistantVideoBeans);
        Collections.sort(videoBeans, new Comparator<AssistantVideoBean>() {
            @Override
            public int compare(AssistantVideoBean o1, AssistantVideoBean o2) {
                long i = o2.getStartTime() - o1.getStartTime();
                return (int) i;
            }
        });

        storageAdapter.clearSelection();
        storageAdapter.notifyDataSetChanged();
    }
}
