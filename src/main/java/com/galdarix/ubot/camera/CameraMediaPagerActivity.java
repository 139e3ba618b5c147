/*
 * Shows a swipeable pager of the photos and videos passed in the intent's media list, starting at
 * the given index, and plays the selected video with a QNVodPlayer drawing into the
 * CloudVideoPlayer's TextureView. A play request goes through togglePlayback, which prepares the
 * file on first use or after the clip ends. The player's info callback then starts playback,
 * records the duration and begins the progress ticks. The progress handler estimates the position
 * by adding 200 ms per tick and copies it onto both seek bars and time labels, while dragging
 * either bar seeks the player and overwrites that estimate. The playing, firstPlay and stopped
 * flags are shared by all these paths; page changes, swipes on the player and the end of the clip
 * reset them. Leaving goes through exit, which stops and releases the player on a pool thread and
 * returns the possibly shortened list as the result.
 */
package com.galdarix.ubot.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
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
import com.galdarix.ubot.camera.adapter.CameraMediaPagerAdapter;
import com.galdarix.ubot.camera.bean.MediaBean;
import com.galdarix.ubot.camera.util.CameraUtil;
import com.galdarix.ubot.camera.widget.PhotoViewPager;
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

import java.util.ArrayList;
import java.util.Locale;

public class CameraMediaPagerActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener,
        CameraMediaPagerAdapter.OnMediaItemClickListener, TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {

    /**
     * ButterKnife fills these views in onCreate, right after setContentView, so nothing may touch
     * them before ButterKnife.bind runs.
     */
    @BindView(R.id.video_play)
    RelativeLayout mVideoPlayer;
    @BindView(R.id.camera_media_mnv)
    CloudVideoPlayer videoPlayer;
    @BindView(R.id.camera_media_control)
    LinearLayout cameraMediaControl;
    @BindView(R.id.rl_seekbar)
    RelativeLayout rlSeekbar;
    @BindView(R.id.camera_video_bofang)
    Button cameraVideoBofang;
    @BindView(R.id.camera_video_mute)
    Button cameraVideoMute;
    @BindView(R.id.assistant_time_start)
    TextView assistantTimeStart;
    @BindView(R.id.assistant_seekBar)
    SeekBar assistantSeekBar;
    @BindView(R.id.assistant_time_end)
    TextView assistantTimeEnd;
    @BindView(R.id.camera_video_full)
    Button cameraVideoFull;
    @BindView(R.id.view_pager)
    PhotoViewPager mViewPager;
    @BindView(R.id.camera_media_del)
    ImageView cameraMediaDel;
    CameraMediaPagerAdapter adapter;
    /**
     * Read from the intent in onCreate and used to build the adapter; a confirmed delete removes
     * the current entry from this list and then notifies the adapter.
     */
    ArrayList<MediaBean> mediaBeans;
    /**
     * Wraps the TextureView's own texture and is null while no texture exists; onResume
     * re-attaches it to the player only when it is non-null.
     */
    private Surface surface;
    private QNVodPlayer vodPlayer;
    /**
     * ready is set true only by enableControls and guards the button handlers; stopped is set when
     * the progress ticks reach the end, which makes togglePlayback prepare the file again.
     */
    private boolean ready, stopped;
    /**
     * Clip length in ms, taken from the player in info case 2 and zero until then; with zero, a
     * tick finds position >= duration and takes the end branch at once.
     */
    private long duration;
    /**
     * True goes with volume 0 (the value initPlayer sets) and the jingyin icon; each mute tap
     * swaps between volume 0 and volume 50.
     */
    private Boolean volumeOn = true;
    private boolean playing = true;
    private boolean firstPlay = true;
    /**
     * Estimated playback position in ms, advanced by the ticks and replaced by seek-bar drags.
     */
    private long position = 0;
    // Advances the progress display every 200 ms while playing, stops at the end
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3 && vodPlayer != null) {
                if (playing) {
                    if (position < duration) {
                        // Scales the position to the 0..1000 seek-bar range; for example 2500 ms
                        // of a 10000 ms clip gives 250.
                        long p = position * 1000 / duration;
                        assistantSeekBar.setProgress((int) p);
                        videoPlayer.getAssistant_seekbar().setProgress((int) p);
                        assistantTimeStart.setText(formatTime(position));
                        videoPlayer.getAssistant_full_time_current().setText(formatTime(position));
                        // The position is counted from ticks, not read from the player, so it can
                        // drift from the real playback point.
                        position += 200;
                        sendEmptyMessageDelayed(3, 200);
                    } else if (position >= duration) {
                        // Reaching the end stops the player, shows the play icon and marks stopped
                        // so the next play tap re-prepares from the start.
                        playing = false;
                        vodPlayer.stop();
                        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
                        videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
                        position=0;
                        stopped = true;
                        if (progressHandler.hasMessages(3)) {
                            progressHandler.removeMessages(3);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // In portrait, back leaves the screen; in any other orientation it only returns the player
        // to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            exit();
        } else {
            videoPlayer.setProtrait();
        }
    }

    @OnClick({R.id.camera_video_bofang, R.id.camera_video_mute, R.id.camera_video_full, R.id.camera_media_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_video_bofang:
                if (!ready)
                    return;
                togglePlayback();
                break;
            case R.id.camera_video_mute:
                if (!ready)
                    return;
                // Same toggle as the overlay's mute(); both paths update both icons so the bar and
                // the full-screen controls stay in step.
                if (volumeOn) {
                    vodPlayer.setVolume(50);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                    videoPlayer.getAssistant_full_mute().setImageResource(R.drawable.icon_bujingyin);
                    volumeOn = false;
                } else {
                    vodPlayer.setVolume(0);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                    videoPlayer.getAssistant_full_mute().setImageResource(R.drawable.icon_jingyin);
                    volumeOn = true;
                }
                break;
            case R.id.camera_video_full:
                if (!ready)
                    return;
                // Goes landscape; the orientation listener in initVideoView then hides the title,
                // controls and delete icon and locks the pager.
                videoPlayer.setOrientationLandscape(1003);
                break;
            case R.id.camera_media_del:
                DialogUtil.showDialogWithButtonTexts(CameraMediaPagerActivity.this, "确定要删除这1项吗？",
                        "取消", "确定", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The entry deleted is the page showing when the dialog is
                                // confirmed.
                                int currentPosition = mViewPager.getCurrentItem();
                                CameraUtil.deleteFile(mediaBeans.get(currentPosition).getMediaPath());
                                mediaBeans.remove(currentPosition);
                                adapter.notifyDataSetChanged();
                                ToastUtil.show(getBaseContext(), "删除成功");
                                // With no entries left there is nothing to page through, so the
                                // emptied list is returned and the screen closes; exit sets the
                                // same result again.
                                if (mediaBeans.size() == 0) {
                                    setResult(RESULT_OK, new Intent().putExtra("mediaBeanList", mediaBeans));
                                    exit();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_media_pager);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        // Keeping one page on each side as a live child lets onPageSelected reach the neighbours
        // and reset their zoom.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(this);
        mediaBeans = getIntent().getParcelableArrayListExtra("mediaBeanList");
        adapter = new CameraMediaPagerAdapter(this, mediaBeans);
        adapter.setOnItemClickListener(this);
        mViewPager.setAdapter(adapter);
        // -1 means no index was passed; the pager then stays on the first page and the title is
        // left unset.
        int currentPosition = getIntent().getIntExtra("position", -1);
        if (currentPosition != -1) {
            // A media type containing "video/" gets the video title, and anything else gets the
            // photo title.
            if (mediaBeans.get(currentPosition).getMediaType().indexOf("video/") != -1) {
                setTitleBarCenter("视频");
            } else {
                setTitleBarCenter("图片");
            }
            mViewPager.setCurrentItem(currentPosition);
        }

        // Both seek bars share this activity as their listener, so a drag on either one seeks the
        // same player.
        assistantSeekBar.setOnSeekBarChangeListener(this);
        videoPlayer.getAssistant_seekbar().setOnSeekBarChangeListener(this);

        // initPlayer must run first, so vodPlayer exists when the texture listener set in
        // initVideoView attaches the surface; enableControls runs last and sets ready, so the
        // guarded buttons respond from then on.
        initPlayer();
        initVideoView();
        enableControls();
    }

    @Override
    public void onItemPlayClick() {
        // The player container is shown before playback starts; swipes on the player hide it
        // again.
        mVideoPlayer.setVisibility(View.VISIBLE);
        togglePlayback();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mediaBeans.get(position).getMediaType().indexOf("video/") != -1) {
            setTitleBarCenter("视频");
        } else {
            setTitleBarCenter("图片");
        }
        // Stopping and resetting sets firstPlay again, so the next play on the new page prepares
        // that page's file instead of resuming the old one.
        if (vodPlayer != null) {
            vodPlayer.stop();
            resetPlayback();
        }
        // Every child page's PhotoView is zoomed back to its minimum scale, so a page scrolled
        // back into view starts unzoomed.
        int childCount = mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mViewPager.getChildAt(i);
            PhotoView imageView = view.findViewById(R.id.camera_media_iv);
            if (imageView != null) {
                PhotoViewAttacher mAttacher = imageView.getAttacher();
                mAttacher.setScale(mAttacher.getMinimumScale(), 0, 0, true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vodPlayer != null) {
            // The surface is detached before pausing; onResume attaches it again if it still
            // exists.
            vodPlayer.setSurface(null);
            vodPlayer.pause();
        }
        if (videoPlayer.getMn_palyer_surfaceView() != null) {
            videoPlayer.getMn_palyer_surfaceView().setVisibility(View.GONE);
        }
        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
        // Clearing playing ends the tick chain, because the handler reschedules only while playing
        // is true; the next play tap then calls start rather than prepare.
        playing = false;
        videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags seek; the handler's own setProgress calls arrive with fromUser false and so
        // cause no seek. Example: progress 250 of a 10000 ms clip gives 250 * 10000 / 1000 = 2500
        // ms.
        if (fromUser) {
            long seekPosition = progress * duration / 1000;
            vodPlayer.seekTo(seekPosition);
            position = seekPosition;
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
        if (null != surface) {
            vodPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int i, int i1) {
        // The Surface is built from the player view's own texture, and it is attached to vodPlayer
        // at once if the player already exists.
        this.surface = new Surface(videoPlayer.getMn_palyer_surfaceView().getSurfaceTexture());
        if (null != vodPlayer) {
            vodPlayer.setSurface(this.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The wrapping Surface is released here, and returning true lets the TextureView release
        // the SurfaceTexture itself.
        if (this.surface != null) {
            if (null != vodPlayer) {
                vodPlayer.setSurface(null);
            }
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void togglePlayback() {
        // After the clip has ended, the file is prepared again, and the info callback starts it;
        // the pause icon and playing flag are set right away.
        if (stopped) {
            vodPlayer.prepare(mediaBeans.get(mViewPager.getCurrentItem()).getMediaPath());
            cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
            videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
            playing = true;
        } else {
            // On the first play only prepare is called; the actual start happens in the info
            // callback, case 2.
            if (firstPlay) {
                vodPlayer.prepare(mediaBeans.get(mViewPager.getCurrentItem()).getMediaPath());
                firstPlay = false;
            } else {
                if (playing) {
                    // Pausing uses stop, and resuming uses start from the branch below.
                    vodPlayer.stop();
                    playing = false;
                    cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
                    videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
                } else {
                    playing = true;
                    cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                    videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
                    // Any pending tick is removed before one is sent, so only one 200 ms tick
                    // chain runs at a time.
                    progressHandler.removeMessages(3);
                    progressHandler.sendEmptyMessage(3);
                    vodPlayer.start();
                }
            }
        }
    }

    private QNMediaPlayerInfoListener playerInfoListener = new QNMediaPlayerInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Callbacks that arrive while the activity is finishing are ignored, so no views are
            // touched then.
            if (isFinishing())
                return;
            switch (what) {
                // Starts playback, reads the duration for the end label and the tick maths, shows
                // the pause icon and clears stopped.
                case 2:
                    vodPlayer.start();
                    assistantTimeStart.setText("00:00");
                    assistantTimeEnd.setText(formatTime(vodPlayer.getDuration()));
                    duration = vodPlayer.getDuration();
                    cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                    videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
                    playing = true;
                    stopped = false;
                    break;
                case 3:
                    // Begins the tick chain that drives both seek bars.
                    progressHandler.sendEmptyMessage(3);
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 8:
                    // Hides the player's default overlay and shows the pause state.
                    videoPlayer.getFull_camera_ass_default().setVisibility(View.GONE);
                    cameraVideoBofang.setBackgroundResource(R.drawable.icon_zhanting);
                    videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_zhanting);
                    playing = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onInfo(int what, int extra, Object info) {

        }
    };

    private QNOnErrorListener errorListener = new QNOnErrorListener() {
        @Override
        public void onError(int errorCode, String extraInfo) {
            LogUtil.e("here", "errorCode = " + errorCode);
            if (isFinishing())
                return;
            // Every error is logged, and a failure toast is shown for any code except the one
            // compared here.
            if (errorCode != 285212752) {
                ToastUtil.show(getBaseContext(), "视频加载失败");
            }
        }
    };


    private void resetPlayback() {
        // Sets firstPlay so the next toggle prepares the file again; it leaves stopped and the
        // player itself unchanged, so callers stop the player first.
        playing = false;
        firstPlay = true;
        position = 0;
        assistantSeekBar.setProgress(0);
        videoPlayer.getAssistant_seekbar().setProgress(0);
        assistantTimeStart.setText("00:00");
        cameraVideoBofang.setBackgroundResource(R.drawable.icon_his_bofang);
        videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
    }


    private void enableControls() {
        // Sets ready and brings every playback control to full opacity; enableControls runs once
        // at the end of onCreate.
        ready = true;
        cameraVideoBofang.setAlpha(1f);
        cameraVideoMute.setAlpha(1f);
        cameraVideoFull.setAlpha(1f);
        videoPlayer.getAssistant_full_mute().setAlpha(1f);
        videoPlayer.getAssistant_play_iv().setAlpha(1f);
    }

    private void initPlayer() {
        vodPlayer = new QNVodPlayer(this);
        vodPlayer.initialize(this);
        vodPlayer.setMediaPlayerInfoListener(playerInfoListener);
        vodPlayer.setOnErrorListener(errorListener);
        // The player starts at volume 0, which matches volumeOn's initial true.
        vodPlayer.setVolume(0);
        videoPlayer.getAssistant_play_iv().setImageResource(R.drawable.icon_his_bofang);
        videoPlayer.getFull_camera_ass_default().setVisibility(View.VISIBLE);
        videoPlayer.getAssistant_full_capture().setVisibility(View.INVISIBLE);
        videoPlayer.setOrientationMode(1003);
        videoPlayer.setOnGestureDetectorListener(new OnGestureDetectorListener() {


            @Override
            public void up() {

            }

            @Override
            public void down() {

            }

            @Override
            public void left() {
                // Horizontal swipes on the player stop the video, hide it and move the pager by
                // one page. They are ignored when videoPlayer.isLandscape() is true. ViewPager clamps the
                // index, so swiping past either end stays put.
                if (!videoPlayer.isLandscape()) {
                    vodPlayer.stop();
                    resetPlayback();
                    mVideoPlayer.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }

            @Override
            public void right() {
                if (!videoPlayer.isLandscape()) {
                    vodPlayer.stop();
                    resetPlayback();
                    mVideoPlayer.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        });
        // The overlay callbacks repeat the bottom-bar buttons, including the ready guard, so
        // either set of controls drives the same state.
        videoPlayer.setOnAssClickListeners(new OnAssClickListener() {
            @Override
            public void play() {
                if (!ready)
                    return;
                togglePlayback();
            }

            @Override
            public void capture() {

            }

            @Override
            public void fullback() {
                // The full-screen back control only returns the player to portrait.
                videoPlayer.setProtrait();
            }

            @Override
            public void mute() {
                if (!ready)
                    return;
                if (volumeOn) {
                    vodPlayer.setVolume(50);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                    videoPlayer.getAssistant_full_mute().setImageResource(R.drawable.icon_bujingyin);
                    volumeOn = false;
                } else {
                    vodPlayer.setVolume(0);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                    videoPlayer.getAssistant_full_mute().setImageResource(R.drawable.icon_jingyin);
                    volumeOn = true;
                }
            }

            @Override
            public void portraitClick() {
                // Tapping the player shows or hides the control bar, except when videoPlayer.isLandscape()
                // is true.
                if (!videoPlayer.isLandscape()) {
                    if (cameraMediaControl.getVisibility() == View.VISIBLE) {
                        cameraMediaControl.setVisibility(View.GONE);
                    } else {
                        cameraMediaControl.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void jump() {

            }
        });
    }

    private void initVideoView() {
        // Registers this activity for texture events, which create, attach and release the
        // Surface, and sets the player's size ratio to 16:9.
        videoPlayer.getMn_palyer_surfaceView().setSurfaceTextureListener(this);
        videoPlayer.setWidthAndHeightProportion(16, 9);
        videoPlayer.setOnScreenOrientationListener(new OnScreenOrientationListener() {
            @Override
            public void orientation_portrait() {
                // Portrait brings back the title, delete icon and control bar and lets the pager
                // swipe again.
                setTitleBarVisibility(View.VISIBLE);
                cameraMediaDel.setVisibility(View.VISIBLE);
                cameraMediaControl.setVisibility(View.VISIBLE);
                mViewPager.setScrollable(true);
            }

            @Override
            public void orientation_landscape() {
                // Landscape hides the title, controls, delete icon and capture image, and turns
                // off pager swiping so swipes stay with the player.
                setTitleBarVisibility(View.GONE);
                cameraMediaControl.setVisibility(View.GONE);
                cameraMediaDel.setVisibility(View.GONE);
                videoPlayer.getAssistant_capture_image().setVisibility(View.GONE);
                mViewPager.setScrollable(false);
            }

        });
    }

    private void exit() {
        // Pending ticks are removed first so the handler never updates views after videoPlayer is
        // released.
        progressHandler.removeCallbacksAndMessages(null);
        videoPlayer.release();
        if (vodPlayer != null) {
            // Stopping and releasing the player run on a single-thread pool task, and setResult
            // and finish are called from that task afterwards.
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    vodPlayer.stop();
                    vodPlayer.release();
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("mediaBeanList", mediaBeans));
                    finish();
                }
            }));
        } else {
            // With no player there is nothing to release, so the result is set and the activity
            // finishes directly.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("mediaBeanList", mediaBeans));
            finish();
        }
    }

    private String formatTime(long time) {
        // Negative times show as 00:00. Example: 3725000 ms is 3725 s, which gives 1 h, 2 min, 5 s
        // and "01:02:05"; 65000 ms gives "01:05".
        if (time < 0) {
            time = 0;
        }
        int totalSeconds = (int) (time / 1000);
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
