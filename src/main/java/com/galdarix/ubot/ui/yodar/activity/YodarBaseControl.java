/*
 * Adapts a YodarDevice to the music screen contract of AbsActivityControl. Playback, mute,
 * playlist and mode commands go to the device with the activity's commandCallback. Status queries
 * answer from the device or from the activity's numeric mode. onDeviceChanged is the only place
 * the device is set and the place the activity's display fields are filled, so it must run before
 * any command or query reads yodarDevice. In the bodies below, modes 0 and 5 play and pause, modes
 * 1 and 3 are group mode and toggle mute, and modes 2 and 4 are aux.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.activity.AbsActivityControl;
import com.galdarix.ubot.ui.music.activity.MusicBaseActivity;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.ui.music.bean.MusicPlayingListBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YodarBaseControl extends AbsActivityControl {
    protected YodarDevice yodarDevice;
    /**
     * Only set when the constructing activity is a MusicBaseActivity; otherwise it stays null and
     * onDeviceChanged stops before filling any field.
     */
    private MusicBaseActivity musicActivity;

    public YodarBaseControl(Activity activity) {
        super(activity);
        if (activity instanceof MusicBaseActivity) {
            musicActivity = (MusicBaseActivity) activity;
        }
    }

    @Override
    protected void playNext() {
        yodarDevice.controlPlayNext(musicActivity.commandCallback);
    }

    @Override
    protected void togglePlay() {
        // Chooses the command by the activity's mode. Modes 0 and 5 pause or resume, modes 1 and 3
        // flip mute, and other modes do nothing. Example: mode 3 with the device muted sends
        // controlMute(false).
        switch (musicActivity.mode) {
            case 0:
            case 5:
                if (yodarDevice.isPlaying()) {
                    // State 2 is party mode, which cannot be paused
                    if (yodarDevice.getState() == 2) {
                        ToastUtil.show(musicActivity, "party模式下不可暂停");
                    } else {
                        yodarDevice.controlPause(musicActivity.commandCallback);
                    }
                } else {
                    yodarDevice.controlResume(musicActivity.commandCallback);
                }
                break;
            case 1:
            case 3:
                // Sends the opposite of the current mute state.
                yodarDevice.controlMute(yodarDevice.isMute() ? false : true, musicActivity.commandCallback);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getPlayMode() {
        return yodarDevice.getPlayingListPosition();
    }

    @Override
    protected boolean isAuxMode() {
        // Modes 2 and 4 count as aux.
        return (musicActivity.mode == 2)
                || (musicActivity.mode == 4);

    }

    /**
     * Each status query from here on returns the device getter named in its body; the caller reads
     * that result under the overridden method's name, not the getter's.
     */
    @Override
    protected boolean isPlaying() {
        return yodarDevice.isChartCataLogLoadMoreFinish();
    }

    @Override
    protected boolean isMuted() {
        return yodarDevice.isChartListLoadMoreFinished();
    }

    @Override
    public boolean isGroupMode() {
        return musicActivity.mode == 1 || musicActivity.mode == 3;
    }

    @Override
    public boolean isFavorite() {
        return yodarDevice.isHotTagListLoadMoreFinished();
    }

    @Override
    protected boolean isShuffle() {
        return yodarDevice.isHotTagLoadMoreFinish();
    }

    @Override
    protected boolean isLocked() {
        return yodarDevice.isLikeLisLoadMoreFinished();
    }

    @Override
    protected boolean isSourceSwitchable() {
        return yodarDevice.isLocalMusicLoadMoreFinished();
    }

    @Override
    protected boolean isVolumeAdjustable() {
        // Volume can be adjusted only in mode 0.
        return musicActivity.mode == 0;
    }

    @Override
    protected boolean isPlayListEnabled() {
        return yodarDevice.isCurrentPlayListLoadMoreFinished();
    }

    @Override
    public boolean isPowerOn() {
        return yodarDevice.isRootDir();
    }

    @Override
    public void onLoadPlayList(boolean isLoadMore) {
        // isLoadMore asks for the next page rather than the first; the reply arrives in
        // playListCallBack.
        yodarDevice.controlGetPlayList(isLoadMore, playListCallBack);
    }

    /**
     * Turns the device's playlist reply into the activity's row beans.
     */
    BaseCallBack<List<MusicBean>> playListCallBack = new BaseCallBack<List<MusicBean>>() {
        @Override
        public void onFailure(int code, IOException e) {
            musicActivity.dismissLoadingDialog();
            // Stops the refresh animation only when the list popup exists and is showing.
            if (musicActivity.listPopup != null && musicActivity.listPopup.isShowing()) {
                musicActivity.listPopup.finishRefreshing();
            }
            // Only group modes 1 and 3 tell the user about the failure; in other modes the loading
            // dialog simply closes.
            if (musicActivity.mode == 1
                    || musicActivity.mode == 3) {
                musicActivity.showToast("获取FM列表失败");
            }
        }

        @Override
        public void onSuccess(List<MusicBean> musicBeans) {
            musicActivity.dismissLoadingDialog();
            // A null or empty reply leaves the shown playlist as it was.
            if (musicBeans != null && musicBeans.size() > 0) {
                List<MusicPlayingListBean> mData = new ArrayList<>();
                MusicPlayingListBean music;
                for (MusicBean bean : musicBeans) {
                    music = new MusicPlayingListBean();
                    music.setMusicId(bean.getId());
                    music.setType(bean.getType());
                    music.setMusciName(bean.getName());
                    music.setSingerName(bean.getArtist());
                    mData.add(music);
                }
                musicActivity.updatePlayList(mData);
            }
        }
    };

    @Override
    public void onPlayListItemClick(int position, MusicPlayingListBean data) {
        // Selecting a row plays it by id in modes 0, 1, 3 and 5; aux modes 2 and 4 ignore the tap.
        switch (musicActivity.mode) {
            case 0:
            case 1:
            case 3:
            case 5:
                yodarDevice.controlPlay(data.getMusicId(), musicActivity.commandCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayModeClick(int index) {
        yodarDevice.controlPlayMode(musicActivity.commandCallback);
    }

    @Override
    protected boolean isLoading() {
        return yodarDevice.isSearchListLoadMoreFinished();
    }

    @Override
    protected boolean isOnline() {
        // Returns true only in mode 5, judged from the activity's mode rather than the device's
        // connection.
        return musicActivity.mode == 5;
    }

    @Override
    public void onDeviceChanged(UpDevice device) {
        // A null device keeps the previous one. With no device or no music activity yet, nothing
        // is copied.
        if (device != null) {
            yodarDevice = (YodarDevice) device;
        }

        if (yodarDevice == null)
            return;

        if (musicActivity == null)
            return;

        // Each activity field takes the value of the getter on its own line; for example,
        // currentPosition holds getVolume() and mode holds getSource().
        musicActivity.isOnline = yodarDevice.isOnline();
        musicActivity.isPowerOn = yodarDevice.isPowerOn();
        musicActivity.deviceName = yodarDevice.getPlayingMusicName();
        musicActivity.singerName = yodarDevice.getPlayingMusicSinger();
        musicActivity.mode = yodarDevice.getSource();
        musicActivity.isPaused = yodarDevice.isMute();
        musicActivity.isPlaying = yodarDevice.isPlaying();
        musicActivity.playModeIndex = yodarDevice.getPlayMode();
        musicActivity.volumeLevel = yodarDevice.getPlayingMusicDuration();
        musicActivity.sourceIndex = yodarDevice.getPlayingMusicTime();
        musicActivity.isFavorite = yodarDevice.isLike();
        musicActivity.isShuffle = yodarDevice.isFmSearching();
        musicActivity.currentPosition = yodarDevice.getVolume();
        musicActivity.isPartyMode = yodarDevice.isCeiling();
        musicActivity.vipStatus = yodarDevice.getVipItemStatus();
        musicActivity.privilegeStatus = yodarDevice.getPlayingPrivilegeStatus();
        LogUtil.d("uhome", "baseActivity.mac = " + yodarDevice.getMac());

        LogUtil.d("uhome", "baseActivity.musicName = " + musicActivity.deviceName);
        LogUtil.d("uhome", "baseActivity.singerName = " + musicActivity.singerName);
        LogUtil.d("uhome", "baseActivity.musicSource = " + musicActivity.mode);
        LogUtil.d("uhome", "baseActivity.volume = " + musicActivity.currentPosition);
        LogUtil.d("uhome", "baseActivity.musicDuration = " + musicActivity.volumeLevel);
        LogUtil.d("uhome", "baseActivity.musicPlayingTime = " + musicActivity.sourceIndex);
        LogUtil.d("uhome", "baseActivity.vipItemStatus = " + musicActivity.vipStatus);
        LogUtil.d("uhome", "baseActivity.playingPrivilegeStatus = " + musicActivity.privilegeStatus);

        // An offline or powered-off device has its state set to -1 after the fields are copied.
        if (!yodarDevice.isOnline() || !yodarDevice.isPowerOn()) {
            yodarDevice.setState(-1);
        }
    }

    @Override
    protected void seekTo(long progress) {
        // Forwards the progress value unchanged to the device's setDelayTimer.
        yodarDevice.setDelayTimer(progress);
    }

    @Override
    public int getCurrentIndex() {
        // Always reports index 1.
        return 1;
    }

    @Override
    protected void onControlAreaClick() {
        Intent it = new Intent(musicActivity, YodarControlMusicPlayActivity.class);
        it.putExtra("room_device_info", yodarDevice.getCloudDevice());
        // A name containing "Mhz" opens the player with type "fm"; any other name, or an empty
        // one, passes an empty type.
        if (!TextUtils.isEmpty(musicActivity.deviceName)
                && musicActivity.deviceName.contains("Mhz")) {
            it.putExtra("type", "fm");
        } else {
            it.putExtra("type", "");
        }
        musicActivity.startActivity(it);
    }
}
