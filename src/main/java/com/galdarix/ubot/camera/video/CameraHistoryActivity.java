/*
 * Plays back video stored on a camera's storage for one chosen calendar day, working through the
 * shared QNCamPlayer and CameraManager singletons. The event list for the day fills avEvents, and
 * onEventListResult turns it into sorted TimePart ranges drawn on two time rulers, one in portrait
 * and one inside the landscape player. Dragging either ruler calls seekTo, which picks an event,
 * sets timeDayBuf, utcStartTime and startTime, and sends a play-record command on a background
 * pool. Results come back through onPlayRecordCmdResult and the onInfo callbacks, which start
 * playback, retry failed loads, pause or resume buffering, and move both rulers to the current
 * frame time. Listeners are registered in onStart and removed in onStop, so callbacks are handled
 * only while the activity is started. Snapshot, recording, mute, speed and full-screen controls
 * exist both in a portrait bar and in the landscape player, and the two sets share the same state
 * fields.
 */
package com.galdarix.ubot.camera.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraMediaActivity;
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
import com.galdarix.ubot.utils.SharedPreferenceUtil;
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
import com.necer.utils.Util;
import com.qiniu.droid.camplayer.QNMediaPlayerInfoListener;
import com.qiniu.droid.camplayer.QNOnErrorListener;
import com.qiniu.droid.camplayer.QNOnImageCapturedListener;
import com.zjun.widget.TimeRuleView;
import com.zjun.widget.TimeRuleView.TimePart;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTimeZone;

