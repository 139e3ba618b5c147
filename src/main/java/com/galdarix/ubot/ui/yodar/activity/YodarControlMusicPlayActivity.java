/*
 * Now-playing page for a Yodar speaker, built on MusicPlayingActivity. initListeners switches the
 * device source to match the intent's type key, requests the timer list, and installs a MusicPlay
 * listener that pushes progress and sleep-timer text into the page. onDestroy replaces that
 * listener with a static no-op one. Device replies return through onSuccess by request code: 1005
 * after a source change, 1004 for channel info, and 1002, 1003 and 1006 to 1009 for favorites and
 * timers. Inherited hooks send seek, volume, play-mode or FM-search, previous-track, favorite and
 * sleep-timer commands.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.text.TextUtils;

import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.activity.MusicPlayingActivity;
import com.galdarix.ubot.ui.yodar.beans.bean.ChannelInfoBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.TimeUtils;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.io.IOException;

public class YodarControlMusicPlayActivity extends MusicPlayingActivity {
    /**
     * Set by bindDevice through an unchecked cast; the other methods assume it is non-null.
     */
    protected YodarDevice yodarDevice;
    /**
     * Shared callback for seek, volume, mode, previous, party exit and similar commands. Success
     * is ignored and failure is only logged.
     */
    BaseCallBack quitPartCallBack = new BaseCallBack() {
        @Override
        public void onSuccess(Object result) {

        }

        @Override
        public void onFailure(int errorCode, IOException e) {
            LogUtil.d("uhome", "QUIT PART FAILED");
        }
    };
    /**
     * Set after a successful source change, or when initListeners finds no change is needed.
     * onResume then asks the device for fresh play info.
     */
    private boolean needPlayInfoRefresh = false;
    /**
     * Listener with no outer reference, set on the device when this page is destroyed.
     */
    private static final YodarDevice.MusicPlay EMPTY_MUSIC_PLAY = new YodarDevice.MusicPlay() {
        @Override
        public void updateMusicPlayingTime(int progress) {
        }

        @Override
        public void clearTimer() {
        }

        @Override
        public void updateDelayTimerTime(long time) {
        }
    };

    @Override
    protected void seekTo(int seek) {
        yodarDevice.controlSeekTo(seek, quitPartCallBack);
    }

    @Override
    protected void setVolume(int volume) {
        yodarDevice.controlVolume(volume, quitPartCallBack);
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        if (device == null) return;
        LogUtil.d("uhome", "YODARCONTROLMUSICPLAY   ONDEVICECHANGE");
        if (activityControl != null) {
            activityControl.onDeviceChanged(device);
        }
        refreshUi();
        onDeviceAttributeChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needPlayInfoRefresh) {
            yodarDevice.controlGetPlayInfo();
        }
    }

    @Override
    protected void onDestroy() {
        if (yodarDevice != null) {
            // Removes the page-bound listener installed in initListeners.
            yodarDevice.setMusicPlay(EMPTY_MUSIC_PLAY);
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(int code, Object result) {
        // The base handling runs first for every code.
        super.onSuccess(code, result);
        switch (code) {
            case 1005:
                LogUtil.d("uhome", "MUSIC_CHANGE_SOURCE SUCCESS  musicSource = " + mode);
                needPlayInfoRefresh = true;
                // Channel info is fetched only when mode is none of the FM modes (1, 3) or AUX
                // modes (2, 4). For example, mode 0 or 5 triggers a 1004 request.
                if (mode != 1 && mode != 3 && mode != 2 && mode != 4) {
                    yodarDevice.controlGetChannelInfo(1004, this);
                }
                break;
            case 1004://频道信息收藏节目数据处理
                // A null channel-info reply is ignored.
                if (result == null) return;
                ChannelInfoBean channelInfo = (ChannelInfoBean) result;
                yodarDevice.setChannelInfo(channelInfo.getArg());
                break;
        }
    }

    @Override
    protected void initViews() {
        // In state 2 (party mode) favorites are refused, and the icon is reset to the current
        // favorite state.
        if (yodarDevice.getState() == 2) {
            showToast("party模式下不支持收藏");
            updateFavoriteIcon(isFavorite);
            return;
        }

        if (isFavorite) {
            // Request codes 1003 (unlike) and 1002 (like) route the reply back to this page's
            // onSuccess.
            yodarDevice.controlUnlike(1003, this);
        } else {
            yodarDevice.controlLike(1002, this);
        }
    }

    @Override
    protected void setupViews() {
        // Modes 0 and 5 cycle the play mode and FM modes 1 and 3 search stations. AUX modes send
        // nothing.
        if (mode == 0 || mode == 5) {
            yodarDevice.controlPlayMode(quitPartCallBack);
        } else if (mode == 1 || mode == 3) {
            yodarDevice.controlSearchFM(quitPartCallBack);
        }
    }

    @Override
    protected void animateControlBar() {
        yodarDevice.controlPlayPrev(quitPartCallBack);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // When offline, only the base listeners are set up: no source change, timer list or
        // progress listener.
        if (!isOnline)
            return;
        LogUtil.d("uhome", "type = " + type + "  musicSource = " + mode + "  mDevice.getState() = " + yodarDevice.getState());
        // Party mode (state 2) is left before switching to FM or AUX. Local and list sources
        // switch without leaving it.
        if (type.equals("fm") && (mode != 1 && mode != 3)) {
            if (yodarDevice.getState() == 2) {
                yodarDevice.partySet(0, quitPartCallBack);
            }
            yodarDevice.controlSource(1005, 1, this);//FM
        } else if (type.equals("aux1") && mode != 4) {
            if (yodarDevice.getState() == 2) {
                yodarDevice.partySet(0, quitPartCallBack);
            }
            yodarDevice.controlSource(1005, 4, this);//AUX
        } else if (type.equals("aux2") && mode != 2) {
            if (yodarDevice.getState() == 2) {
                yodarDevice.partySet(0, quitPartCallBack);
            }
            yodarDevice.controlSource(1005, 2, this);
        } else if (type.equals("local") && mode != 0) {
            yodarDevice.controlSource(1005, 0, this);//local
        } else if (TextUtils.isEmpty(type) || type.equals("fm") || type.equals("aux1") || type.equals("aux2") || type.equals("local") || mode == 5) {
            needPlayInfoRefresh = true;
        } else {
            // Any other type, such as "chart" or "like", switches to source 5.
            yodarDevice.controlSource(1005, 5, this);
        }
        // The timer list reply arrives as code 1006.
        yodarDevice.getTimerList2(1006, this);

        yodarDevice.setMusicPlay(new YodarDevice.MusicPlay() {
            @Override
            public void updateMusicPlayingTime(int progress) {
                updateProgress(progress);
            }

            @Override
            public void clearTimer() {
                showTimerText("");
            }

            @Override
            public void updateDelayTimerTime(long time) {
                showTimerText(TimeUtils.formatDuration(time));
            }
        });
    }

    @Override
    protected void bindDevice(UpDevice device) {
        // Subscribes this page to change notifications on the device already held in this.device,
        // if any.
        if (this.device != null) this.device.subscribeDeviceChangeNotification(this);
        activityControl = new YodarBaseControl(this);
        if (device != null)
            yodarDevice = ((YodarDevice) device);
    }

    @Override
    protected void setTimer(int type, int dir, String startTime) {
        // Preset strings map to seconds: "00:20:00" gives 1200, up to "03:00:00" giving 10800. Any
        // other text leaves 0, and an empty or null string also leaves delaySeconds unchanged.
        int seconds = 0;
        if (!TextUtils.isEmpty(startTime)) {
            if (startTime.equals("00:20:00")) {
                seconds = 1200;
            } else if (startTime.equals("00:40:00")) {
                seconds = 2400;
            } else if (startTime.equals("01:00:00")) {
                seconds = 3600;
            } else if (startTime.equals("02:00:00")) {
                seconds = 7200;
            } else if (startTime.equals("03:00:00")) {
                seconds = 10800;
            }
            delaySeconds = "" + seconds;
            LogUtil.d("uhome", "timeSet = " + startTime + " addTime = " + seconds);
        }
        // Types 0 and 1 both add a timer of the same length and differ only in request code (1007
        // or 1008). Type 2 deletes with 1009, and any other type sends nothing.
        switch (type) {
            case 0:
                yodarDevice.controlAddTimer(1007, seconds, this);
                break;
            case 1:
                yodarDevice.controlAddTimer(1008, seconds, this);
                break;
            case 2:
                yodarDevice.controlDelTimer(1009, this);
                break;
        }
    }
}
