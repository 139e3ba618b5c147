/*
 * Drives a BoSheng background-music device from a MusicBaseActivity. onDeviceChanged copies the
 * device's state into the activity's public fields, and the overrides read those fields or the
 * device to decide which command to send. Commands go out through calls such as doSingleControl,
 * setPlayMode and controlMediaList, and the activity's failCallback reports errors. The device
 * field is assigned only in onDeviceChanged here, so that method has to run before any command.
 * The activity field stays null when the constructor receives another Activity type.
 */
package com.galdarix.ubot.ui.bosheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.activity.AbsActivityControl;
import com.galdarix.ubot.ui.music.activity.MusicBaseActivity;
import com.galdarix.ubot.ui.music.bean.MusicPlayingListBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoShengBaseControl extends AbsActivityControl {

    protected BoShengBackgroundMusicDevice device;
    /**
     * Rows last handed to activity.updatePlayList; buildPlayingList rebuilds them from scratch on
     * every call.
     */
    List<MusicPlayingListBean> playingBeans = new ArrayList<>();
    /**
     * Last page requested. 0 means nothing has been requested yet, so the first request asks for
     * page 1.
     */
    private int playListPageNo = 0;//播放列表当前页码
    private MusicBaseActivity activity;

    public BoShengBaseControl(Activity activity) {
        super(activity);
        if (activity instanceof MusicBaseActivity) {
            this.activity = (MusicBaseActivity) activity;
        }
    }

    @Override
    protected void playNext() {
        device.doSingleControl(BoShengBackgroundMusicDevice.PLAY_CONTROL, "2", activity.failCallback);
    }

    @Override
    protected void togglePlay() {
        // 音源 3、4 切换静音，音源 1、2 切换播放状态
        if (activity.mode == 3 || activity.mode == 4) {
            // Sends the inverse of the current flag: "0" when isPaused is set and "1" otherwise.
            // The same pattern applies to isPlaying in modes 1 and 2, and any other mode sends
            // nothing.
            if (activity.isPaused) {
                device.doSingleControl(BoShengBackgroundMusicDevice.MUTE_STATUS, "0", activity.failCallback);
            } else {
                device.doSingleControl(BoShengBackgroundMusicDevice.MUTE_STATUS, "1", activity.failCallback);
            }
        } else if (activity.mode == 1 || activity.mode == 2) {
            if (activity.isPlaying) {
                device.doSingleControl(BoShengBackgroundMusicDevice.PLAY_STATUS, "0", activity.failCallback);
            } else {
                device.doSingleControl(BoShengBackgroundMusicDevice.PLAY_STATUS, "1", activity.failCallback);
            }
        }
    }

    @Override
    protected void seekTo(long position) {

    }

    /**
     * Finds where the track shown in the activity sits in the device's current list. It returns
     * the 0-based index, or -1 when the list is missing, empty or has no match.
     */
    @Override
    protected int getPlayMode() {
        List<String> playingList = device.getCurrentPlayingList();
        Log.i("bosheng", "playingList = " + playingList);
        if (playingList == null || playingList.size() <= 0)
            return -1;
        for (int i = 0; i < playingList.size(); i++) {
            String music = playingList.get(i);
            Log.i("bosheng", "music = " + music + " baseActivity.musicName = " + activity.deviceName + "  baseActivity.singerName = " + activity.singerName);

            // Entries without a dash are matched on the title alone.
            if (!music.contains("-")) {
                if (isSameText(activity.deviceName, music)) {
                    return i;
                }
            } else {
                // Limit -1 keeps a trailing empty field, so "Song-" still yields an empty
                // split[1]. With more dashes only the first two parts are used: "A-B-C" gives name
                // A and singer B.
                String[] split = playingList.get(i).split("-", -1);
                String name = split[0];
                String singer = split[1];
                // A singer containing <unknown>, in any letter case, counts as no singer.
                if (!TextUtils.isEmpty(singer) && singer.toLowerCase().contains("<unknown>")) {
                    singer = "";
                }
                if (isSameText(activity.deviceName, name)) {
                    // Titles must match after trimming, and singers must be either both empty or
                    // both present and equal. A shown title Song with no singer matches
                    // Song-<unknown> but not Song-Amy.
                    if (TextUtils.isEmpty(activity.singerName) && TextUtils.isEmpty(singer)) {
                        return i;
                    } else if (!TextUtils.isEmpty(activity.singerName) && !TextUtils.isEmpty(singer)) {
                        if (isSameText(activity.singerName, singer)) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    protected boolean isAuxMode() {
        return activity.mode == 5
                || activity.mode == 6;
    }

    @Override
    protected boolean isPlaying() {
        return device.isChartCataLogLoadMoreFinish();
    }

    @Override
    protected boolean isMuted() {
        return device.isChartListLoadMoreFinished();
    }

    @Override
    public boolean isGroupMode() {
        return activity.mode == 3
                || activity.mode == 4;
    }

    @Override
    public boolean isFavorite() {
        return device.isHotTagListLoadMoreFinished();
    }

    @Override
    protected boolean isShuffle() {
        return device.isHotTagLoadMoreFinish();
    }

    @Override
    protected boolean isLocked() {
        return device.isLikeLisLoadMoreFinished();
    }

    @Override
    protected boolean isSourceSwitchable() {
        return device.isLocalMusicLoadMoreFinished();
    }

    @Override
    protected boolean isOnline() {
        return activity.mode == 2;
    }

    @Override
    public boolean isPowerOn() {
        return false;
    }

    @Override
    protected boolean isPlayListEnabled() {
        return device.isCurrentPlayListLoadMoreFinished();
    }

    @Override
    public void onLoadPlayList(boolean isRefresh) {
        // A refresh restarts the count, so it asks for page 1 (0, then incremented). Each later
        // call asks for the next page.
        if (isRefresh) {//刷新
            playListPageNo = 0;
        }
        playListPageNo++;
        // List type "7" is the same value onPlayListItemClick passes when a row is chosen.
        device.controlMediaList("7", playListPageNo + "", new BaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The list is read 2000 ms after the request succeeds, from the device's refreshed
                // attributes and not from the callback argument. A missing or empty list leaves
                // the shown rows unchanged.
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        device.refreshAttributeMap();
                        device.getAttributeMap();
                        List<String> playingList = device.getCurrentPlayingList();
                        List<String> playingVipList = device.getCurrentPlayingVipList();
                        List<String> playingPrivilegeList = device.getCurrentPlayingPrivilegeList();
                        LogUtil.d("bosheng", "playingList = " + playingList);
                        if (playingList == null || playingList.size() <= 0)
                            return;
                        buildPlayingList(playingList, playingVipList, playingPrivilegeList);
                    }
                }, 2000);
            }

            @Override
            public void onFailure(int i, IOException e) {
                // Rolling the counter back makes the next call ask for the page that failed. If
                // page 2 fails, the counter drops back to 1, so the next load asks for page 2
                // again.
                playListPageNo--;

            }
        });

    }

    @Override
    public void onPlayListItemClick(int position, MusicPlayingListBean playingListBean) {
        // Uses the device's own page number rather than playListPageNo, and sends a 1-based
        // position, so row 0 goes out as "1".
        int playListPageNo = device.getCurrentPlayListPageNo();
        device.selectedListItem("7", String.valueOf((position + 1)), String.valueOf(playListPageNo), activity.failCallback);
    }

    @Override
    public void onPlayModeClick(int playModeIndex) {
        // Modes 3 and 4 start an FM search instead of changing the play mode. Modes other than 1
        // to 4 send nothing.
        if (activity.mode == 3 || activity.mode == 4) {
            device.setFMSearch(activity.failCallback);
        } else if (activity.mode == 1 || activity.mode == 2) {
            // Cycles the play mode through 1, 2, 3, 4 and back to 1: index 4 wraps to 1, and any
            // other index moves up by one.
            playModeIndex = playModeIndex == 4 ? 1 : playModeIndex + 1;
            device.setPlayMode(playModeIndex, activity.failCallback);
        }

    }

    @Override
    protected boolean isLoading() {
        return device.isSearchListLoadMoreFinished();
    }

    @Override
    protected boolean isVolumeAdjustable() {
        return activity.mode == 1;
    }

    @Override
    public void onDeviceChanged(UpDevice device) {
        // A null argument keeps the previously stored device, which is then re-read. Nothing is
        // copied until some device has been stored and the activity is a MusicBaseActivity.
        if (device != null) {
            this.device = (BoShengBackgroundMusicDevice) device;
        }
        if (this.device == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.isOnline = this.device.isOnline();
        activity.isPowerOn = this.device.isPowerOn();
        activity.deviceName = this.device.getPlayingMusicName();
        activity.singerName = this.device.getPlayingMusicSinger();
        activity.mode = this.device.getMusicSource();
        activity.isPaused = this.device.isMute();
        activity.isPlaying = this.device.isPlaying();
        activity.playModeIndex = this.device.getMode();
        activity.volumeLevel = this.device.getPlayingMusicDuration();//时长
        activity.sourceIndex = this.device.getPlayingMusicTime();//进度
        activity.isFavorite = this.device.isLike();
        activity.isShuffle = this.device.isFmSearching();
        activity.currentPosition = this.device.getMusicVolume();

        activity.vipStatus = this.device.getCurrentVipStatus();
        activity.privilegeStatus = this.device.getPlayingPrivilegeStatus();
        activity.isPartyMode = true;
        LogUtil.d("bosheng", " baseActivity.musicName = " + activity.deviceName);
        LogUtil.d("bosheng", " baseActivity.singerName = " + activity.singerName);
        LogUtil.d("bosheng", " baseActivity.musicSource = " + activity.mode);
        LogUtil.d("bosheng", " baseActivity.isPowerOn = " + activity.isPowerOn);
        LogUtil.d("bosheng", " baseActivity.playMode = " + activity.playModeIndex);
        LogUtil.d("bosheng", " baseActivity.volume = " + activity.currentPosition);
        LogUtil.d("bosheng", " baseActivity.isFavorite = " + activity.isFavorite);

        LogUtil.d("bosheng", " baseActivity.vipItemStatus = " + activity.vipStatus);
        LogUtil.d("bosheng", " baseActivity.playingPrivilegeStatus = " + activity.privilegeStatus);

    }

    @Override
    protected void onControlAreaClick() {
        Intent intent = new Intent(activity, BoShengControlMusicPlayActivity.class);
        intent.putExtra("room_device_info", device.getCloudDevice());
        // Group mode (sources 3 and 4) opens the player with type fm; every other mode passes an
        // empty type.
        if (isGroupMode()) {
            intent.putExtra("type", "fm");
        } else {
            intent.putExtra("type", "");
        }
        activity.startActivity(intent);
    }

    /**
     * Trims both values before comparing. A null or empty value on either side never matches, so
     * two blank strings are not treated as equal.
     */
    private boolean isSameText(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        }
        str1 = str1.trim();
        str2 = str2.trim();
        return str1.equals(str2);
    }

    @Override
    public int getCurrentIndex() {
        return 2;
    }

    /**
     * Each entry becomes a bean, split at the dash into title and singer by the same rule as
     * getPlayMode but without the <unknown> handling. VIP and privilege statuses are taken by
     * position when those lists are long enough.
     */
    public void buildPlayingList(List<String> playingList, List<String> playingVipList, List<String> playingPrivilegeList) {
        playingBeans.clear();
        for (String play : playingList) {
            MusicPlayingListBean bean = new MusicPlayingListBean();
            if (play.contains("-")) {
                String[] split = play.split("-", -1);
                bean.setMusciName(split[0]);
                bean.setSingerName(split[1]);
            } else {
                bean.setMusciName(play);
            }
            // indexOf returns the first equal entry, so a repeated string takes the statuses of
            // its first occurrence.
            int index = playingList.indexOf(play);
            if (playingVipList != null && index < playingVipList.size()) {
                bean.setVipStatus(playingVipList.get(index));
            }
            if (playingPrivilegeList != null && index < playingPrivilegeList.size()) {
                bean.setPrivilegeStatus(playingPrivilegeList.get(index));
            }
            playingBeans.add(bean);
        }
        // The rebuilt list replaces everything the activity was showing.
        activity.updatePlayList(playingBeans);
    }
}
