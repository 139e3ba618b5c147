/*
 * Shows a pager of alarm clips and pictures, and plays the selected clip through a QNVodPlayer
 * drawn onto the player widget's TextureView. onCreate picks a mode from the "type" extra: "LIST"
 * builds a playback URL from the current item's start and end times when play is tapped, while
 * "PUSH" takes a ready URL and starts at once. Player info events set the shared flags playing,
 * needsReload and controlsEnabled, which both the portrait buttons and the widget's own controls
 * read. A Handler polls the position to move the seek bar. exitActivity returns the list,
 * shortened after a delete, as the result.
 */
package com.galdarix.ubot.camera.storage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.adapter.CameraAlarmVideoAdapter;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;
import com.galdarix.ubot.camera.widget.PhotoViewPager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;
import com.maning.mnvideoplayerlibrary.listener.OnAssClickListener;
import com.maning.mnvideoplayerlibrary.listener.OnGestureDetectorListener;
import com.maning.mnvideoplayerlibrary.listener.OnScreenOrientationListener;
import com.maning.mnvideoplayerlibrary.player.CloudVideoPlayer;
import com.qiniu.droid.camplayer.QNMediaPlayerInfoListener;
import com.qiniu.droid.camplayer.QNOnErrorListener;
import com.qiniu.droid.camplayer.QNVodPlayer;
import com.qiniu.droid.camplayer.QNVodServerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * @Description: 云存告警视频浏览与播放界面
 */

