/*
 * Drives a music-player screen that mirrors the state of a remote background-music device and
 * sends the user's commands back through abstract hooks that subclasses implement. The base class
 * fills shared fields and calls onDeviceAttributeChanged, which redraws everything: the volume and
 * progress bars, the title, the VIP tip, the play icon and one of three layouts (group, AUX or
 * song). Clicks, seek-bar releases and timer-popup choices call setTimer, seekTo, setVolume and
 * the other abstract methods. Replies return through onSuccess and onFailure, keyed by request
 * codes 1001 to 1009, and these update the favorite, playlist and sleep-timer state. Once
 * onDestroy nulls context, any later reply only logs and returns.
 */
package com.galdarix.ubot.ui.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.ui.music.bean.MusicPlayingListBean;
import com.galdarix.ubot.ui.music.bean.MusicTimerListBean;
import com.galdarix.ubot.ui.music.utils.MusicCallBack;
import com.galdarix.ubot.ui.music.widget.MusicTimerPopupWindow;
import com.galdarix.ubot.ui.yodar.beans.bean.TimerDelayBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.TimeUtils;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.BackgroundMusicVerticalSeekBar;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public abstract class MusicPlayingActivity extends MusicBaseActivity implements MusicCallBack {

    @BindView(R.id.iv_music_play_animate)
    ImageView musicPlay;
    @BindView(R.id.iv_music_play_animate2)
    ImageView musicPlay2;
    @BindView(R.id.music_play_name_tv)
    TextView musicPlayNameTv;
    @BindView(R.id.music_play_source_tv)
    TextView musicPlaySourceTv;
    @BindView(R.id.music_play_singer_tv)
    TextView musicPlaySingerTv;
    @BindView(R.id.music_play_favorite_iv)
    ImageView musicPlayFavoriteIv;
    @BindView(R.id.music_play_timer_iv)
    ImageView musicPlayTimerIv;
    @BindView(R.id.tv_music_play_timer)
    TextView musicPlayTimerTv;
    @BindView(R.id.ll_music_timer)
    LinearLayout timerLayout;
    @BindView(R.id.music_play_mode_iv)
    ImageView musicPlayModeIv;
    @BindView(R.id.music_play_previous_iv)
    ImageView musicPlayPreviousIv;
    @BindView(R.id.music_play_next_iv)
    ImageView musicPlayNextIv;
    @BindView(R.id.music_play_time_sb)
    SeekBar musicPlayTimeSb;
    @BindView(R.id.music_play_current_time_tv)
    TextView musicPlayCurrentTimeTv;
    @BindView(R.id.music_play_all_time_tv)
    TextView musicPlayAllTimeTv;
    @BindView(R.id.music_play_play_iv)
    ImageView musicPlayPlayIv;
    @BindView(R.id.music_play_menu_iv)
    ImageView musicPlayMenuIv;
    @BindView(R.id.iv_music_voice)
    ImageView musicVoice;
    @BindView(R.id.rl_music_voice)
    RelativeLayout rlMusicVoice;
    @BindView(R.id.iv_music_voice_icon)
    ImageView musicVoiceIcon;
    @BindView(R.id.music_play_volume_vsb)
    BackgroundMusicVerticalSeekBar musicPlayVolumeVsb;
    @BindView(R.id.ll_music_play_progress)
    RelativeLayout musicPlayingProgress;
    @BindView(R.id.giv_yodar_music_play)
    GifImageView fmPlayingView;
    @BindView(R.id.giv_fm_sousu)
    GifImageView fmSousu;
    @BindView(R.id.ll_music_play_vip_tip)
    LinearLayout llVipTip;
    @BindView(R.id.iv_music_play_vip_tip)
    ImageView ivVipTip;
    @BindView(R.id.tv_music_play_vip_tip)
    TextView tvVipTip;


    /**
     * Holds the "type" intent extra, or "" when the extra is missing or empty.
     */
    protected String type = "";
    /**
     * One-based row in the timer popup. "0" or an empty string also opens the popup on row 0, and
     * every successful set, modify or delete resets it to "0".
     */
    protected String timerIndex = "1"; // 默认是不开启定时
    /**
     * Read as a whole number of seconds when a set or modify reply (1007/1008) succeeds.
     */
    protected String delaySeconds = "";

    /**
     * Tracks whether the volume panel is open, so the voice button can toggle it.
     */
    private boolean voiceShowing = false;

    private Animation clickAnimation2; // 按钮点击时的缩放动画
    private Animation rotateAnimation;

    /**
     * Ticks left before the volume panel hides itself. It is reset to 5 on every touch of the
     * volume bar, so dragging keeps the panel open.
     */
    private int voiceCountdown = 5;
    private Timer timer;
    TimerTask timerTask;

    private List<MusicTimerListBean> timerList;
    /**
     * deviceName + singerName of the track whose VIP tip the user closed. The tip stays hidden
     * while the same key is playing.
     */
    String vipTipDismissedKey = "";

    /**
     * Formats seconds as zero-padded "mm:ss". Minutes do not wrap into hours: 125 gives "02:05",
     * and 3725 gives "62:05".
     */
    private String formatTime(int seconds) {
        String minute = String.valueOf(seconds / 60);
        String second = String.valueOf(seconds % 60);
        if (Integer.valueOf(minute) < 10) {
            minute = "0" + minute;
        }
        if (Integer.valueOf(second) < 10) {
            second = "0" + second;
        }
        return minute + ":" + second;
    }

    /**
     * Must run before onDeviceAttributeChanged, because that method starts and cancels
     * rotateAnimation.
     */
    private void initData() {
        context = this;
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        setNameText(getString(R.string.music_play_detial));
        clickAnimation2 = AnimationUtils.loadAnimation(this, R.anim.click_big_small);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation_constant);
        // Replaces the animation's interpolator with a linear one, so the record spins at a
        // constant speed with no easing at each loop.
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
    }

    /**
     * Builds the six sleep-timer choices only once. Row 0 means "off", and the rest hold durations
     * as "HH:mm:ss" strings, which are passed unchanged to setTimer.
     */
    private void initTimerList() {
        if (timerList == null) {
            timerList = new ArrayList<>();
            MusicTimerListBean noBean = new MusicTimerListBean();
            noBean.setName("不开启");
            noBean.setTime("00:00:00");
            timerList.add(noBean);

            MusicTimerListBean twentyBean = new MusicTimerListBean();
            twentyBean.setName("20分钟后");
            twentyBean.setTime("00:20:00");
            timerList.add(twentyBean);

            MusicTimerListBean fortyBean = new MusicTimerListBean();
            fortyBean.setName("40分钟后");
            fortyBean.setTime("00:40:00");
            timerList.add(fortyBean);

            MusicTimerListBean sixtyBean = new MusicTimerListBean();
            sixtyBean.setName("60分钟后");
            sixtyBean.setTime("01:00:00");
            timerList.add(sixtyBean);

            MusicTimerListBean twoHourBean = new MusicTimerListBean();
            twoHourBean.setName("120分钟后");
            twoHourBean.setTime("02:00:00");
            timerList.add(twoHourBean);

            MusicTimerListBean threeHourBean = new MusicTimerListBean();
            threeHourBean.setName("180分钟后");
            threeHourBean.setTime("03:00:00");
            timerList.add(threeHourBean);
        }
    }

    /**
     * Opens the timer picker on the row matching timerIndex. With the default "1", position is 0.
     */
    private void showTimerPopup() {
        int position = 0;
        if (!TextUtils.isEmpty(timerIndex) && !timerIndex.equals("0")) {
            position = Integer.valueOf(timerIndex) - 1;
        }

        // The chosen row decides the action. Row 0 deletes the timer (setTimer 2) only if one is
        // shown, and does nothing otherwise. Any other row modifies (1) an existing timer or sets
        // (0) a new one. For example, picking "40分钟后" with no timer shown calls setTimer(0, 2,
        // "00:40:00").
        new MusicTimerPopupWindow(this, timerList, position, (position1, musicTimerListBean) -> {
            String index = String.valueOf(position1 + 1);
            if (position1 == 0) {
                if (isLoading) { // 删除定时
                    setTimer(2, position1, "");
                }
            } else {
                String time = musicTimerListBean.getTime();
                if (isLoading) { // 修改定时
                    setTimer(1, position1, time);
                } else { // 设置定时
                    setTimer(0, position1, time);
                }
            }
        }).showAtBottom();
    }

    /**
     * Starts the auto-hide for the volume panel. The task runs at once and then every second, so
     * from 5 it reaches 0 on the fifth run, about four seconds after opening.
     */
    private void startVoiceCountdown() {
        // A cancelled java.util.Timer or TimerTask cannot be scheduled again, so both are created
        // fresh after cancelVoiceCountdown has nulled them.
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread. Only the work done when the count
                    // reaches 0 touches views, and that work is posted to the UI thread.
                    voiceCountdown--;
                    if (voiceCountdown == 0) {
                        runOnUiThread(() -> {
                            voiceCountdown = 5;
                            voiceShowing = false;
                            rlMusicVoice.setVisibility(View.GONE);
                            cancelVoiceCountdown();
                            musicVoice.setImageResource(R.drawable.music_voice_icon);
                        });
                    }
                }
            };
        }

        timer.schedule(timerTask, 0L, 1000L);
    }

    /**
     * Cancels and nulls both objects, so the next startVoiceCountdown builds new ones.
     */
    private void cancelVoiceCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Can be called from any thread. A non-empty time shows the timer and sets isLoading, which
     * the popup reads as "a timer exists". An empty time hides it and clears the flag.
     */
    protected void showTimerText(String time) {
        runOnUiThread(() -> {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (!TextUtils.isEmpty(time)) {
                isLoading = true;
                musicPlayTimerTv.setText(time);
                musicPlayTimerIv.setImageResource(R.drawable.music_timer_open);
                musicPlayTimerTv.setVisibility(View.VISIBLE);
            } else {
                isLoading = false;
                musicPlayTimerIv.setImageResource(R.drawable.music_timer);
                musicPlayTimerTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts to the UI thread and skips the work once the activity is finishing or destroyed.
     * Progress is in seconds, so 75 moves the bar to 75 and shows "01:15".
     */
    protected void updateProgress(int progress) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (musicPlayTimeSb != null) {
                musicPlayTimeSb.setProgress(progress);
            }
            if (musicPlayCurrentTimeTv != null) {
                String time = formatTime(progress);
                musicPlayCurrentTimeTv.setText(time);
            }
        });
    }

    /**
     * Redraws the whole screen from the shared fields. It is called once from onCreate and does
     * nothing while the device is offline.
     */
    @Override
    protected void onDeviceAttributeChanged() {
        if (!isOnline) {
            return;
        }
        // When currentIndex is 2, the volume bar runs from 0 to 31. Otherwise it runs from 0 to
        // 255, and the max is set first so a value above 31 is not clipped if the bar last had max
        // 31.
        if (activityControl.getCurrentIndex() == 2) {
            musicPlayVolumeVsb.setProgress(currentPosition);
            musicPlayVolumeVsb.setMax(31);
        } else {
            musicPlayVolumeVsb.setMax(255);
            musicPlayVolumeVsb.setProgress(currentPosition);
        }
        LogUtil.d("uhome", "@@@@@musicDuration = " + volumeLevel);
        // The progress bar's length and the total-time label both come from volumeLevel, read as
        // seconds.
        musicPlayTimeSb.setMax(volumeLevel);
        musicPlayAllTimeTv.setText(formatTime(volumeLevel));

        musicPlayNameTv.setText(deviceName);

        // A singer of "unknown", in any letter case, is blanked. This also changes the key used
        // for the VIP tip.
        if (!TextUtils.isEmpty(singerName) && singerName.toLowerCase().equals("unknown")) {
            singerName = "";
        }
        String text = "";
        // Clears the dismissed key once the track changes, so a new track can show its tip again.
        if (!TextUtils.equals(vipTipDismissedKey, deviceName + singerName)) {
            vipTipDismissedKey = "";
        }
        // INVISIBLE rather than GONE keeps the tip's space in the layout, so the other views do
        // not shift when it appears.
        llVipTip.setVisibility(View.INVISIBLE);
        if (!activityControl.isVolumeAdjustable() && BoShengBackgroundMusicDevice.VIP_STATUS_VIP.equals(vipStatus)
                && !TextUtils.equals(vipTipDismissedKey, (deviceName + singerName))
                && BoShengBackgroundMusicDevice.PLAYING_LIST_PRIVILEGE_ITEM_VALUES_PATR_PALY.equals(privilegeStatus)) {
            llVipTip.setVisibility(View.VISIBLE);
            text = "<font color=#666666 >此歌曲为VIP歌曲，仅支持试听！</font>";
        }
        // When both conditions hold, this "no audio source" text replaces the VIP trial text.
        if (!activityControl.isVolumeAdjustable() && BoShengBackgroundMusicDevice.PRIVILEGE_STATUS_NOT_PLAY.equals(privilegeStatus)
                && !TextUtils.equals(vipTipDismissedKey, (deviceName + singerName))) {
            llVipTip.setVisibility(View.VISIBLE);
            text = "<font color=#666666 >此歌曲暂无音源！</font>";
        }
        tvVipTip.setText(Html.fromHtml(text));
        musicPlaySingerTv.setText(singerName);
        updateFavoriteIcon(isFavorite);
        // The play icon uses !isPaused in group mode and isPlaying in every other mode.
        if (activityControl.isGroupMode()) {
            if(!isPaused){
                musicPlayPlayIv.setImageResource(R.drawable.yodar_music_play_icon);
            }else{
                musicPlayPlayIv.setImageResource(R.drawable.yodar_music_stop_icon);
            }
        } else {
            if (isPlaying) {
                musicPlayPlayIv.setImageResource(R.drawable.yodar_music_play_icon);
            } else {
                musicPlayPlayIv.setImageResource(R.drawable.yodar_music_stop_icon);
            }
        }

        // A volume of 0 shows the muted speaker icon.
        if (currentPosition == 0) {
            musicVoiceIcon.setImageResource(R.drawable.music_voice_close);
        } else {
            musicVoiceIcon.setImageResource(R.drawable.music_voice_open);
        }

        // Group branch, which the code labels as FM. It stops the spinning record, shows the GIF,
        // hides the progress bar, play button and favorite, and turns the mode button into a
        // search button.
        if (activityControl.isGroupMode()) { // 当前播放的是FM
            setNameText("网络电台");

            rotateAnimation.cancel();
            musicPlay.clearAnimation();
            musicPlay.setVisibility(View.GONE);
            musicPlay2.setVisibility(View.GONE);
            fmPlayingView.setVisibility(View.VISIBLE);

            musicPlayingProgress.setVisibility(View.INVISIBLE);
            musicPlaySourceTv.setVisibility(View.VISIBLE);
            musicPlaySourceTv.setText("FM    " + deviceName);
            musicPlayNameTv.setVisibility(View.GONE);
            musicPlaySingerTv.setVisibility(View.GONE);
            musicPlayFavoriteIv.setVisibility(View.GONE);
            musicPlayModeIv.setImageResource(R.drawable.fm_sousuo);
            musicPlayPlayIv.setVisibility(View.GONE);

            musicPlayPreviousIv.setVisibility(View.VISIBLE);
            musicPlayNextIv.setVisibility(View.VISIBLE);
            musicPlayMenuIv.setVisibility(View.VISIBLE);
            musicPlaySourceTv.setText("FM    " + deviceName);
            timerLayout.setVisibility(View.VISIBLE);

            // While isShuffle is true, the animated search GIF replaces the static mode icon.
            if (isShuffle) {
                fmSousu.setVisibility(View.VISIBLE);
                musicPlayModeIv.setVisibility(View.GONE);
            } else {
                fmSousu.setVisibility(View.GONE);
                musicPlayModeIv.setVisibility(View.VISIBLE);
            }

            if (listPopup != null && listPopup.isShowing()) {
                // -1 tells an open playlist popup that no play mode applies.
                listPopup.setPlayMode(-1);
            }

        } else if (activityControl.isAuxMode()) { // 如果是AUX模式
            setNameText("AUX");
            musicPlay.setVisibility(View.VISIBLE);
            musicPlay2.setVisibility(View.VISIBLE);
            fmPlayingView.setVisibility(View.GONE);

            musicPlayPlayIv.setVisibility(View.GONE);
            musicPlayingProgress.setVisibility(View.GONE);
            musicPlaySourceTv.setVisibility(View.GONE);
            musicPlayNameTv.setVisibility(View.GONE);
            musicPlaySingerTv.setVisibility(View.GONE);
            timerLayout.setVisibility(View.GONE);

            musicPlayFavoriteIv.setVisibility(View.GONE);
            musicPlayModeIv.setVisibility(View.GONE);
            musicPlayPreviousIv.setVisibility(View.GONE);
            musicPlayNextIv.setVisibility(View.GONE);
            musicPlayMenuIv.setVisibility(View.GONE);
            fmSousu.setVisibility(View.GONE);

            rotateAnimation.start();
            musicPlay.startAnimation(rotateAnimation);

        } else { // 播放的是歌曲（本地或云音乐）
            fmSousu.setVisibility(View.GONE);
            fmPlayingView.setVisibility(View.GONE);
            musicPlaySourceTv.setVisibility(View.GONE);
            musicPlay.setVisibility(View.VISIBLE);
            musicPlay2.setVisibility(View.VISIBLE);
            musicPlayPlayIv.setVisibility(View.VISIBLE);
            musicPlayingProgress.setVisibility(View.VISIBLE);
            musicPlayNameTv.setVisibility(View.VISIBLE);
            musicPlaySingerTv.setVisibility(View.VISIBLE);
            timerLayout.setVisibility(View.VISIBLE);

            musicPlayFavoriteIv.setVisibility(View.VISIBLE);
            musicPlayModeIv.setVisibility(View.VISIBLE);
            musicPlayPreviousIv.setVisibility(View.VISIBLE);
            musicPlayNextIv.setVisibility(View.VISIBLE);
            musicPlayMenuIv.setVisibility(View.VISIBLE);
            if (activityControl.isVolumeAdjustable()) {
                setNameText("本地音乐");
                musicPlayFavoriteIv.setVisibility(View.GONE);
            } else {
                setNameText("云音乐");
            }

            // Runs after the title choice above, so a track that is neither volume-adjustable nor
            // online always ends up titled "播放详情" with the favorite hidden.
            if (!activityControl.isVolumeAdjustable() && !activityControl.isOnline()) {
                setNameText("播放详情");
                musicPlayFavoriteIv.setVisibility(View.GONE);
            }

            musicPlay.startAnimation(rotateAnimation);

            // With currentIndex 2, playModeIndex is 1-based and indexes playModeIconsWithOrder
            // from entry 0, and the progress bar is hidden. Otherwise the index is 0-based into
            // playModeIcons. So playModeIndex 1 picks the first icon here and the second icon
            // there.
            if (activityControl.getCurrentIndex() == 2) {
                musicPlayModeIv.setImageResource(playModeIconsWithOrder[playModeIndex - 1]);
                musicPlayingProgress.setVisibility(View.INVISIBLE);
            } else {
                musicPlayModeIv.setImageResource(playModeIcons[playModeIndex]);
            }

            if (listPopup != null && listPopup.isShowing()) {
                listPopup.setPlayMode(playModeIndex);
            }
        }

        musicPlayTimeSb.setMax(volumeLevel);
        musicPlayAllTimeTv.setText(formatTime(volumeLevel));

        // The progress position, sourceIndex in seconds, is only applied when the device is both
        // online and powered on.
        if (isOnline && isPowerOn) {
            musicPlayTimeSb.setProgress(sourceIndex);
            String currentTime = formatTime(sourceIndex);
            musicPlayCurrentTimeTv.setText(currentTime);
        }
        // When powered off, the screen shows the stop icon and the timer is cleared, whatever the
        // play flags say.
        if (!isPowerOn) {
            musicPlayPlayIv.setImageResource(R.drawable.yodar_music_stop_icon);
            showTimerText("");
        }
        hideControlBar();
    }

    @Override
    protected boolean isPowerOnOrToast() {
        if (!isPowerOn) {
            showToast(getResources().getString(R.string.device_is_poweroff));
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_music_yodar_control_channel_music_play);

        // The order matters. The timer list and animations must exist before
        // onDeviceAttributeChanged runs, and the listeners are attached before the first redraw
        // sets the bars.
        initTimerList();
        initData();
        initListeners();
        onDeviceAttributeChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes onSuccess and onFailure return early for replies that arrive after destroy.
        context = null;

        // Stops the background timer, so it cannot post view changes to a destroyed screen.
        cancelVoiceCountdown();

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }

        if (musicPlay != null) {
            musicPlay.clearAnimation();
            musicPlay = null;
        }
    }

    /**
     * Every failure first dismisses the loading dialog, then reverts or reports according to
     * requestCode.
     */
    @Override
    public void onFailure(int requestCode, int errorCode, IOException e) {
        dismissLoadingDialog();
        if (context == null) {
            LogUtil.d("uhome", "onFailure requestCode=" + requestCode);
            return;
        }
        if (e != null) {
            LogUtil.d("uhome", "onFailure requestCode=" + requestCode + " e =" + e.toString());
        } else {
            LogUtil.d("uhome", "onFailure requestCode=" + requestCode + " result = null");
        }
        switch (requestCode) {
            case 1001: // 播放列表
                // A failed playlist load ends the popup's pull-to-refresh. A toast is shown only
                // in group mode.
                if (this.listPopup != null && this.listPopup.isShowing()) {
                    this.listPopup.finishRefreshing();
                }
                if (activityControl.isGroupMode()) {
                    showToast("获取FM列表失败");
                }
                break;
            case 1002: // 收藏
                // Reverts the favorite state, because the favorite request did not take effect.
                isFavorite = false;
                updateFavoriteIcon(false);
                ToastUtil.show(context, "收藏失败");
                break;
            case 1003: // 取消收藏
                // Reverts to favorited, because the unfavorite request did not take effect.
                isFavorite = true;
                updateFavoriteIcon(true);
                ToastUtil.show(context, "取消收藏失败");
                break;
            case 1004:
                // Without an exception there is nothing to log or show. Only errorCode 160 shows
                // the exception's message to the user.
                if (e == null) {
                    return;
                }
                LogUtil.d(Log.getStackTraceString(e));
                if (errorCode == 160) {
                    ToastUtil.show(context, e.getMessage());
                }
                break;
            case 1005: // 切换信源
                showToast("切换信源失败");
                break;
            case 1006: // 定时相关
                // A failed timer query clears the displayed timer.
                showTimerText("");
                break;
            case 1007:
            case 1008:
                // A failed set or modify leaves the timer display and its state as they were.
                break;
            case 1009: // 删除定时
                // Keeps the timer marked as existing, so choosing row 0 again sends another
                // delete.
                isLoading = true;
                ToastUtil.show(context, "删除定时器失败");
                break;
        }

    }

    /**
     * Every success first dismisses the loading dialog, then applies the result according to
     * requestCode.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        dismissLoadingDialog();
        if (context == null) {
            LogUtil.d("uhome", "onSuccess requestCode=" + requestCode + " result = null");
            return;
        }
        if (result != null) {
            LogUtil.d("uhome", "onSuccess requestCode=" + requestCode + " result =" + result.toString());
        } else {
            LogUtil.d("uhome", "onSuccess requestCode=" + requestCode + " result = null");
        }

        switch (requestCode) {
            case 1001: // 播放列表
                // Maps each MusicBean to a MusicPlayingListBean, copying its id, type, name and
                // artist, for the playlist popup.
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    List<MusicBean> list = (List<MusicBean>) result;
                    List<MusicPlayingListBean> lists = new ArrayList<>();
                    for (MusicBean mb : list) {
                        MusicPlayingListBean bean = new MusicPlayingListBean();
                        bean.setMusicId(mb.getId());
                        bean.setType(mb.getType());
                        bean.setMusciName(mb.getName());
                        bean.setSingerName(mb.getArtist());
                        lists.add(bean);
                    }
                    updatePlayList(lists);
                }
                break;

            case 1002: // 收藏
                isFavorite = true;
                break;

            case 1003: // 取消收藏
                isFavorite = false;
                dismissLoadingDialog();

                // Broadcasts UPDATE_MUSIC_LIST_ACTION, so receivers of that action can reload the
                // favorites list.
                Intent intent = new Intent();
                intent.setAction(MusicListActivity.UPDATE_MUSIC_LIST_ACTION);
                sendBroadcast(intent);
                break;

            case 1006: // 查询定时
                // An empty result or a missing arg both mean no timer is set, so the display is
                // cleared.
                if (result == null || TextUtils.isEmpty(result.toString())) {
                    showTimerText("");
                    return;
                }
                TimerDelayBean timerDelayBean = (TimerDelayBean) result;
                if (timerDelayBean == null || timerDelayBean.getArg() == null) {
                    showTimerText("");
                    return;
                }
                // The remaining delay is formatted by TimeUtils.formatDuration and shown. This
                // also sets isLoading.
                showTimerText(TimeUtils.formatDuration(timerDelayBean.getArg().getDelayTime()));
                break;

            case 1007: // 设置/修改定时
            case 1008:
                // Resets the popup to open on row 0. If delaySeconds does not parse as a long, the
                // exception is caught and neither call below takes effect, so the display stays as
                // it was.
                timerIndex = "0";
                try {
                    activityControl.seekTo(Long.parseLong(delaySeconds));
                    showTimerText(TimeUtils.formatDuration(Long.parseLong(delaySeconds)));
                } catch (Exception e) {
                }
                break;

            case 1009: // 删除定时
                // Clears the timer flag, passes 0 to activityControl.seekTo and hides the timer
                // text.
                isLoading = false;
                timerIndex = "0";
                activityControl.seekTo(0L);
                showTimerText("");
                break;
        }
    }

    @OnClick({R.id.iv_music_play_vip_tip, R.id.iv_music_voice, R.id.music_play_favorite_iv, R.id.music_play_menu_iv, R.id.music_play_mode_iv, R.id.music_play_play_iv, R.id.music_play_previous_iv, R.id.music_play_next_iv, R.id.music_play_timer_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Remembers the current track key, so later redraws keep the tip hidden for this
            // track.
            case R.id.iv_music_play_vip_tip:
                vipTipDismissedKey = deviceName + singerName;
                llVipTip.setVisibility(View.INVISIBLE);
                break;
            case R.id.music_play_previous_iv:
                // The click animation plays before the power check, so it shows even when powered
                // off.
                view.startAnimation(clickAnimation2);
                if (!isPowerOnOrToast()) {
                    return;
                }
                animateControlBar();
                break;

            case R.id.music_play_timer_iv:
                if (!isPowerOnOrToast()) {
                    return;
                }
                showTimerPopup();
                break;

            case R.id.iv_music_voice:
                if (!isPowerOnOrToast()) {
                    return;
                }
                // Toggles the volume panel. Closing it stops the countdown and resets it to 5.
                // Opening it starts a fresh countdown.
                if (voiceShowing) {
                    voiceShowing = false;
                    rlMusicVoice.setVisibility(View.GONE);
                    cancelVoiceCountdown();
                    voiceCountdown = 5;
                    musicVoice.setImageResource(R.drawable.music_voice_icon);
                } else {
                    voiceShowing = true;
                    rlMusicVoice.setVisibility(View.VISIBLE);
                    startVoiceCountdown();
                    musicVoice.setImageResource(R.drawable.music_voice_choice);
                }
                break;

            case R.id.music_play_favorite_iv:
                if (!isPowerOnOrToast()) {
                    return;
                }
                // Only flips the icon from the current isFavorite. The field itself changes when
                // the reply arrives in onSuccess or onFailure, and initViews is left to the
                // subclass.
                updateFavoriteIcon(!isFavorite); // 修改收藏状态
                initViews();
                break;

            case R.id.music_play_mode_iv:
                if (!isPowerOnOrToast()) {
                    return;
                }
                // In group mode the mode button becomes the animated search GIF. In AUX mode
                // nothing changes visually, and in song modes the button gets the click animation.
                // setupViews is then called in every mode.
                if (activityControl.isAuxMode() || activityControl.isGroupMode()) {
                    if (activityControl.isGroupMode()) {
                        musicPlayModeIv.setImageResource(R.drawable.fm_sousuo);
                        musicPlayModeIv.setVisibility(View.GONE);
                        fmSousu.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.startAnimation(clickAnimation2);
                }
                setupViews();
                break;

            // The next, play and menu buttons are handled entirely by the onNextClick, onPlayClick
            // and onMenuClick handlers, with no power check in this switch.
            case R.id.music_play_next_iv:
                onNextClick(view);
                break;

            case R.id.music_play_play_iv:
                onPlayClick(view);
                break;

            case R.id.music_play_menu_iv:
                onMenuClick(view);
                break;
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {

    }

    /**
     * Attaches the volume-bar touch listener and the progress-bar seek listener.
     */
    protected void initListeners() {
        // Every touch event restarts the panel countdown, and the volume is sent once per gesture,
        // on release.
        musicPlayVolumeVsb.setOnTouchListener((v, event) -> {
            voiceCountdown = 5;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 松手时设置音量
                setVolume(musicPlayVolumeVsb.getProgress());
            }
            // Returning false lets the seek bar still process the drag itself.
            return false; // 表示不消费事件
        });

        // Seeks only when the user lets go, so setProgress calls from updateProgress never trigger
        // a seek.
        musicPlayTimeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //设置进度这里设置
                int progress = seekBar.getProgress();
                seekTo(progress);
            }
        });
    }

    /**
     * Only swaps the icon. Callers keep isFavorite in step themselves.
     */
    protected void updateFavoriteIcon(boolean isFavorite) {
        if (isFavorite) {
            musicPlayFavoriteIv.setImageResource(R.drawable.music_shoucang_choice_icon);
        } else {
            musicPlayFavoriteIv.setImageResource(R.drawable.music_shoucang_hui_icon);
        }
    }

    /**
     * From the call sites, the first argument is 0 to set, 1 to modify or 2 to delete. index is
     * the popup row, and time is that row's "HH:mm:ss" string, or "" for a delete.
     */
    protected abstract void setTimer(int isLoading, int index, String time);

    /**
     * Receives the progress bar's position in seconds when the user releases it.
     */
    protected abstract void seekTo(int seconds);

    /**
     * Receives the volume bar's value, which is 0 to 31 when currentIndex is 2 and 0 to 255
     * otherwise.
     */
    protected abstract void setVolume(int progress);

    /**
     * Called when the previous button is clicked while the device is powered on.
     */
    protected abstract void animateControlBar();

    /**
     * Called after the favorite button's icon is flipped.
     */
    protected abstract void initViews();

    /**
     * Called after each mode-button click, in every mode.
     */
    protected abstract void setupViews();
}