public class CameraHistoryActivity extends TitleBarActivity implements TextureView.SurfaceTextureListener,
        QNMediaPlayerInfoListener, QNOnErrorListener, QNCamCommandResultListener, QNOnImageCapturedListener, HistoryOOMListener {

    /**
     * Surface wrapping the player's TextureView texture. It is created in
     * onSurfaceTextureAvailable, released before being replaced and again in
     * onSurfaceTextureDestroyed, and handed back to the player in onResume if it still exists.
     */
    private Surface surface;
    private CameraManager cameraManager;
    /**
     * Events received for the selected day. Pages from onEventListResult are appended until the
     * last page arrives, and the calendar handler clears the list before requesting another day.
     * findEvent searches it to map a TimePart back to the event it came from.
     */
    private List<QNSAvEvent> avEvents = new ArrayList<>();
    /**
     * Absolute start second, in epoch seconds, sent with load commands. seekTo sets it to either
     * the chosen second or the event start, and openMotionHistory forwards it to
     * HistoryMotionActivity.
     */
    private int startTime = 0;
    /**
     * Start of the event last chosen by seekTo, in epoch seconds. Speed changes and the buffer
     * pause and resume commands send it as their time argument.
     */
    private int utcStartTime;
    /**
     * Only enableControls sets this to true, and that runs on info code 8. disableControls clears
     * it in onStart, on a date change and before motion history opens. The play, snapshot, mute,
     * speed and full-screen handlers return early while it is false.
     */
    private boolean controlsEnabled;//控制控件是否可以使用
    private String mac;
    /**
     * Left package-visible so the popup's dismiss listener can clear it. dismissPopWindow closes
     * the popup and sets this to null.
     */
    CustomPopWindow popWindow;
    /**
     * Playback state as the UI tracks it. Info code 8 sets it to true, togglePlayback flips it,
     * and onPause clears it. Snapshot, mute and full-screen refuse to act while it is false.
     */
    private Boolean playing = false;
    /**
     * Any instant within the selected day, in milliseconds. It starts as the current time and
     * becomes local midnight of a clicked date. Every use passes it through
     * DateUtils.getDayStartMillis, so only the day it falls in matters.
     */
    private long dayStartMillis = 0;
    /**
     * Chooses where the next snapshot appears: true means captureImage in portrait, false means
     * the landscape player's capture view. hideCaptureLater reads it again when its timer fires,
     * so if it changes in between, the other view is hidden.
     */
    private Boolean captureToView = true;
    /**
     * Audio state shared by both mute buttons. It starts as true, onCreate mutes the player to
     * match, and onStart applies it to the player again on each start.
     */
    private Boolean muted = true;
    /**
     * Ruler position in seconds since the selected day's midnight. It is copied to the landscape
     * ruler when the player rotates to landscape and to the portrait ruler when it rotates back.
     */
    private int currentTime = 0;
    /**
     * Parts of the selected day shown on both rulers, sorted by getStartTime().
     */
    private List<TimePart> timeParts = new ArrayList<>();
    private Boolean firstLoad = true;
    /**
     * Path of the current or most recent clip. It stays empty until the first recording starts,
     * and scanRecordFile sends nothing while it is empty.
     */
    private String recordPath = "";
    /**
     * Portrait snapshot preview, looked up by id in onCreate rather than bound. A click on it
     * opens the media gallery through onClickView.
     */
    ImageView captureImage;
    /**
     * Timer that hides a snapshot preview after five seconds. hideCaptureLater cancels any earlier
     * timer, so only the newest snapshot's hide is left pending.
     */
    Timer hideTimer;
    private int recordElapsed;
    Timer recordTimer;
    /**
     * Packed speed passed to setPlaySpeed, built by CameraUtil.packInts. packInts(1, 1) is the
     * value paired with speedLevel 1 and speedMode 2; it is used at start and whenever a command-1
     * result resets the speed.
     */
    private int speedValue = 0;
    /**
     * Set once info code 14 reports a buffer above 60,000 (1000 × 60) and command 0 has been sent.
     * It is cleared when the buffer drops below 10,000 and command 16 resumes, or when a command-1
     * result sends a new load. It keeps the same command from being sent again while the buffer
     * stays past a threshold.
     */
    private boolean bufferPaused = false;
    /**
     * Speed shown on the icons. toggleSpeed sets it to 1 or 4, and the speed popup handler can
     * also set 8 or 16. At any value other than 1, both mute buttons are greyed out and show the
     * muted icon.
     */
    private int speedLevel = 1;
    /**
     * Mode argument sent with command 16 loads. toggleSpeed and the command-1 reset pair 2 with
     * speedLevel 1 and 3 with speedLevel 4.
     */
    private int speedMode = 2;
    /**
     * Value of startTime before the latest seekTo changed it. The command-1 request in seekTo, and
     * the retry after a failed command 16, send this older value.
     */
    private Integer savedStartTime;
    /**
     * Set by exitPlayback. The next command-1 result then closes the activity instead of loading
     * again.
     */
    private boolean finishRequested;
    /**
     * True while a command 1 sent before opening motion history is still pending; the next
     * command-1 result then opens HistoryMotionActivity. Cancelling the progress dialog clears it.
     */
    private boolean motionLoading;
    private CustomPainter calendarPainter;
    /**
     * Counts retries of a failed command 16. Failures seen at counts 0 and 1 are both retried, and
     * the third failure finds 2, gives up and resets the count to 0, so one seek sends command 16
     * at most three times. A successful result also resets it.
     */
    private int retryCount;
    /**
     * True while a finger is on the portrait ruler. While it is set, frame timestamps (info code
     * 16) do not move the rulers, so they don't pull against the drag.
     */
    private boolean touching;
    /**
     * seekTo sets this when it sends a load, and the ruler view clears it one second later. seekTo
     * ignores new positions in the meantime, so a continuous drag sends at most one load per
     * second.
     */
    private boolean locating;

    /**
     * Buffer taken by seekTo from the chosen event's start time and sent with every play-record
     * command. It is null until the first seek, and togglePlayback does nothing while it is null.
     */
    private byte[] timeDayBuf;

    /**
     * Hides the snapshot preview five seconds after the latest snapshot. The TimerTask runs on the
     * timer's own thread, so it posts to the UI thread before touching any view. The null check on
     * captureToView avoids unboxing a null Boolean.
     */
    public void hideCaptureLater() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                CameraHistoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captureToView == null) {
                            return;
                        }
                        if (captureToView) {
                            if (captureImage != null) {
                                captureImage.setVisibility(View.GONE);
                            }
                        } else {
                            if (videoPlayer != null && videoPlayer.getYunCapturePicIv() != null) {
                                videoPlayer.getYunCapturePicIv().setVisibility(View.GONE);
                            }
                        }

                    }
                });
            }
        }, 5 * 1000);
    }

    @BindView(R.id.camera_his_time_layout)
    LinearLayout cameraHisTimeLayout;
    @BindView(R.id.camera_his_time_luxiang)
    TextView cameraHisTimeLuxiang;
    @BindView(R.id.camera_his_default)
    ImageView cameraHisDefault;
    @BindView(R.id.camera_video_photo)
    Button cameraVideoPhoto;
    @BindView(R.id.camera_history_beisu)
    Button cameraHistorySpeed;
    @BindView(R.id.camera_video_bofang)
    Button cameraVideoBofang;
    @BindView(R.id.camera_loading_iv)
    ImageView cameraLoadingIv;
    @BindView(R.id.camera_loading_ll)
    LinearLayout cameraLoadingLl;
    @BindView(R.id.cam_video_null_tv)
    TextView camVideoNullTv;
    @BindView(R.id.camera_his_null_ll)
    LinearLayout cameraHisNullLl;
    @BindView(R.id.camera_video_mute)
    Button cameraVideoMute;
    @BindView(R.id.camera_video_full)
    Button cameraVideoFull;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.calendar_month)
    TextView calendar_month;
    @BindView(R.id.camera_calendar)
    Miui10Calendar cameraCalendar;
    @BindView(R.id.calendar_order_layout)
    RelativeLayout calendar_order_layout;
    @BindView(R.id.tutorial_layout)
    RelativeLayout mTutorialLayout;
    @BindView(R.id.iv_motion)
    TextView ivMotion;
    @BindView(R.id.storage_videoplayer)
    HistoryVideoPlayer videoPlayer; //视频播放器
    /**
     * Portrait ruler, found in initTimeRule rather than bound. The landscape player has its own
     * ruler, reached through getRulerView(), and the code moves both rulers to the same position.
     */
    private TimeRuleView timeRuleView;
    /**
     * Set on the pool thread just before seekTo sends its first command 16, and cleared when
     * motion history opens. While it is true, seekTo, the motion button and exitPlayback send
     * command 1 first and let its result continue the flow.
     */
    private boolean motionEnabled;

    /**
     * Back in portrait leaves the screen through exitPlayback. In landscape it only rotates the
     * player back to portrait.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            exitPlayback();
        } else {
            videoPlayer.setProtrait();
        }
    }

    /**
     * Click handler for the portrait buttons and the recording-time bar. Play, snapshot, mute,
     * speed and full-screen do nothing until enableControls has run, and snapshot, mute and
     * full-screen also need playback running. The record and gallery actions check neither.
     */
    @OnClick({R.id.camera_video_bofang, R.id.camera_video_photo,
            R.id.camera_video_mute, R.id.camera_video_full,
            R.id.camera_his_image, R.id.camera_history_beisu,
            R.id.camera_video, R.id.camera_his_time_layout,
            R.id.iv_motion
            , R.id.tutorial_cancel, 2131296495, 2131296497, 2131296498})
    public void onClickView(View view) {

        switch (view.getId()) {
            case R.id.camera_video:
                // Recording needs permission tag 2. When checkPermission returns false it has
                // already shown a toast of its own, and the one below is shown as well.
                if (checkPermission(2)) {

                    // The visibility of the recording-time bar serves as the recording flag. While
                    // it is hidden this click starts a clip; while it is visible a clip is
                    // running, so this click stops it.
                    if (cameraHisTimeLayout.getVisibility() == View.GONE) {
                        prepareRecording();
                        File dir = new File(CameraUtil.cameraDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The clip is written under CameraUtil.cameraDir, which is created above
                        // if missing, and named by the current time string with an .mp4 suffix.
                        recordPath = CameraUtil.cameraDir + DateUtils.getCurrentTimeString() + ".mp4";
                        LogUtil.i("here", "mp4" + recordPath);
                        QNCamPlayer.getInstance().startRecord(recordPath);
                        cameraHisTimeLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (recordTimer != null) {
                            recordTimer.cancel();
                        }
                        QNCamPlayer.getInstance().stopRecord();
                        scanRecordFile();
                        cameraHisTimeLayout.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtil.show(getBaseContext(), "没有获取相应权限");
                }
                break;
            // Tapping the recording-time bar stops the clip in the same way as the record button's
            // stop branch.
            case R.id.camera_his_time_layout:
                if (recordTimer != null) {
                    recordTimer.cancel();
                }
                QNCamPlayer.getInstance().stopRecord();
                scanRecordFile();
                cameraHisTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_motion:
                // With motionEnabled, command 1 goes out first. If the send itself returns a
                // negative value, motion history opens straight away on the UI thread. Otherwise
                // onPlayRecordCmdResult sees motionLoading and opens it when the result arrives.
                if (motionEnabled) {
                    // Cancelling this dialog clears motionLoading, so the later command-1 result
                    // goes to its other branches instead of opening motion history.
                    showProgressDialog("", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            motionLoading = false;
                        }
                    }, true);
                    motionLoading = true;
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int result = QNCamPlayer.getInstance().sendPlayRecordCmd(1, 0, timeDayBuf, startTime);
                                if (result < 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelProgressDialog();
                                            motionLoading = false;
                                            motionEnabled = false;
                                            openMotionHistory();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.toString());
                            }
                        }
                    }));
                } else {
                    openMotionHistory();
                }
                break;
            case R.id.camera_video_bofang:
                if (!controlsEnabled) {
                    return;
                }
                togglePlayback();
                break;
            case R.id.camera_video_photo:
                if (!controlsEnabled) {
                    return;
                }
                if (!playing) {
                    ToastUtil.show(getBaseContext(), "请播放视频后再试");
                    return;
                }
                // Permission tag 1 guards snapshots. captureToView is set to true so
                // onImageCaptured shows the picture in the portrait preview, and the hide timer is
                // restarted.
                if (checkPermission(1)) {
                    captureToView = true;
                    SoundPoolUtil.getInstance(getBaseContext()).play();
                    QNCamPlayer.getInstance().takeSnapshot();
                    hideCaptureLater();
                } else {
                    ToastUtil.show(getBaseContext(), "请允许应用相应权限");
                }
                break;
            case R.id.camera_video_mute:
                if (!controlsEnabled) {
                    return;
                }
                if (!playing) {
                    ToastUtil.show(getBaseContext(), "请播放视频后再试");
                    return;
                }
                // Flips the audio and both mute icons together: icon_bujingyin while sound is on,
                // icon_jingyin while muted. muted is flipped only after the branch has read its
                // old value.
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
            case R.id.camera_history_beisu:
                if (!controlsEnabled) {
                    return;
                }
                toggleSpeed();
                break;
            case R.id.camera_his_image:
                openMediaGallery();
                break;
            case R.id.camera_video_full:
                if (!controlsEnabled) {
                    return;
                }
                if (!playing) {
                    ToastUtil.show(getBaseContext(), "请播放视频后再试");
                    return;
                }
                // The portrait snapshot preview is hidden before the player switches to landscape,
                // which then runs orientation_landscape in initPlayer's listener.
                captureImage.setVisibility(View.GONE);
                videoPlayer.setOrientationLandscape(1002);
                break;
            case R.id.tutorial_cancel:
                mTutorialLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void openMediaGallery() {
        startActivity(new Intent(getBaseContext(), CameraMediaActivity.class));
    }

    /**
     * Binds views and sets up the player, both rulers and the calendar, then requests today's
     * events from midnight to now on the single-thread pool. The results arrive later through
     * onEventListResult. The tutorial overlay shows only on the first visit, tracked by a
     * shared-preference flag.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_his);
        ButterKnife.bind(this);
        // Device mac from the launching intent. It is used only when forwarding to
        // HistoryMotionActivity.
        mac = getIntent().getStringExtra("mac");
        cameraManager = CameraManager.getInstance();
        setTitleLayoutGone();
        setTitleBarCenter("本地回放");
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPlayback();
            }
        });
        dayStartMillis = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // The starting speed is the speedLevel 1 value. It must be set before initPlayer, which
        // applies it to the player.
        speedValue = CameraUtil.packInts(1, 1);
        captureImage = (ImageView) findViewById(R.id.camera_his_image);
        // Order matters here: initPlayer reads timeParts and speedValue, and initTimeRule
        // positions the ruler from dayStartMillis, which is set above.
        initPlayer();
        initTimeRule();
        initCalendar();
        QNCamPlayer.getInstance().muteAudio(true);
        LogUtil.i("here", "获取sensitive");
        showProgressDialog(true);
        // The event request runs off the UI thread. The progress dialog opened above stays until
        // onEventListResult receives the page marked last.
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                QNCamPlayer.getInstance().getEventList(com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis), System.currentTimeMillis(), 0);
            }
        }));
        if (SharedPreferenceUtil.getBoolean(getBaseContext(), "camera_history_first", true)) {
            mTutorialLayout.setVisibility(View.VISIBLE);
            SharedPreferenceUtil.putBoolean(getBaseContext(), "camera_history_first", false);
        }
    }

    /**
     * Dismisses any progress dialog still open so it is not left behind when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelProgressDialog();
    }

    @Override
    public void onError(int what, String msg) {
        LogUtil.i("here", "code " + what + "msg " + msg);
    }

    /**
     * Receives one page of events. Pages build up in avEvents, and only the page flagged isLast
     * rebuilds the ruler parts. Each event becomes seconds from the day's midnight: with midnight
     * at 1,700,000,000 and an event from 1,700,003,600 to 1,700,003,660, the part covers 3,600 to
     * 3,660.
     */
    @Override
    public void onEventListResult(final List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, final boolean isLast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A callback can arrive after finish(). Skipping it keeps the views of a closing
                // activity untouched.
                if (isFinishing()) {
                    return;
                }
                // Cleared on every page and rebuilt from all of avEvents on the last one, so
                // earlier pages never leave parts from only some of the events.
                timeParts.clear();
                avEvents.addAll(events);
                if (isLast) {
                    cancelProgressDialog();
                    for (int i = 0; i < avEvents.size(); i++) {
                        long utcStartTime = avEvents.get(i).getUtcStartTime();
                        long utcEndTime = avEvents.get(i).getUtcEndTime();
                        // Day start in seconds. Subtracting it from an event's UTC times gives
                        // offsets within the day.
                        long startDayUtcTime = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis) / 1000;
                        TimePart timePart = new TimePart();
                        timePart.setStartTime((int) (utcStartTime - startDayUtcTime));
                        timePart.setEndTime((int) (utcEndTime - startDayUtcTime));
                        // Each part keeps the day offsets used for drawing and also the absolute
                        // timestamps of its event.
                        timePart.setStartTimestamp(utcStartTime);
                        timePart.setEndTimestamp(utcEndTime);
                        // Keeps only parts whose getStartTime() lies within one day (0 to 86,400 seconds, 24
                        // × 3,600) and whose getEndTime() is greater than getStartTime(). Events from other days and
                        // zero-length events are dropped.
                        if (timePart.getStartTime() >= 0 && timePart.getStartTime() <= 86400 && timePart.getEndTime() - timePart.getStartTime() > 0) {
                            timeParts.add(timePart);
                        }
                    }
                    // Subtraction is safe as a comparator here because the filter bounds every getStartTime()
                    // to 0..86,400, so the difference cannot overflow.
                    Collections.sort(timeParts, new Comparator<TimePart>() {
                        @Override
                        public int compare(TimePart o1, TimePart o2) {
                            return o1.getStartTime() - o2.getStartTime();
                        }
                    });
                    // Hands the sorted list to the portrait ruler. The landscape ruler received
                    // timeParts through setRulerData in initPlayer.
                    timeRuleView.setTimePartList(timeParts);
                    if (firstLoad) {
                        firstLoad = false;
                    }
                    // With no usable parts the empty-day notice shows. Otherwise a hint to drag
                    // the ruler appears and both rulers move to the chosen position.
                    if (timeParts.size() == 0) {
                        cameraHisNullLl.setVisibility(View.VISIBLE);
                        camVideoNullTv.setVisibility(View.VISIBLE);
                        camVideoNullTv.setText("当天无存储视频");
                    } else {
                        // After a past date is picked, the calendar handler sets the ruler to 0,
                        // so the position moves to getStartTime() of the earliest part. Otherwise it moves to
                        // getEndTime() of the latest part.
                        int currentPosition = timeRuleView.getCurrentTime();
                        if (currentPosition == 0) {
                            currentTime = timeParts.get(0).getStartTime();
                            timeRuleView.setCurrentTime(currentTime);
                            videoPlayer.getRulerView().setCurrentTime(currentTime);
                        } else {
                            currentTime = timeParts.get(timeParts.size() - 1).getEndTime();
                            timeRuleView.setCurrentTime(currentTime);
                            videoPlayer.getRulerView().setCurrentTime(currentTime);
                        }
                        cameraHisNullLl.setVisibility(View.GONE);
                        camVideoNullTv.setVisibility(View.VISIBLE);
                        camVideoNullTv.setText("滑动进度条播放视频吧~");
                    }
                }
            }
        });
    }

    /**
     * Saves the snapshot under a time-string name on the callback's thread, then shows it on the
     * UI thread in whichever preview captureToView picks. Nothing happens while noSave is true.
     */
    @Override
    public void onImageCaptured(final Bitmap bitmap) {
        LogUtil.i("here", "拍照l");
        if (!noSave) {
            CameraUtil.saveBitmap(CameraHistoryActivity.this, bitmap, DateUtils.getCurrentTimeString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (captureToView) {
                        captureImage.setImageBitmap(bitmap);
                        captureImage.setVisibility(View.VISIBLE);
                    } else {
                        videoPlayer.getYunCapturePicIv().setImageBitmap(bitmap);
                        videoPlayer.getYunCapturePicIv().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Player status callback. Code 8 marks playback as running: it hides the loader, enables the
     * controls, keeps the screen on and turns auto-start off. Code 12 stops playback and sends
     * command 8, and a result of 0 for that command restarts playback in onPlayRecordCmdResult.
     * Code 2 applies speedValue again and restarts, but only while playing is true.
     */
    @Override
    public void onInfo(int what, int extra) {
        LogUtil.i("here", "what " + what);
        if (isFinishing()) {
            return;
        }
        switch (what) {
            // The speed is set before restarting so the restart keeps speedValue.
            case 2:
                if (playing) {
                    LogUtil.w("CameraHistoryActivity", "set last spped 0x" + Integer.toHexString(speedValue) + " and start");
                    QNCamPlayer.getInstance().setPlaySpeed(speedValue);
                    QNCamPlayer.getInstance().startPlayback();
                }
                break;
            case 9:
                LogUtil.d("here", "video bitrate = " + extra);
                break;
            case 10:
                LogUtil.d("here", "audio bitrate = " + extra);
                break;
            // Code 6 hides the placeholder image in both orientations.
            case 6:
                cameraHisDefault.setVisibility(View.GONE);
                videoPlayer.getFull_camera_his_default().setVisibility(View.GONE);
                break;
            case 8:
                camVideoNullTv.setVisibility(View.GONE);
                ((Animatable) cameraLoadingIv.getDrawable()).stop();
                cameraLoadingLl.setVisibility(View.GONE);
                enableControls();
                cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_zhanting);
                playing = true;
                // Auto-start is turned off while playing, and turned back on where playback stops:
                // in onPause, in togglePlayback and in the low-memory result.
                QNCamPlayer.getInstance().setAutoStartDisabled(true);
                llControl.setVisibility(View.VISIBLE);
                // The screen stays on until playback stops through togglePlayback, code 12 or
                // onPause, each of which clears this flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 12:
                LogUtil.d("here", "play complete!!!");
                QNCamPlayer.getInstance().stopPlayback();
                showProgressDialog();
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The send runs on the pool. showLoadError reports only a negative send
                        // result, while the outcome of a command that was sent comes back through
                        // onPlayRecordCmdResult.
                        int result = QNCamPlayer.getInstance().sendPlayRecordCmd(8, 0, timeDayBuf, CameraHistoryActivity.this.startTime);
                        showLoadError(result);
                    }
                }));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            default:
                break;
        }
    }

    /**
     * Detaches the surface and stops playback, puts back the placeholder and the play icons, and
     * stops any recording in progress. Resetting playing and turning auto-start back on leaves the
     * stopped state that togglePlayback expects when the user returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Detaching first leaves the player without a surface while paused. onResume hands the
        // surface back if it still exists.
        QNCamPlayer.getInstance().setSurface(null);
        QNCamPlayer.getInstance().stopPlayback();
        // The placeholder is shown in whichever orientation is current.
        if (videoPlayer.isLandscape()) {
            videoPlayer.getFull_camera_his_default().setVisibility(View.VISIBLE);
        } else {
            cameraHisDefault.setVisibility(View.VISIBLE);
        }
        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
        videoPlayer.getYunPlayIv().setImageResource(R.drawable.icon_his_bofang);
        QNCamPlayer.getInstance().setAutoStartDisabled(false);
        playing = false;
        // The recording stop is inside try, so an exception there is caught and the rest of
        // onPause still runs.
        try {
            if (recordTimer != null) {
                recordTimer.cancel();
            }
            QNCamPlayer.getInstance().stopRecord();
            scanRecordFile();
            cameraHisTimeLayout.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        // The texture view is hidden while paused. onRestart and onResume make it visible again.
        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.resetMatrix();
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Handles each play-record command's outcome on the UI thread. Command 8 with result 0
     * restarts playback. Command 1 first resets the speed unless multi-speed drag is supported,
     * then, in order, finishes the activity, handles low memory, opens motion history, reports
     * failure, or sends command 16 to load at startTime. Command 16 starts playback on success and
     * otherwise retries. Command 17 restarts playback, and any other command only closes the
     * dialog.
     */
    @Override
    public void onPlayRecordCmdResult(final int command, final int result) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.w("TTTTT", "onPlayRecordCmdResult =" + command + ",code = " + result);
                if (8 == command && result == 0) {
                    QNCamPlayer.getInstance().startPlayback();
                }
                if (1 == command) {
                    // Unless getIsMutiSpeedDrag() is 1, every command-1 result puts the speed back
                    // to the level-1 values on both icons and on the player.
                    if (cameraManager.getConfig().getIsMutiSpeedDrag() != 1) {
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
                        speedLevel = 1;
                        speedMode = 2;
                        speedValue = CameraUtil.packInts(1, 1);
                        QNCamPlayer.getInstance().setPlaySpeed(speedValue);
                    }
                    if (finishRequested) {
                        cancelProgressDialog();
                        CameraHistoryActivity.this.finish();
                    } else if (cameraManager.isMemoryLow()) {
                        cameraManager.setMemoryLow(false);
                        QNCamPlayer.getInstance().stopPlayback();
                        cancelProgressDialog();
                        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
                        QNCamPlayer.getInstance().setAutoStartDisabled(false);
                    } else if (motionLoading) {
                        cancelProgressDialog();
                        motionLoading = false;
                        motionEnabled = false;
                        openMotionHistory();
                    } else if (-1 == result) {
                        cancelProgressDialog();
                        ToastUtil.show(getBaseContext(), "视频加载失败");
                    } else {
                        // Normal path: command 1 has finished, so command 16 loads at startTime
                        // with the current speedMode. bufferPaused is reset because a new load is
                        // being sent.
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (timeDayBuf != null) {
                                    int loadResult = QNCamPlayer.getInstance().sendPlayRecordCmd(16, speedMode, timeDayBuf, startTime);
                                    showLoadError(loadResult);
                                }
                            }
                        }));
                        bufferPaused = false;
                    }
                } else if (16 == command) {
                    // Result -3 sends the same command 16 again after one second. Other negative
                    // results stop playback and send command 1 with savedStartTime instead, after
                    // which the command-1 path sends command 16 again. Both paths share
                    // retryCount.
                    if (result == -3) {
                        if (retryCount > 1) {
                            retryCount = 0;
                            cancelProgressDialog();
                            ToastUtil.show(getBaseContext(), "视频加载失败");
                        } else {
                            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The one-second wait runs on a pool thread, so the UI
                                        // stays responsive. isFinishing is checked after it
                                        // because the user may leave during the wait.
                                        Thread.sleep(1000l);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (isFinishing()) {
                                        return;
                                    }
                                    retryCount++;
                                    if (timeDayBuf != null) {
                                        int loadResult = QNCamPlayer.getInstance().sendPlayRecordCmd(16, speedMode, timeDayBuf, startTime);
                                        showLoadError(loadResult);
                                    }
                                }
                            }));
                        }
                    } else if (result < 0) {
                        if (retryCount > 1) {
                            retryCount = 0;
                            cancelProgressDialog();
                            ToastUtil.show(getBaseContext(), "视频加载失败");
                        } else {
                            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000l);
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
                                            int loadResult = QNCamPlayer.getInstance().sendPlayRecordCmd(1, 0, timeDayBuf, savedStartTime);
                                            showLoadError(loadResult);
                                        }
                                    }));
                                }
                            }));
                        }
                    } else {
                        // A successful load clears the retry count, starts playback and closes the
                        // dialog.
                        retryCount = 0;
                        QNCamPlayer.getInstance().startPlayback();
                        cancelProgressDialog();
                    }
                } else if (17 == command) {
                    cancelProgressDialog();
                    QNCamPlayer.getInstance().startPlayback();
                } else {
                    cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Shows the texture view again that onPause hid, when the activity comes back from being
     * stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the texture view again and, if a surface survived, gives it back to the player,
     * because onPause set the player's surface to null. When there is no surface,
     * onSurfaceTextureAvailable sets a new one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
        }
        if (surface != null) {
            QNCamPlayer.getInstance().setSurface(surface);
        }
    }

    /**
     * Switches the player with transformPlayerToTs, registers this activity for all five
     * CameraManager listener kinds, applies muted again, and greys out the controls until info
     * code 8 arrives. The empty-day notice is refreshed from the current parts.
     */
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
        disableControls();
        if (timeParts.size() == 0) {
            cameraHisNullLl.setVisibility(View.VISIBLE);
            camVideoNullTv.setVisibility(View.VISIBLE);
            camVideoNullTv.setText("当天无存储视频");
        } else {
            cameraHisNullLl.setVisibility(View.GONE);
            camVideoNullTv.setVisibility(View.VISIBLE);
            camVideoNullTv.setText("滑动进度条播放视频吧~");
        }
    }

    /**
     * Removes the listeners added in onStart, so while another screen such as
     * HistoryMotionActivity is in front, this one handles no callbacks.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cameraManager.removeCommandResultListener(this);
        cameraManager.removeImageCapturedListener(this);
        cameraManager.removeErrorListener(this);
        cameraManager.removeMediaPlayerInfoListener(this);
        cameraManager.removeOOMListener(this);
    }

    /**
     * Releases the previous Surface, then wraps the texture view's current texture in a new one
     * and passes it to the player. The texture is read from the view, not from the callback
     * argument.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface1, int i, int i1) {
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(this.videoPlayer.getMn_palyer_surfaceView().getSurfaceTexture());

        if (this.videoPlayer != null && this.videoPlayer.getMn_palyer_surfaceView() != null) {
            QNCamPlayer.getInstance().setSurface(surface);
        }
    }

    /**
     * Returning true tells the TextureView it may release the SurfaceTexture now. The wrapping
     * Surface is released first and set to null, so onResume does not hand a released surface back
     * to the player.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface1) {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface1, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface1) {

    }

    /**
     * Shows the speed buttons only when the device config returns 1 from
     * getIsSupportSDMutiSpeed(). It gives the landscape ruler the timeParts list, attaches this
     * activity as the texture listener, applies the starting speed and fixes a 16:9 aspect ratio.
     * The orientation listener keeps the title bar, placeholder image, ruler position and speed
     * icon in step when the player rotates.
     */
    private void initPlayer() {
        if (cameraManager.getConfig().getIsSupportSDMutiSpeed() == 1) {
            cameraHistorySpeed.setVisibility(View.VISIBLE);
            videoPlayer.getYunBeisuIv().setVisibility(View.VISIBLE);
        } else {
            cameraHistorySpeed.setVisibility(View.GONE);
            videoPlayer.getYunBeisuIv().setVisibility(View.GONE);
        }
        videoPlayer.setRulerData(timeParts);
        videoPlayer.getMn_palyer_surfaceView().setSurfaceTextureListener(this);
        QNCamPlayer.getInstance().setPlaySpeed(speedValue);
        videoPlayer.setWidthAndHeightProportion(16, 9);
        videoPlayer.setOnScreenOrientationListener(new OnScreenOrientationListener() {
            @Override
            public void orientation_landscape() {
                setTitleBarVisibility(View.GONE);
                videoPlayer.setCurrentTime(currentTime);
                videoPlayer.setMediaControllerVisible();
                if (cameraHisDefault.getVisibility() == View.VISIBLE) {
                    videoPlayer.getFull_camera_his_default().setVisibility(View.VISIBLE);
                    cameraHisDefault.setVisibility(View.GONE);
                }
                switch (speedLevel) {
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
                timeRuleView.setCurrentTime(currentTime);
                captureToView = true;
                if (videoPlayer.getFull_camera_his_default().getVisibility() == View.VISIBLE) {
                    videoPlayer.getFull_camera_his_default().setVisibility(View.GONE);
                    cameraHisDefault.setVisibility(View.VISIBLE);
                }
                switch (speedLevel) {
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

        // A synthetic tap goes to the landscape ruler at (5, 5), followed by another tap
        // dispatched through the window. initTimeRule makes the same pair of calls for the
        // portrait ruler.
        touchView(videoPlayer.getRulerView(), 5, 5);
        simulateTap(5, 5);
        videoPlayer.setOnYunclickListener(yunClickListener);
    }

    /**
     * Callbacks from the landscape player's own buttons. They mirror the portrait handlers in
     * onClickView and use the same fields, so a clip started in one orientation can be stopped in
     * the other.
     */
    OnYunClickListener yunClickListener = new OnYunClickListener() {
        @Override
        public void selectVideo(int PlayIndex) {

        }

        // Unlike the portrait record button, this stop branch also resets recordElapsed to 0 and
        // uses a different toast when permission is missing.
        @Override
        public void luxiang() {//录像
            if (checkPermission(2)) {

                if (cameraHisTimeLayout.getVisibility() == View.GONE) {
                    prepareRecording();
                    File dir = new File(CameraUtil.cameraDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    recordPath = CameraUtil.cameraDir + DateUtils.getCurrentTimeString() + ".mp4";
                    LogUtil.i("here", "mp4" + recordPath);
                    QNCamPlayer.getInstance().startRecord(recordPath);
                    cameraHisTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    if (recordTimer != null) {
                        recordTimer.cancel();
                    }
                    recordElapsed = 0;
                    QNCamPlayer.getInstance().stopRecord();
                    scanRecordFile();
                    cameraHisTimeLayout.setVisibility(View.GONE);
                }

            } else {
                ToastUtil.show(getBaseContext(), "请允许应用相应权限");
            }
        }

        @Override
        public void play() {
            if (!controlsEnabled) {
                return;
            }
            togglePlayback();
        }

        @Override
        public void mute() {
            if (!controlsEnabled) {
                return;
            }
            if (!playing) {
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
        public void beisu() {
            if (!controlsEnabled) {
                return;
            }
            toggleSpeed();
        }

        // A landscape snapshot sets captureToView to false, so onImageCaptured shows the picture
        // in the player's own preview, and the hide timer hides that same view.
        @Override
        public void capture() {
            if (!controlsEnabled) {
                return;
            }
            if (!playing) {
                ToastUtil.show(getBaseContext(), "请播放视频后再试");
                return;
            }
            if (checkPermission(1)) {
                SoundPoolUtil.getInstance(getBaseContext()).play();
                captureToView = false;
                QNCamPlayer.getInstance().takeSnapshot();
                hideCaptureLater();
            } else {
                ToastUtil.show(getBaseContext(), "请允许应用相应权限");
            }
        }

        @Override
        public void jump() {
            openMediaGallery();
        }


        // Dragging the landscape ruler seeks in the same way as the portrait ruler.
        @Override
        public void ruler(int location) {
            seekTo(location);
        }
    };
    /**
     * While true, onImageCaptured neither saves nor shows snapshots.
     */
    private boolean noSave = false;

    {
        // Handler for the playback speed popup; it is built here but never attached to a view.
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("jdoe", "mUtcStartTime = " + utcStartTime);
                showProgressDialog(true);
                QNCamPlayer.getInstance().stopPlayback();
                // Each option sets the icon and speedLevel on the UI thread. Then, on the pool
                // thread, it stores the packed speed, applies it and sends command 17 with a mode
                // value: 1x gives 2, 4x gives 3, 8x gives 4, 16x gives 5 and the eighth option
                // gives 1. speedMode is left unchanged here.
                switch (view.getId()) {
                    case R.id.tv_speed_1:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
                        speedLevel = 1;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedValue = CameraUtil.packInts(1, 1);
                                QNCamPlayer.getInstance().setPlaySpeed(speedValue);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 2, timeDayBuf, utcStartTime);
                            }
                        }));
                        break;
                    case R.id.tv_speed_16:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_16);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_16);
                        speedLevel = 16;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedValue = CameraUtil.packInts(16, 1);
                                QNCamPlayer.getInstance().setPlaySpeed(speedValue);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 5, timeDayBuf, utcStartTime);
                            }
                        }));
                        break;
                    case R.id.tv_speed_4:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_4);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_4);
                        speedLevel = 4;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedValue = CameraUtil.packInts(4, 1);
                                QNCamPlayer.getInstance().setPlaySpeed(speedValue);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 3, timeDayBuf, utcStartTime);
                            }
                        }));
                        break;
                    case R.id.tv_speed_8:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_8);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_8);
                        speedLevel = 8;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedValue = CameraUtil.packInts(8, 1);
                                QNCamPlayer.getInstance().setPlaySpeed(speedValue);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 4, timeDayBuf, utcStartTime);
                            }
                        }));
                        break;
                    // The eighth option reuses the 1x icon and speedLevel 1, so only speedValue,
                    // packInts(1, 8), tells it apart from 1x.
                    case R.id.tv_speed_eighth:
                        cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
                        videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
                        speedLevel = 1;
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                speedValue = CameraUtil.packInts(1, 8);
                                QNCamPlayer.getInstance().setPlaySpeed(speedValue);
                                QNCamPlayer.getInstance().sendPlayRecordCmd(17, 1, timeDayBuf, utcStartTime);
                            }
                        }));
                        break;
                    default:
                        break;
                }
                // At any speed but 1 both mute buttons are greyed and show the muted icon. At
                // speed 1 they show the stored muted state again. This handler does not change the
                // player's audio.
                if (speedLevel != 1) {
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
                    cameraVideoMute.setAlpha(1f);
                    videoPlayer.getYunMuteIv().setAlpha(1f);
                }
                // The popup is closed after every choice, including an unknown id.
                dismissPopWindow();
            }
        };
    }

    /**
     * Starts the portrait ruler at the seconds since the day's midnight, so 10:30 gives 37,800. It
     * forwards ruler changes to seekTo and tracks finger down and up in touching.
     */
    private void initTimeRule() {
        timeRuleView = findViewById(R.id.trv_time);
        currentTime = (int) (System.currentTimeMillis() / 1000 - com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis) / 1000);
        timeRuleView.setCurrentTime(currentTime);
        timeRuleView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int location) {
                seekTo(location);
            }

        });
        timeRuleView.setOnTouchDownListener(new TimeRuleView.OnTouchDownListener() {
            @Override
            public void onTouchDown() {
                touching = true;
            }

            @Override
            public void onTouchUp() {
                touching = false;
            }
        });
        touchView(timeRuleView, 5, 5);
        simulateTap(5, 5);
    }

    /**
     * Greys out the controls and stops handling command results before starting
     * HistoryMotionActivity with the selected day, device mac, current timeDayBuf and startTime.
     * The command listener is added again in onStart when this activity returns to the front.
     */
    private void openMotionHistory() {
        disableControls();
        cameraManager.removeCommandResultListener(this);
        startActivity(new Intent(CameraHistoryActivity.this, HistoryMotionActivity.class)
                .putExtra("selectDay", dayStartMillis)
                .putExtra("mac", mac)
                .putExtra("recordTime", timeDayBuf)
                .putExtra("startTime", startTime));
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the last clip so the media store indexes it.
     * Nothing is sent while recordPath is still empty.
     */
    private void scanRecordFile() {
        if (!TextUtils.isEmpty(recordPath)) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(recordPath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * Stops or starts the player and swaps both play icons. It returns early until a seek has set
     * timeDayBuf. Stopping turns auto-start back on and lets the screen sleep; starting hides the
     * placeholder, turns auto-start off and keeps the screen on.
     */
    private void togglePlayback() {
        if (timeDayBuf == null) {
            return;
        }
        LogUtil.i("here", "bao");
        if (playing) {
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
        // playing is flipped last, after the branch above has read its old value.
        playing = !playing;
    }

    public void prepareRecording() {
    }

    /**
     * Sets controlsEnabled and puts both control bars back to full opacity. Whether input is
     * accepted depends on the flag, not on the alpha.
     */
    private void enableControls() {
        controlsEnabled = true;
        cameraVideoBofang.setAlpha(1f);
        cameraVideoPhoto.setAlpha(1f);
        cameraVideoMute.setAlpha(1f);
        cameraVideoFull.setAlpha(1f);
        cameraHistorySpeed.setAlpha(1f);
        videoPlayer.getYunPlayIv().setAlpha(1f);
        videoPlayer.getYunMuteIv().setAlpha(1f);
        videoPlayer.getYunCaptureIv().setAlpha(1f);
        videoPlayer.getYunBeisuIv().setAlpha(1f);
        if (speedLevel == 1) {
            cameraVideoMute.setAlpha(1f);
            videoPlayer.getYunMuteIv().setAlpha(1f);
        }
    }

    /**
     * Greys both control bars to half opacity. The handlers check controlsEnabled, not the alpha,
     * to refuse input.
     */
    private void disableControls() {
        controlsEnabled = false;
        cameraHistorySpeed.setAlpha(0.5f);
        cameraVideoBofang.setAlpha(0.5f);
        cameraVideoPhoto.setAlpha(0.5f);
        cameraVideoMute.setAlpha(0.5f);
        cameraVideoFull.setAlpha(0.5f);
        videoPlayer.getYunPlayIv().setAlpha(0.5f);
        videoPlayer.getYunMuteIv().setAlpha(0.5f);
        videoPlayer.getYunCaptureIv().setAlpha(0.5f);
        videoPlayer.getYunBeisuIv().setAlpha(0.5f);
    }

    /**
     * The calendar header shows the year and month. Clicking a date resets the parts and events,
     * moves both rulers, stops playback and requests that day's full event list, from midnight to
     * the day's end.
     */
    private void initCalendar() {
        calendarPainter = new CustomPainter(this);
        cameraCalendar.setCalendarPainter(calendarPainter);
        cameraCalendar.setOnCalendarYearMonthChangedListener(new OnCalendarYearMonthChangedListener() {
            @Override
            public void onCalendarYearMonthChanged(int year, int month) {
                calendar_month.setText(year + "年" + month + "月");
            }
        });
        cameraCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarDateChanged(NDate nDate, boolean isClick) {
                // Date changes reported with isClick false are ignored.
                if (isClick) {
                    disableControls();
                    timeParts.clear();
                    avEvents.clear();
                    // Midnight of the clicked date in the device's default time zone, in
                    // milliseconds.
                    dayStartMillis = nDate.localDate.toDateTimeAtStartOfDay(DateTimeZone.getDefault())
                            .toInstant().getMillis();
                    // Util.isToday decides whether the rulers start at the current second of today
                    // or at 0.
                    if (Util.isToday(nDate.localDate)) {
                        currentTime = (int) (System.currentTimeMillis() / 1000
                                - com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis) / 1000);
                        timeRuleView.setCurrentTime(currentTime);
                        videoPlayer.getRulerView().setCurrentTime(currentTime);
                    } else {
                        timeRuleView.setCurrentTime(0);
                        videoPlayer.getRulerView().setCurrentTime(0);
                    }
                    // Playback stops before the new day's list is requested, and the controls stay
                    // greyed until the next info code 8.
                    QNCamPlayer.getInstance().stopPlayback();
                    showProgressDialog(true);
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().getEventList(com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis),
                                    com.galdarix.ubot.camera.util.DateUtils.getDayEndMillis(dayStartMillis), 0);
                        }
                    }));
                }
            }

            // Switching between month and week view shows or hides the order layout and sets the
            // painter's baseline mode (101 in month mode, 100 otherwise), then redraws the
            // calendar.
            @Override
            public void onCalendarStateChanged(boolean isMonthMode) {
                if (isMonthMode) {
                    calendar_order_layout.setVisibility(View.VISIBLE);
                    calendarPainter.setBaselineMode(101);
                } else {
                    calendar_order_layout.setVisibility(View.GONE);
                    calendarPainter.setBaselineMode(100);
                }
                cameraCalendar.notifyCalendar();
            }
        });
    }

    /**
     * Extended player info. Code 16 carries a frame timestamp in milliseconds, which moves both
     * rulers. Code 14 reports the buffer amount, and the two thresholds decide when to pause or
     * resume the stream.
     */
    @Override
    public void onInfo(int what, int extra, Object data) {
        switch (what) {
            case 16://毫秒
                // data must be a Long here; the cast unboxes it and throws ClassCastException for any
                // other type.
                final long timestamp = (long) data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("ttttt", "ts " + timestamp);


                        // The rulers follow the stream only while the ruler is not being touched
                        // and the loading overlay is hidden. For example, timestamp
                        // 1,700,003,600,000 with midnight at 1,700,000,000 seconds gives position
                        // 3,600.
                        if (!touching && cameraLoadingLl.getVisibility() == View.GONE) {
                            timeRuleView.setCurrentTime((int) (timestamp / 1000 - com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis) / 1000));
                            videoPlayer.getRulerView().setCurrentTime((int) (timestamp / 1000 - com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis) / 1000));

                        }
                    }
                });
                break;
            case 14:
                Log.i("CameraHistoryActivity", "video buffer time " + extra);
                // The gap between pausing above 60,000 and resuming below 10,000 means a buffer
                // moving slightly around one threshold does not switch between the two commands.
                if (extra > 1000 * 60 && !bufferPaused) {
                    Log.i("CameraHistoryActivity", "send pause");
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().sendPlayRecordCmd(0, 0, timeDayBuf, utcStartTime);
                        }
                    }));
                    bufferPaused = true;
                } else if (extra < 1000 * 10 && bufferPaused) {
                    Log.i("CameraHistoryActivity", "send start");
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().sendPlayRecordCmd(16, speedMode, timeDayBuf, utcStartTime);
                        }
                    }));
                    bufferPaused = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a ruler second to a stored event and loads it. After picking the part, it shows the
     * loader, applies muted again, saves the old startTime, takes timeDayBuf and utcStartTime from
     * the matched event and computes the new startTime. Without motionEnabled it sends command 16
     * directly. With it, playback stops and command 1 goes first, and the command-1 result then
     * sends command 16.
     */
    public void seekTo(int location) {
        //移动到指定时间 location秒
        currentTime = location;
        int sec = location;
        Integer matchIndex = -1;
        // Scans from last to first and keeps overwriting, so matchIndex ends as the lowest index
        // whose getEndTime() is at or after the requested second. It stays -1 when no part qualifies, for
        // example a second after every part, and then the seek does nothing.
        for (int i = timeParts.size() - 1; i >= 0; i--) {
            if (timeParts.get(i).getEndTime() >= sec) {
                matchIndex = i;
            }
        }
        if (matchIndex != -1 && !locating) {
            // The chosen second as absolute seconds. With midnight at 1,700,000,000 and sec 3,590,
            // this gives 1,700,003,590, which is within 30 of an event starting at 1,700,003,600,
            // so a drop just before a part still loads that part from its start.
            int calcUtc = (int) (com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis) / 1000 + sec);
            QNSAvEvent matchEvent = findEvent(timeParts.get(matchIndex));
            int eventUtc = matchEvent.getUtcStartTime();
            // Loads only if the chosen second, as absolute seconds, is within 30 of the event's
            // own start, or lies past getStartTime() of the matching part. Any other second is ignored.
            if (30 > Math.abs(calcUtc - eventUtc) || sec > timeParts.get(matchIndex).getStartTime()) {
                showProgressDialog();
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
                ((Animatable) cameraLoadingIv.getDrawable()).start();
                // The old startTime is kept because the command-1 request below sends the earlier
                // position, not the new one.
                savedStartTime = startTime;
                // The matched event's start-time buffer replaces timeDayBuf, so every command sent
                // after this refers to the new event.
                timeDayBuf = matchEvent.getStStartTime().getTimeDayBuf();
                utcStartTime = matchEvent.getUtcStartTime();
                // Past getStartTime(), the load starts at the chosen second as absolute seconds. For example,
                // day start 1,700,000,000 and sec 3,600 give 1,700,003,600. Otherwise it starts at
                // the event's own start.
                if (sec > timeParts.get(matchIndex).getStartTime()) {
                    startTime = (int) (sec + com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis) / 1000);
                } else {
                    startTime = matchEvent.getUtcStartTime();
                }
                locating = true;
                if (motionEnabled) {
                    QNCamPlayer.getInstance().stopPlayback();
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int result = QNCamPlayer.getInstance().sendPlayRecordCmd(1, 0, timeDayBuf, savedStartTime);
                            showLoadError(result);
                        }
                    }));
                } else {
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // motionEnabled is set on the pool thread just before the first direct
                            // command 16, so later seeks take the command-1 route.
                            motionEnabled = true;
                            int result = QNCamPlayer.getInstance().sendPlayRecordCmd(16, speedMode, timeDayBuf, startTime);
                            showLoadError(result);
                        }
                    }));
                }
                // The reset is posted on the ruler view one second later, which ends the window in
                // which seekTo ignores new positions.
                timeRuleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locating = false;
                    }
                }, 1000);
            }
        }
    }

    /**
     * Returns the first event whose start, in seconds from the selected midnight, equals the
     * part's start. The parts were built from these same events in onEventListResult, so a part
     * normally finds its own event. Returns null when no start matches.
     */
    private QNSAvEvent findEvent(TimePart part) {
        long dayStartSec = com.galdarix.ubot.camera.util.DateUtils.getDayStartMillis(dayStartMillis) / 1000;
        for (QNSAvEvent event : avEvents) {
            if ((int) (event.getUtcStartTime() - dayStartSec) == part.getStartTime()) {
                return event;
            }
        }
        return null;
    }

    /**
     * On Android 6.0 (API 23) and later, PermissionChecker checks with the given tag. Earlier
     * versions grant permissions at install time, so the check passes. A failed check shows a
     * toast here as well as returning false.
     */
    private boolean checkPermission(int requesetTag) {
        PermissionChecker checker = new PermissionChecker(this, requesetTag);
        boolean passed = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checker.checkPermissions()) {
                passed = false;
            }
        } else {
            passed = true;
        }

        if (!passed) {
            ToastUtils.showToast(this, "请允许应用相应权限");
        }

        return passed;
    }

    // Sends a synthetic tap (down, then up one second later) directly to the given view.
    private void touchView(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        downTime += 1000;
        MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        // MotionEvent.obtain draws from a shared pool, so both events are recycled once they have
        // been delivered.
        downEvent.recycle();
        upEvent.recycle();
    }

    // Dispatches a synthetic tap at (x, y) through the activity's window.
    public void simulateTap(int x, int y) {
        long downTime = System.currentTimeMillis();
        long eventTime = System.currentTimeMillis() + 100;
        float xf = (float) x;
        float yf = (float) y;

        final int metaState = 0;
        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, xf, yf, metaState);

        // The coordinates are in window space, so (5, 5) lands near the top-left corner of the
        // activity's window.
        dispatchTouchEvent(motionEvent);

        // The up event is built with fresh wall-clock times after the down event has been
        // dispatched.
        MotionEvent motionEvent2 = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, xf, yf, metaState);
        dispatchTouchEvent(motionEvent2);

        motionEvent.recycle();
        motionEvent2.recycle();
    }

    /**
     * Alternates between speed 1 (mode 2) and speed 4 (mode 3). Any level other than 4, including
     * 8 or 16 set by the popup handler, goes to 4. Icons change on the UI thread, while the packed
     * speed is stored, applied and sent with command 17 on the pool thread.
     */
    private void toggleSpeed() {
        if (speedLevel == 4) {
            cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_1);
            videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_1);
            speedLevel = 1;
            speedMode = 2;
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    speedValue = CameraUtil.packInts(1, 1);
                    QNCamPlayer.getInstance().setPlaySpeed(speedValue);
                    QNCamPlayer.getInstance().sendPlayRecordCmd(17, 2, timeDayBuf, utcStartTime);
                }
            }));
        } else {
            cameraHistorySpeed.setBackgroundResource(R.drawable.icon_beisu_4);
            videoPlayer.getYunBeisuIv().setImageResource(R.drawable.icon_beisu_4);
            speedLevel = 4;
            speedMode = 3;
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    speedValue = CameraUtil.packInts(4, 1);
                    QNCamPlayer.getInstance().setPlaySpeed(speedValue);
                    QNCamPlayer.getInstance().sendPlayRecordCmd(17, 3, timeDayBuf, utcStartTime);
                }
            }));
        }

        // Audio is applied again only when returning to speed 1, using the stored muted value. At
        // speed 4 the icons show muted and are greyed, but muted itself keeps its value for the
        // return to 1.
        if (speedLevel != 1) {
            cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
            videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
            cameraVideoMute.setAlpha(0.5f);
            videoPlayer.getYunMuteIv().setAlpha(0.5f);
        } else {
            if (muted) { //当前是静音
                QNCamPlayer.getInstance().muteAudio(true);
                cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_jingyin);
                muted = true;
            } else { //当前是不静音
                QNCamPlayer.getInstance().muteAudio(false);
                cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                videoPlayer.getYunMuteIv().setImageResource(R.drawable.icon_bujingyin);
                muted = false;
            }
            cameraVideoMute.setAlpha(1f);
            videoPlayer.getYunMuteIv().setAlpha(1f);
        }
    }

    /**
     * Closes the popup if one is open and drops the reference. Does nothing when none is open.
     */
    private void dismissPopWindow() {
        if (popWindow != null) {
            popWindow.close();
            popWindow = null;
        }
    }

    private void refreshOnResume() {
    }

    /**
     * This screen ignores the device setting, status and storage callbacks from here to
     * onSDCardFormat; they have empty bodies.
     */
    @Override
    public void onGetSoundDetect(int channel, int state) {
    }

    @Override
    public void onGetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onGetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onGetWhiteLight(int channel, int status) {

    }

    @Override
    public void onGetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {

    }

    @Override
    public void onGetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onCurrentVideoQualityResult(int videoQuality) {

    }

    @Override
    public void onCurrentStatusLedMode(int statusLedMode) {

    }

    @Override
    public void onCurrentPromptToneMode(int promptToneMode) {

    }

    @Override
    public void onCurrentPrivateMode(int status) {

    }

    @Override
    public void onCurrentVideoModeResult(int videoMode) {

    }

    @Override
    public void onCurrentIRCUTMode(int ircutMode) {

    }

    @Override
    public void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {

    }

    @Override
    public void onMotorResetResult(byte result) {

    }

    @Override
    public void onMotorPrivateSetResult(byte result) {

    }

    @Override
    public void onSetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onAudioTransportStart(boolean result) {

    }

    @Override
    public void onAudioTransportStop(boolean result) {

    }

    @Override
    public void onSetSoundDetect(int channel, int state) {

    }

    @Override
    public void onSetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onSetWhiteLight(int channel, int status) {

    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onSetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onCommandSettingResult(int status, int commandType) {

    }

    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {

    }

    @Override
    public void onStorageInfo(int result, int total, int free, int status, int type) {

    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {

    }

    @Override
    public void onRebootDevice(int status) {

    }

    @Override
    public void onSDCardFormat(int status) {

    }

    /**
     * Out-of-memory signal from CameraManager. Playback stops and command 1 is sent with the
     * current startTime, and that command's result handler deals with the low-memory state.
     */
    @Override
    public void lowMemory() {
        QNCamPlayer.getInstance().stopPlayback();
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    QNCamPlayer.getInstance().sendPlayRecordCmd(1, 0, timeDayBuf, startTime);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        }));
    }

    /**
     * Releases the player view and marks finishRequested before stopping playback. With
     * motionEnabled it sends command 1 and waits for the result, which calls finish(). Without it,
     * the activity finishes immediately.
     */
    private void exitPlayback() {
        videoPlayer.release();
        finishRequested = true;
        QNCamPlayer.getInstance().stopPlayback();
        if (motionEnabled) {
            showProgressDialog();
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int result = QNCamPlayer.getInstance().sendPlayRecordCmd(1, 0, timeDayBuf, startTime);
                        if (result < 0) {
                            // Only a failed send finishes the activity from here. After a
                            // successful send, the command-1 result sees finishRequested and
                            // finishes.
                            CameraHistoryActivity.this.finish();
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

    /**
     * Reports a negative send result by posting to the ruler view, so the dialog and toast run on
     * the UI thread, since the callers run on pool threads. A result of zero or more does nothing
     * here; its outcome comes through onPlayRecordCmdResult.
     */
    private void showLoadError(int result) {
        if (result < 0) {
            timeRuleView.post(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                    ToastUtil.show(getBaseContext(), "视频加载失败");
                }
            });
        }
    }
}