public class AlarmVideoActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener, CameraAlarmVideoAdapter.OnMediaItemClickListener, TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.camera_media_mnv)
    CloudVideoPlayer videoPlayer;
    @BindView(R.id.rl_seekbar)
    RelativeLayout rlSeekbar;
    @BindView(R.id.assistant_seekBar)
    SeekBar assistantSeekBar;
    @BindView(R.id.assistant_time_start)
    TextView assistantTimeStart;
    @BindView(R.id.assistant_time_end)
    TextView assistantTimeEnd;
    @BindView(R.id.camera_video_bofang)
    Button cameraVideoBofang;
    @BindView(R.id.camera_video_mute)
    Button cameraVideoMute;
    @BindView(R.id.camera_video_full)
    Button cameraVideoFull;
    @BindView(R.id.camera_media_control)
    LinearLayout cameraMediaControl;
    @BindView(R.id.camera_media_del)
    ImageView cameraMediaDel;
    @BindView(R.id.delete_line)
    View deleteLine;
    @BindView(R.id.video_play)
    RelativeLayout mVideoPlayer;
    @BindView(R.id.view_pager)
    PhotoViewPager mViewPager;

    /**
     * Adapter over mediaList; its play tap arrives at onItemPlayClick.
     */
    CameraAlarmVideoAdapter mediaAdapter;
    /**
     * Filled from the "mediaBeanList" extra; deleteVideo removes the current item, and the list
     * goes back in the result intent on exit.
     */
    ArrayList<AssistantVideoBean> mediaList;

    private CameraManager cameraManager;
    /**
     * Holds "LIST" or "PUSH"; startPlayback and onCreate do nothing for any other value.
     */
    private String playMode;
    /**
     * Clip length in ms, recorded on info event 2; while it is still zero the progress tick skips
     * the seek bar and info event 11 does not set needsReload.
     */
    private long durationMs;
    private QNVodPlayer player;
    /**
     * In PUSH mode it comes from the intent; in LIST mode startPlayback rebuilds it for the
     * current item, and togglePlayback reuses the last value when reloading.
     */
    private String url;
    /**
     * Wraps the widget's texture; it is created when the texture becomes available and released
     * and nulled when it is destroyed, so callers attach it only when non-null.
     */
    private Surface surface;
    /**
     * Tracks whether the pause icon is shown; the progress tick stops rescheduling itself once
     * this is false.
     */
    private boolean playing = true;
    /**
     * Starts true to match setVolume(0) in initPlayer; toggling switches between volume 50 and 0.
     */
    private Boolean muted=true;
    /**
     * Set on info event 11 once a duration is known and cleared on event 2; while set,
     * togglePlayback prepares the URL again instead of starting or stopping.
     */
    private boolean needsReload;
    /**
     * Gates the play, mute and full-screen handlers. It becomes true in onCreate and on info event
     * 2, and false on info event 11; the play handlers still reload while needsReload is set.
     */
    private boolean controlsEnabled;

    /**
     * Turns player info codes into UI state, and ignores them once the activity is finishing.
     */
    private QNMediaPlayerInfoListener infoListener = new QNMediaPlayerInfoListener() {
        @Override
        public void onInfo(int i, int i1) {
            if (isFinishing()) {
                return;
            }
            switch (i) {
                // Event 3 starts the self-repeating progress tick.
                case 3:
                    progressHandler.sendEmptyMessage(3);
                    break;
                case 4:
                case 5:
                    break;
                // Event 8 closes the loading dialog opened by startPlayback and hides the default
                // cover image.
                case 8:
                    cancelProgressDialog();
                    videoPlayer.getFull_camera_ass_default().setVisibility(View.GONE);
                    cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                    videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
                    playing = true;
                    break;
                // Event 11 stops the player and dims the controls; the play buttons stay usable
                // only through needsReload, and only if a duration was recorded.
                case 11:
                    playing = false;
                    player.stop();
                    disableControls();
                    cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
                    videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
                    if(durationMs!=0){
                        needsReload = true;
                    }
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                // Event 2 starts playback, shows 00:00 and the total time, stores the duration,
                // re-enables the controls and keeps the screen on.
                case 2:
                    player.start();
                    assistantTimeStart.setText("00:00");
                    assistantTimeEnd.setText(formatTime(player.getDuration()));
                    durationMs = player.getDuration();
                    cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                    videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
                    playing = true;
                    needsReload = false;
                    enableControls();
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onInfo(int i, int i1, Object o) {
        }
    };
    /**
     * Closes the loading dialog on any error; a failure toast appears for every code except the
     * one excluded below.
     */
    private QNOnErrorListener errorListener = new QNOnErrorListener() {
        @Override
        public void onError(int code, String s) {
            LogUtil.d("here", "errorCode = " + code);
            if (isFinishing()) {
                return;
            }
            cancelProgressDialog();

            if (code != 285212752) {
                ToastUtil.show(getBaseContext(),"视频加载失败");
            }
        }
    };
    /**
     * Self-rescheduling tick: each message 3 reads the position and queues another after 200 ms,
     * so the loop ends once playing is false or player is null; exitActivity removes pending
     * messages.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3 && player != null && playing) {
                long pos = player.getCurrentPosition();
                assistantTimeStart.setText(formatTime(pos));
                if (durationMs > 0) {
                    // Scales the position to thousandths of the duration, e.g. pos 30000 of 120000
                    // ms gives 250; onProgressChanged maps it back.
                    long progress = 1000 * pos / durationMs;
                    assistantSeekBar.setProgress((int) progress);
                }
                sendEmptyMessageDelayed(3, 200);
            }
        }
    };

    /**
     * In portrait, back leaves through exitActivity; otherwise it only returns the widget to
     * portrait.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            exitActivity();
        } else {
            videoPlayer.setProtrait();
        }
    }

    /**
     * Play stays allowed while a reload is pending, even though event 11 disabled the controls;
     * mute and full screen need controlsEnabled. The widget listener in initPlayer repeats this
     * logic, so both must change together.
     */
    @OnClick({R.id.camera_video_bofang, R.id.camera_video_mute, R.id.camera_video_full, R.id.camera_media_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_video_bofang:
                if (!controlsEnabled && !needsReload) {
                    return;
                }
                togglePlayback();

                break;
            case R.id.camera_video_mute:
                if (!controlsEnabled) {
                    return;
                }
                if(muted){
                    player.setVolume(50);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                    videoPlayer.getAssistant_full_mute().setImageResource(R.drawable.icon_bujingyin);
                    muted = false;
                }else {
                    player.setVolume(0);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                    videoPlayer.getAssistant_full_mute().setImageResource(R.drawable.icon_jingyin);
                    muted = true;
                }
                break;
            case R.id.camera_video_full:
                if (!controlsEnabled) {
                    return;
                }
                videoPlayer.setOrientationLandscape(1003);
                break;
            case R.id.camera_media_del:
                DialogUtil.showDialogWithButtonTexts(this, "确定要删除这1项吗？", "取消", "确定", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only after the confirm button; the current pager item's
                                // start and end times identify the segment to delete.
                                deleteVideo(cameraManager.getAccessToken2(), mediaList.get(mViewPager.getCurrentItem()).getStartTime(), mediaList.get(mViewPager.getCurrentItem()).getEndTime());//删除当前播放项
                            }

                        });
                break;
        }
    }


    /**
     * Both modes build the pager and wire both seek bars. initPlayer runs before setupVideoView
     * registers the texture listener, so the player exists when the surface arrives.
     * enableControls makes the buttons usable before any info event.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_alarm_pager);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        cameraManager = CameraManager.getInstance();
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(this);

        playMode = getIntent().getStringExtra("type");
        if (playMode.equals("LIST")) {
            int position = getIntent().getIntExtra("position", -1);
            mediaList = (ArrayList) getIntent().getSerializableExtra("mediaBeanList");
            mediaAdapter = new CameraAlarmVideoAdapter(this, mediaList);
            mediaAdapter.setOnItemClickListener(this);
            mViewPager.setAdapter(mediaAdapter);
            // -1 means no position extra; the pager then stays on its first item and no title is
            // set here.
            if (position != -1) {
                if (mediaList.get(position).getType().equals("cloud")) {
                    setTitleBarCenter("视频");
                } else {
                    setTitleBarCenter("图片");
                }
                mViewPager.setCurrentItem(position);
            }
            assistantSeekBar.setOnSeekBarChangeListener(this);
            videoPlayer.getAssistant_seekbar().setOnSeekBarChangeListener(this);
            initPlayer();
            setupVideoView();
            enableControls();

        } else if (playMode.equals("PUSH")) {
            int position = getIntent().getIntExtra("position", -1);
            url = getIntent().getStringExtra("url");
            mediaList = (ArrayList) getIntent().getSerializableExtra("mediaBeanList");
            mediaAdapter = new CameraAlarmVideoAdapter(this, mediaList);
            mediaAdapter.setOnItemClickListener(this);
            mViewPager.setAdapter(mediaAdapter);
            if (position != -1) {
                mViewPager.setCurrentItem(position);
            }
            setTitleBarCenter("视频");
            assistantSeekBar.setOnSeekBarChangeListener(this);
            videoPlayer.getAssistant_seekbar().setOnSeekBarChangeListener(this);
            initPlayer();
            setupVideoView();
            enableControls();
            cameraMediaDel.setVisibility(View.INVISIBLE);
            deleteLine.setVisibility(View.INVISIBLE);
            // PUSH mode hides delete and plays immediately, so the texture view is shown before
            // startPlayback.
            if (videoPlayer.getMn_palyer_surfaceView() != null) {
                videoPlayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
            }
            // Attaches only if the texture is already available; otherwise
            // onSurfaceTextureAvailable attaches it once ready.
            if (surface != null) {
                player.setSurface(surface);
            }
            mVideoPlayer.setVisibility(View.VISIBLE);
            startPlayback();
        }
    }

    @Override
    public void onItemPlayClick() {
        mVideoPlayer.setVisibility(View.VISIBLE);
        startPlayback();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Retitles by item type, then resets the zoom of every PhotoView among the pager's live
     * children, which with an offscreen limit of 1 include the neighbours of the selected page.
     */
    @Override
    public void onPageSelected(int i) {
        if (mediaList.get(i).getType().equals("cloud")) {
            setTitleBarCenter("视频");
        } else {
            setTitleBarCenter("图片");
        }

        int childCount = mViewPager.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View view = mViewPager.getChildAt(j);
            PhotoView photoView = view.findViewById(R.id.camera_media_iv);
            if (photoView != null) {
                PhotoViewAttacher attacher = photoView.getAttacher();
                attacher.setScale(attacher.getMinimumScale(), 0f, 0f, true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Detaches the surface before pausing and marks playback stopped, which ends the progress
     * tick; onResume does not restart, so the next play tap takes togglePlayback's start branch.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setSurface(null);
            player.pause();
        }

        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.GONE);
        }
        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
        playing = false;
        videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (b) {
            long progress = i * durationMs / 1000;
            player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
        }
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        surface = new Surface(videoPlayer.getMn_palyer_surfaceView().getSurfaceTexture());
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The Surface is released here, and returning true lets TextureView release the texture.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Registers this activity as the texture listener and fixes a 16:9 ratio. In landscape it
     * hides the portrait chrome and stops pager swiping so horizontal gestures do not change
     * pages; portrait restores both.
     */
    private void setupVideoView() {
        videoPlayer.getMn_palyer_surfaceView().setSurfaceTextureListener(this);
        videoPlayer.setWidthAndHeightProportion(16, 9);
        videoPlayer.setOnScreenOrientationListener(new OnScreenOrientationListener() {
            @Override
            public void orientation_landscape() {
                setTitleBarVisibility(View.GONE);
                cameraMediaControl.setVisibility(View.GONE);
                cameraMediaDel.setVisibility(View.GONE);
                videoPlayer.getAssistant_capture_image().setVisibility(View.GONE);
                mViewPager.setScrollable(false);
            }

            @Override
            public void orientation_portrait() {
                setTitleBarVisibility(View.VISIBLE);
                cameraMediaDel.setVisibility(View.VISIBLE);
                cameraMediaControl.setVisibility(View.VISIBLE);
                mViewPager.setScrollable(true);
            }
        });
    }

    /**
     * Creates the player muted to match muted=true and shows the default cover image until info
     * event 8.
     */
    private void initPlayer() {
        player = new QNVodPlayer(this);
        player.initialize(this);
        player.setMediaPlayerInfoListener(infoListener);
        player.setOnErrorListener(errorListener);
        player.setVolume(0);
        videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
        videoPlayer.getFull_camera_ass_default().setVisibility(View.VISIBLE);
        videoPlayer.getAssistant_full_capture().setVisibility(View.INVISIBLE);
        videoPlayer.setOrientationMode(1003);
        videoPlayer.setOnGestureDetectorListener(new OnGestureDetectorListener() {
            @Override
            public void left() {
                if (!videoPlayer.isLandscape()) {
                    player.stop();
                    resetPlaybackUi();
                    mVideoPlayer.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }

            @Override
            public void right() {
                if (!videoPlayer.isLandscape()) {
                    player.stop();
                    resetPlaybackUi();
                    mVideoPlayer.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }

            @Override
            public void up() {

            }

            @Override
            public void down() {

            }
        });

        // The widget's play and mute mirror the portrait buttons in onClick, with the same gating.
        videoPlayer.setOnAssClickListeners(new OnAssClickListener() {
            @Override
            public void play() {

                if (!controlsEnabled && !needsReload) {
                    return;
                }
                togglePlayback();

            }

            @Override
            public void capture() {
            }

            @Override
            public void jump() {

            }

            @Override
            public void mute() {

                if (!controlsEnabled) {
                    return;
                }
                if(muted){
                    player.setVolume(50);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                    videoPlayer.getAssistant_full_mute().setImageResource(R.drawable.icon_bujingyin);
                    muted = false;
                }else {
                    player.setVolume(0);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                    videoPlayer.getAssistant_full_mute().setImageResource(R.drawable.icon_jingyin);
                    muted = true;
                }
            }

            @Override
            public void fullback() {

                videoPlayer.setProtrait();

            }

            @Override
            public void portraitClick() {
                if (!videoPlayer.isLandscape()) {
                    if (cameraMediaControl.getVisibility() == View.VISIBLE) {
                        cameraMediaControl.setVisibility(View.GONE);
                    } else {
                        cameraMediaControl.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * LIST mode builds the URL from the access token and the current item's times; both modes show
     * the pause icon and a loading dialog before any info event, and event 8 or an error closes
     * that dialog.
     */
    private void startPlayback() {
        if (playMode.equals("LIST")) {
            url = QNVodServerUtils.getInstance().getPlaybackUrl(cameraManager.getAccessToken2(), mediaList.get(mViewPager.getCurrentItem()).getStartTime(), mediaList.get(mViewPager.getCurrentItem()).getEndTime());
            player.prepare(url);
            cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
            videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
            showProgressDialog(true);
            playing = true;
        } else if (playMode.equals("PUSH")) {
            player.prepare(url);
            cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
            videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
            showProgressDialog(true);
            playing = true;
        }
    }

    /**
     * Three cases: a pending reload prepares the URL again and leaves the start to event 2;
     * playing stops; otherwise it restarts the progress tick and then starts the player.
     */
    private void togglePlayback() {
        if (needsReload) {
            player.prepare(url);
            cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
            videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
            playing = true;
        } else if (playing) {
            player.stop();
            playing = false;
            cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
            videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
        } else {
            playing = true;
            cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
            videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
            progressHandler.sendEmptyMessage(3);
            player.start();
        }
    }

    /**
     * Zeroes both seek bars and the start time after a gesture switches pages.
     */
    private void resetPlaybackUi() {
        playing = false;
        assistantSeekBar.setProgress(0);
        videoPlayer.getAssistant_seekbar().setProgress(0);
        assistantTimeStart.setText("00:00");
        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
        videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
    }

    /**
     * Full alpha is the only visible sign that controlsEnabled is true; disableControls sets it to
     * half.
     */
    private void enableControls() {
        controlsEnabled = true;
        cameraVideoBofang.setAlpha(1.0f);
        cameraVideoMute.setAlpha(1.0f);
        cameraVideoFull.setAlpha(1.0f);
        videoPlayer.getAssistant_full_mute().setAlpha(1.0f);
        videoPlayer.getAssistant_play_iv().setAlpha(1.0f);
    }

    private void disableControls() {
        controlsEnabled = false;
        cameraVideoBofang.setAlpha(0.5f);
        cameraVideoMute.setAlpha(0.5f);
        cameraVideoFull.setAlpha(0.5f);
        videoPlayer.getAssistant_full_mute().setAlpha(0.5f);
        videoPlayer.getAssistant_play_iv().setAlpha(0.5f);
    }

    /**
     * Cancels the progress tick and releases the widget. The player is stopped and released on the
     * single-thread pool before finishing; without a player it finishes directly. Both paths
     * return mediaList as the result.
     */
    private void exitActivity() {
        progressHandler.removeCallbacksAndMessages(null);
        videoPlayer.release();
        if (player != null) {
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    player.stop();
                    player.release();
                    setResult(RESULT_OK, new Intent().putExtra("mediaBeanList", mediaList));
                    AlarmVideoActivity.this.finish();
                }
            }));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("mediaBeanList", mediaList));
            finish();
        }

    }


    /**
     * Only a retCode of "00000" counts as success: the current item is removed, the result and
     * adapter are updated, and the activity exits; any other code or a network failure shows a
     * toast.
     */
    private void deleteVideo(String token, long startTime, long endTime) {
        ConnectService.getInstance().deleteSegment(token, startTime, endTime, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int state, IOException e) {
                ToastUtil.show(getBaseContext(), "删除失败");
            }

            @Override
            public void onSuccess(BaseResult result) {
                if (isFinishing()) {
                    return;
                }
                if (result.getRetCode().equals("00000")) {
                    ToastUtil.show(getBaseContext(), "删除成功");
                    mediaList.remove(mediaList.get(mViewPager.getCurrentItem()));
                    setResult(RESULT_OK, new Intent().putExtra("mediaBeanList", mediaList));
                    mediaAdapter.notifyDataSetChanged();
                    exitActivity();
                } else {
                    ToastUtil.show(getBaseContext(), "删除失败");
                }
            }
        });
    }

    /**
     * Negative values are clamped to zero, and hours appear only from one hour up, e.g. 3725000 ms
     * gives 3725 s, which is 01:02:05, while 65000 ms gives 01:05.
     */
    private String formatTime(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        int totalSeconds = (int) (millis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }
}
