/*
 * Mirrors a device's reported attribute map into cached playback fields, exposes typed readers for
 * that map, and sends playback and list commands back to the device. Each change report replaces
 * the stored map, and the cached fields are then refreshed from it, so the map must be stored
 * before any reader runs. A one-second timer, started in the constructor, advances the playback
 * position on its own thread while the device is on and playing, and pushes the value to an
 * optional MusicPlay listener. Commands are built as ordered key/value maps and passed, with an
 * optional group name, to execDeviceOperation. Each command's result is reported through a
 * BaseCallBack or a MusicCallBack that also carries a request code.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.control.BackgroundMusicBoShengControlUtil;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.utils.MusicCallBack;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKArgument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BoShengBackgroundMusicDevice extends BaseDevice {
    /**
     * Log tag for command traces; the load-more checks further down pass the same text as a
     * literal instead of this field.
     */
    private final String TAG = "bosheng";

    /**
     * Attribute keys. Each string is used both to read a value from attributeData and as a command
     * key, so PLAY_STATUS is read by getPlayStatus and written by controlMusicPlay. Renaming one
     * changes both directions.
     */
    public static String CHANNEL_ON_OFF = "onOffStatus";
    public static String PLAY_ALARM = "playAlarm";
    public static String PLAY_CONTROL = "playControl";
    public static String PLAY_MODE = "playMode";
    public static String PLAY_STATUS = "playStatus";
    public static String VOLUME = "volume";
    public static String DELAY_TIMER_MODE = "delayTimerMode";
    public static String DELAY_TIMER_REMAIN = "delayTimerRemain";

    /**
     * Keys ending in ListItem are prefixes. Readers append an index from 0 to 9, so
     * LOCAL_LIST_ITEM yields localListItem0 through localListItem9, one page of ten entries. The
     * matching PageNo and Total keys hold the counters that the load-more checks compare against
     * pages of ten.
     */
    public static String LOCAL_LIST_ITEM = "localListItem";
    public static String LOCAL_LIST_PAGE_NO = "localListPageNo";
    public static String LOCAL_LIST_TOTAL = "localListTotal";

    public static String CLASSIFY_SONG_LIST_ITEM = "classifySongListItem";
    public static String CLASSIFY_SONG_LIST_PAGE_NO = "classifySongListPageNo";
    public static String CLASSIFY_SONG_LIST_TOTAL = "classifySongListTotal";

    public static String CLASSIFY_SONG_TAG_LIST_ITEM = "classifySongTagListItem";
    public static String CLASSIFY_SONG_TAG_LIST_PAGE_NO = "classifySongTagListPageNo";
    public static String CLASSIFY_SONG_TAG_TOTAL = "classifySongTagTotal";

    public static String CLOUD_SEARCH_LIST_ITEM = "cloudSearchListItem";
    public static String CLOUD_SEARCH_LIST_PAGE_NO = "cloudSearchListPageNo";
    public static String CLOUD_SEARCH_LIST_TOTAL = "cloudSearchListTotal";
    /**
     * Prefixes for per-entry privilege and VIP lists that run alongside the cloud search results.
     * They are read with the same 0 to 9 index suffix.
     */
    public static String CLOUD_LIST_PRIVILEGE_ITEM = "cloudListPrivelegeItem";
    public static String CLOUD_LIST_VIP_ITEM = "cloudListVIPItem";

    public static String FAVOURITE_LIST_ITEM = "favouriteListItem";
    public static String FAVOURITE_LIST_PAGE_NO = "favouriteListPageNo";
    public static String FAVOURITE_LIST_TOTAL = "favouriteListTotal";
    public static String FAVOURITE_LIST_PRIVILEGE_ITEM = "favouriteListPrivelegeItem";
    public static String FAVOURITE_LIST_VIP_ITEM = "favouriteListVIPItem";

    public static String CURRENT_PLAY_LIST_ITEM = "currentPlayListItem";
    public static String CURRENT_PLAY_LIST_PAGE_NO = "currentPlayListPageNo";
    public static String CURRENT_PLAY_LIST_TOTAL = "currentPlayListTotal";

    public static String PLAY_LIST_PRIVILEGE_ITEM = "playListPrivelegeItem";
    public static String PLAY_LIST_VIP_ITEM = "playListVIPItem";
    /**
     * Key whose value is cached in vipItemStatus on every change report.
     */
    public static String PLAY_VIP_STATUS = "playingVIPstatus";
    private static String CURRENT_SINGER = "currentSinger";
    /**
     * These four constants hold attribute values rather than keys. They are strings to compare
     * against status values such as the one read through PLAYING_PRIVILEGE_STATUS.
     */
    public static String VIP_STATUS_VIP = "2";
    public static String PRIVILEGE_STATUS_INVALID = "0";
    public static String PLAYING_PRIVILEGE_STATUS = "playingPrivilegeStatus";
    public static String PLAYING_LIST_PRIVILEGE_ITEM_VALUES_PATR_PALY = "2";
    public static String PRIVILEGE_STATUS_NOT_PLAY = "3";

    /**
     * Group command names, passed as the group argument of execDeviceOperation. The keys built in
     * the argument array travel together under this one name.
     */
    public static String GROUP_ALL = "getAllProperty";
    public static String GROUP_SELECTED_LIST_ITEM = "selectedListItem";
    public static String GROUP_GET_MEDIA_LIST = "getMediaList";
    public static String GROUP_GET_TOP_SONG_LIST = "getTopSongList";
    public static String GROUP_GET_CLASSIFY_SONG_LIST = "getClassifySongList";
    public static String GROUP_CLOUD_SEARCH_WITH_TEXT = "cloudSearchWithText";

    /**
     * CLOUD_SEARCH_TEXT, MEDIA_LIST_TYPE, MEDIA_LIST_PAGE_NO and SELECTED_LIST_ITEM_NO are sent as
     * group arguments. MEDIA_SOURCE is only read, and its value selects the branch taken in
     * controlMusicPlay.
     */
    public static String CLOUD_SEARCH_TEXT = "cloudSearchText";
    private static String CURRENT_MEDIA_NAME = "currentMediaName";
    public static String CURRENT_SONG_FAVOURITED = "currentSongFavourited";
    public static String MEDIA_SOURCE = "mediaSource";
    public static String MEDIA_LIST_TYPE = "mediaListType";
    public static String MEDIA_LIST_PAGE_NO = "mediaListPageNo";
    public static String SELECTED_LIST_ITEM_NO = "selectedListItemNo";

    public static String TOP_SONG_LIST_ITEM = "topSongListItem";
    public static String TOP_SONG_LIST_PAGE_NO = "topSongListPageNo";
    public static String TOP_SONG_LIST_TOTAL = "topSongListTotal";
    public static String TOP_SONG_TAG_LIST_ITEM = "topSongTagListItem";
    public static String TOP_SONG_TAG_LIST_PAGE_NO = "topSongTagListPageNo";
    public static String TOP_SONG_TAG_LIST_TOTAL = "topSongTagListTotal";
    public static String TOP_SONG_TAG_TOTAL = "classifySongTagListTotal";
    public static String MUTE_STATUS = "muteStatus";
    public static String SOFT_VERSION = "softVersion";
    public static String CURRENT_MEDIA_TIME = "currentMediaTime";
    public static String CURRENT_MEDIA_DURATION = "currentMediaDuration";

    /**
     * FM keys for two tuners. Only FM1 feeds cached state (isFmSearching), and only the FM1 search
     * command is sent from this class.
     */
    private static String GET_FM_FREQ_LIST = "getFmFreqList";
    private static String FM1_FREQ_LIST = "FM1_FreqList";
    private static String FM1_CURRENT_FREQ = "FM1_CurrentFreq";
    private static String FM1_STATUS = "FM1_Status";
    private static String FM1_SEARCH_CMD = "FM1_SearchCmd";

    private static String FM2_FREQ_LIST = "FM2_FreqList";
    private static String FM2_CURRENT_FREQ = "FM2_CurrentFreq";
    private static String FM2_STATUS = "FM2_Status";
    private static String FM2_SEARCH_CMD = "FM2_SearchCmd";

    /**
     * Listener for per-second position updates. When it is null, the timer keeps counting but
     * reports to no one.
     */
    private MusicPlay musicPlay;
    /**
     * The cached fields below are overwritten from attributeData on every change report. The
     * setters change only the cache, and the next report replaces whatever a setter wrote.
     */
    private boolean isPlaying = false;//是否正在播放歌曲（即播放或者暂停）
    private String playingMusicName;//正在播放的歌名
    private String playingMusicSinger;//正在播放的歌手
    private int playingMusicDuration;//正在播放歌曲的秒
    /**
     * Written by the timer thread and by getCurrentMediaTime or setPlayingMusicTime on other
     * threads. Those writes hold the instance lock, and volatile lets getPlayingMusicTime read the
     * value without taking the lock.
     */
    private volatile int playingMusicTime;//当前已经播放了的时间
    private boolean isMute = false;//是否静音
    private int volume = 0;//当前背景音量
    private int playMode = 0;//当前播放模式
    private boolean isLike = false;//当前歌曲是否已经收藏
    private boolean isFmSearching = false;//是否正在搜索Fm频道
    private int musicSource = 0;//当前音源
    private String vipItemStatus = "";
    private String playingPrivilegeStatus = "";
    /**
     * Timer and task pair. startPlayTimer schedules a task only when playTimerTask is null, so the
     * two references must be cleared together, as stopPlayTimerTask does, before a restart can
     * schedule anew.
     */
    private Timer playTimer;
    private TimerTask playTimerTask;

    /**
     * Latest attribute map, replaced whole on each report and not merged, so a key missing from
     * one report reads as absent until a later report carries it. It is null before the first
     * report, and every reader either null-checks it or catches the resulting exception.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;

    /**
     * Returns 0 when no map or no version key is present. The value is parsed without a try block,
     * so a non-numeric version throws to the caller.
     */
    public int getSoftVersion() {
        if (attributeData != null && attributeData.get(SOFT_VERSION) != null)
            return Integer.parseInt(attributeData.get(SOFT_VERSION).getValue());
        return 0;
    }


    /**
     * Starts the timer before any attribute has arrived. isPlaying is still false then, so the
     * ticks leave the position at 0 until a report says the device is playing.
     */
    public BoShengBackgroundMusicDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo deviceInfo) {
        super(upSdkProtocol, deviceInfo);
        startPlayTimer();
    }

    /**
     * Cancels any earlier Timer, which also stops its thread, before creating a new one. A new
     * task is built and scheduled only when playTimerTask is null, so a second call without
     * stopPlayTimerTask leaves the fresh Timer with nothing scheduled.
     */
    private void startPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }

        // java.util.Timer runs its tasks on its own background thread. The listener is therefore
        // called off the Android main thread and must post any view work back to it.
        playTimer = new Timer();
        if (playTimerTask == null) {
            playTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The increment and the read happen under the same lock that
                    // getCurrentMediaTime and setPlayingMusicTime use. A concurrent resync is
                    // therefore either applied before the tick or overwrites it, and is never
                    // half-applied.
                    int time;
                    synchronized (BoShengBackgroundMusicDevice.this) {
                        if (isPowerOn() && isPlaying)
                            playingMusicTime += 1;
                        time = playingMusicTime;
                    }
                    // The listener is called outside the lock so that a slow listener cannot block
                    // a resync arriving from another thread.
                    if (musicPlay != null)
                        musicPlay.updateMusicPlayingTime(time);
                    // Wraps the counter after the track ends. With a duration of 180, the tick
                    // that reaches 181 reports 181 and then resets to 0. With a duration of 0 (no
                    // duration attribute), every tick that reaches 1 is reset right after it is
                    // reported.
                    synchronized (BoShengBackgroundMusicDevice.this) {
                        if (playingMusicTime > playingMusicDuration)
                            playingMusicTime = 0;
                    }
                }
            };
            // No initial delay and a 1000 ms period, so the first tick runs at once and then once
            // per second.
            playTimer.schedule(playTimerTask, 0, 1000);
        }
    }

    /**
     * Clears both the Timer and the task. A later startPlayTimer then finds playTimerTask null and
     * creates and schedules a fresh task; without this, a restart would schedule nothing.
     */
    private void stopPlayTimerTask() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (playTimerTask != null) {
            playTimerTask.cancel();
            playTimerTask = null;
        }
    }

    /**
     * Alarm reports leave this device's cached state unchanged.
     */
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    /**
     * Public entry for a full-property snapshot. It runs the same refresh steps as the
     * change-report override below, so a change to one should be mirrored in the other.
     */
    public void analysisDeviceAllPropertyAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        // The map must be stored first, because every getter called below reads
        // this.attributeData, not the parameter. A null map leaves all cached fields as they were.
        this.attributeData = attributeData;
        if (attributeData != null) {
            UpSdkDeviceAttribute powerAttr = attributeData.get(BackgroundMusicBoShengControlUtil.getOnOffStatusKey(this.getTypeId()));
            String powerState = powerAttr == null ? null : powerAttr.getValue();
            // Power counts as on for "1" or any case of "true". For example, "0", "false" or a
            // missing attribute all give off.
            boolean power = powerState != null && (Boolean.valueOf(powerState) || powerState.equals("1"));
            setPowerOn(power);

            // STANDBY maps to the connected label; every other status, including other online
            // states, shows the offline label.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY)
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            else
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            // playingMusicTime is not resynced here. The timer keeps counting from its own value
            // until getCurrentMediaTime is called.
            playingMusicName = getCurrentMediaName();//正在播放的歌名
            playingMusicSinger = getCurrentSinger();//正在播放的歌手
            // Only a status of exactly 1 counts as playing. getPlayMode, getPlayStatus and
            // getVolume have no try block, so a non-numeric value for those keys throws out of
            // this refresh and leaves the later fields unrefreshed.
            isPlaying = getPlayStatus() == 1;//是否正在播放歌曲（即播放或者暂停）
            playingMusicDuration = getCurrentMediaDuration();//正在播放歌曲的秒
            isMute = getMuteStatus();//是否静音
            volume = getVolume();//当前背景音量
            playMode = getPlayMode();//当前播放模式
            isLike = isFavourtyMusic();//当前歌曲是否已经收藏
            isFmSearching = getFM1Status();//是否正在搜索Fm频道
            musicSource = getMediaSource();//当前音源
            playingPrivilegeStatus = getPlayingPrivilegeStatus();
            vipItemStatus = getCurrentVipStatus();
        }
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        // Called for incremental change reports, with the same ordering rule: store the map, then
        // refresh the cache from it.
        this.attributeData = attributeData;
        if (attributeData != null) {
            UpSdkDeviceAttribute powerAttr = attributeData.get(BackgroundMusicBoShengControlUtil.getOnOffStatusKey(this.getTypeId()));
            String powerState = powerAttr == null ? null : powerAttr.getValue();
            boolean power = powerState != null && (Boolean.valueOf(powerState) || powerState.equals("1"));
            setPowerOn(power);

            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY)
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            else
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            playingMusicName = getCurrentMediaName();//正在播放的歌名
            playingMusicSinger = getCurrentSinger();//正在播放的歌手
            isPlaying = getPlayStatus() == 1;//是否正在播放歌曲（即播放或者暂停）
            playingMusicDuration = getCurrentMediaDuration();//正在播放歌曲的秒
            isMute = getMuteStatus();//是否静音
            volume = getVolume();//当前背景音量
            playMode = getPlayMode();//当前播放模式
            isLike = isFavourtyMusic();//当前歌曲是否已经收藏
            isFmSearching = getFM1Status();//是否正在搜索Fm频道
            musicSource = getMediaSource();//当前音源
            playingPrivilegeStatus = getPlayingPrivilegeStatus();
            vipItemStatus = getCurrentVipStatus();
        }
    }

    public void getTimerList(int timeId, MusicCallBack callBack) {

    }


    /**
     * Sends one key/value pair with a null group name, meaning a plain attribute write. callBack
     * must be non-null, since both outcomes call it. On any non-OK result, onFailure gets code 0
     * and an IOException carrying the result's description.
     */
    public void doSingleControl(String key, String value, BaseCallBack callBack) {
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
        cmdMap.put(key, value);
        LogUtil.d(TAG, "doSingleControl  cmdMap = " + cmdMap.toString());
        execDeviceOperation(cmdMap, null, upDeviceResult -> {
            if (upDeviceResult.getError() == UpDeviceError.OK) {
                callBack.onSuccess(upDeviceResult);
                LogUtil.d(TAG, " callBack.onSuccess  result = " + upDeviceResult.toString());
            } else {
                if (upDeviceResult == null) {
                    callBack.onFailure(0, new IOException("操作失败"));
                } else {
                    callBack.onFailure(0, new IOException(upDeviceResult.getDescription()));
                }
                LogUtil.d(TAG, " callBack.onFailure ");
            }
        });
    }

    /**
     * Same as the BaseCallBack version, but msgCode is handed back unchanged in both outcomes.
     * This lets one MusicCallBack tell which request finished.
     */
    public void doSingleControl(int msgCode, String key, String value, MusicCallBack callBack) {
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
        cmdMap.put(key, value);
        LogUtil.d(TAG, "cmdMap = " + cmdMap);
        execDeviceOperation(
                cmdMap
                , null, upDeviceResult -> {
                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                        callBack.onSuccess(msgCode, upDeviceResult);
                    } else {
                        if (upDeviceResult == null) {
                            callBack.onFailure(msgCode, 0, new IOException("操作失败"));
                        } else {
                            callBack.onFailure(msgCode, 0, new IOException(upDeviceResult.getDescription()));
                        }
                    }
                }
        );
    }

    /**
     * Copies the arguments into an insertion-ordered map, so keys reach the device in array order.
     * A repeated name keeps its first position but takes the last value. An empty array still
     * sends the group with no keys.
     */
    public void doGroupControl(@NonNull String gpName,
                               @NonNull uSDKArgument[] arguments,
                               BaseCallBack callBack) {
        LogUtil.d("doGroupControl:" + gpName);
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<String, String>();
        if (arguments != null && arguments.length > 0) {
            for (int i = 0; i < arguments.length; i++) {
                cmdMap.put(arguments[i].getName(), arguments[i].getValue());
            }
        }
        // The group name travels with the map; this is what separates a group command from
        // doSingleControl's null group.
        execDeviceOperation(cmdMap, gpName, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    callBack.onSuccess(upDeviceResult);
                } else {
                    if (upDeviceResult == null) {
                        callBack.onFailure(0, new IOException("操作失败"));
                    } else {
                        callBack.onFailure(0, new IOException(upDeviceResult.getDescription()));
                    }
                }
            }
        });
    }


    /**
     * MusicCallBack variant of doGroupControl. msgCode is passed through to onSuccess and
     * onFailure so the caller can match replies to requests.
     */
    public void doGroupControl(int msgCode, @NonNull String gpName,
                               @NonNull uSDKArgument[] arguments,
                               MusicCallBack callBack) {
        LogUtil.d("doGroupControl:" + gpName);
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<String, String>();
        if (arguments != null && arguments.length > 0) {
            for (int i = 0; i < arguments.length; i++) {
                cmdMap.put(arguments[i].getName(), arguments[i].getValue());
            }
        }
        execDeviceOperation(cmdMap, gpName, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    callBack.onSuccess(msgCode, upDeviceResult);
                } else {
                    if (upDeviceResult == null) {
                        callBack.onFailure(msgCode, 0, new IOException("操作失败"));
                    } else {
                        callBack.onFailure(msgCode, 0, new IOException(upDeviceResult.getDescription()));
                    }
                }
            }
        });
    }


    /**
     * Toggles power from the cached state of the last report. If the device showed on, it sends
     * onOffStatus "0"; if off, it sends "1". If a report is lost, the toggle may request the state
     * the device is already in.
     */
    @Override
    public void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
        if (isPowerOn()) {
            cmdMap.put("onOffStatus", "0");
        } else {
            cmdMap.put("onOffStatus", "1");
        }
        execDeviceOperationOneParams(cmdMap, null, false, callBack);
    }

    /**
     * Sends the selection as a group of list type, item number and page number.
     */
    public void selectedListItem(String mediaListType, String itemNo, String pageNo, BaseCallBack callBack) {
        LogUtil.d(TAG, "mediaListType = " + mediaListType + " itemNo = " + itemNo + " pageNo = " + pageNo);
        // An empty type or item number means nothing is sent and callBack is never called. An
        // empty pageNo passes this check and is sent as is.
        if (!TextUtils.isEmpty(mediaListType) && !TextUtils.isEmpty(itemNo)) {
            uSDKArgument[] arguments = {
                    new uSDKArgument(MEDIA_LIST_TYPE, "" + mediaListType),
                    new uSDKArgument(SELECTED_LIST_ITEM_NO, itemNo),
                    new uSDKArgument(MEDIA_LIST_PAGE_NO, pageNo)
            };
            doGroupControl(GROUP_SELECTED_LIST_ITEM, arguments, callBack);
        }
    }

    /**
     * Requests one page of a media list. String concatenation turns a null mediaListType into the
     * text "null", which is then sent.
     */
    public void controlMediaList(String mediaListType, String mediaListPageNo, BaseCallBack callBack) {
        LogUtil.d(TAG, "mediaListType = " + mediaListType + " pageNo = " + mediaListPageNo);
        uSDKArgument[] arguments = {
                new uSDKArgument(MEDIA_LIST_TYPE, "" + mediaListType),
                new uSDKArgument(MEDIA_LIST_PAGE_NO, mediaListPageNo)
        };
        doGroupControl(GROUP_GET_MEDIA_LIST, arguments, callBack);
    }


    /**
     * Sends the chart page, the chart-tag page and the selected item as one group. The device is
     * expected to answer through the TOP_SONG_* attributes read below.
     */
    public void topSongListItem(String topSongListPageNo,
                                String topSongTagListPageNo,
                                String selectedListItemNo,
                                BaseCallBack callBack) {
        LogUtil.d(TAG, "topSongListPageNo = " + topSongListPageNo
                + " topSongTagListPageNo = " + topSongTagListPageNo
                + " selectedListItemNo = " + selectedListItemNo);
        uSDKArgument[] arguments = {
                new uSDKArgument(TOP_SONG_LIST_PAGE_NO, "" + topSongListPageNo),
                new uSDKArgument(TOP_SONG_TAG_LIST_PAGE_NO, topSongTagListPageNo),
                new uSDKArgument(SELECTED_LIST_ITEM_NO, selectedListItemNo)
        };
        doGroupControl(GROUP_GET_TOP_SONG_LIST, arguments, callBack);
    }


    /**
     * Starts a cloud search for the given text and page. Results come back as cloudSearchListItem0
     * to 9 and are read with getCloudSearchList.
     */
    public void cloudSearchWithText(String cloudSearchText,
                                    String cloudSearchListPageNo,
                                    BaseCallBack callBack) {
        //cloudSearchText 搜索的内容
        LogUtil.d(TAG, "searchText = " + cloudSearchText + " pageNo = " + cloudSearchListPageNo);
        uSDKArgument[] arguments = {
                new uSDKArgument(CLOUD_SEARCH_TEXT, cloudSearchText),
                new uSDKArgument(CLOUD_SEARCH_LIST_PAGE_NO, cloudSearchListPageNo)
        };
        doGroupControl(GROUP_CLOUD_SEARCH_WITH_TEXT, arguments, callBack);
    }

    /**
     * Command counterpart of the no-argument getClassifySongList reader. This one sends the page
     * request; the reader parses the reply from attributeData.
     */
    public void getClassifySongList(String classifySongListPageNo,
                                    String classifySongTagListPageNo,
                                    String selectedListItemNo,
                                    BaseCallBack callBack) {
        LogUtil.d(TAG, "classifySongListPageNo = " + classifySongListPageNo
                + " classifySongTagListPageNo = " + classifySongTagListPageNo
                + " selectedListItemNo = " + selectedListItemNo);
        uSDKArgument[] arguments = {
                new uSDKArgument(CLASSIFY_SONG_LIST_PAGE_NO, "" + classifySongListPageNo),
                new uSDKArgument(CLASSIFY_SONG_TAG_LIST_PAGE_NO, classifySongTagListPageNo),
                new uSDKArgument(SELECTED_LIST_ITEM_NO, selectedListItemNo)
        };
        doGroupControl(GROUP_GET_CLASSIFY_SONG_LIST, arguments, callBack);
    }

    /**
     * Uses the cached source and state from the last report. For sources 1 and 2 it toggles play
     * status; for 3 and 4 it toggles mute instead. Example: source 2 while playing sends
     * playStatus "0". Any other source, such as 0 before the first report, sends nothing, and
     * callBack is never called.
     */
    public void controlMusicPlay(BaseCallBack callBack) {
        //播放暂停
        if (musicSource == 1 || musicSource == 2) {
            if (isPlaying) doSingleControl(PLAY_STATUS, "0", callBack);
            else doSingleControl(PLAY_STATUS, "1", callBack);
        } else if (musicSource == 3 || musicSource == 4) {
            if (isMute) doSingleControl(MUTE_STATUS, "0", callBack);
            else doSingleControl(MUTE_STATUS, "1", callBack);
        }
    }

    /**
     * Sends the mode to the device. The one-argument setPlayMode further down only changes the
     * cached field.
     */
    public void setPlayMode(int mode, BaseCallBack callBack) {
        doSingleControl(PLAY_MODE, "" + mode, callBack);
    }

    /**
     * Sends the delay-timer mode as a decimal string. The current mode can be read back as raw
     * text through getDelayTimerMode.
     */
    public void controlDelayTimer(int mode, BaseCallBack callBack) {
        LogUtil.d(TAG, "timeMode = " + mode);
        doSingleControl(DELAY_TIMER_MODE, mode + "", callBack);
    }

    /**
     * Collects up to ten non-empty entries, in index order. Missing or empty slots are skipped, so
     * the list can be shorter than ten, and positions in it can differ from slot numbers.
     */
    public List<String> getClassifySongList() {
        List<String> classifySongList = new ArrayList<>();
        try {
            // A null attributeData throws on the first get. The catch then returns an empty list
            // instead of failing.
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(CLASSIFY_SONG_LIST_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(playlistMusic)) {
                        classifySongList.add(playlistMusic);
                    }
                }
            }
        } catch (Exception e) {
            classifySongList = new ArrayList<>();
        }

        return classifySongList;
    }

    /**
     * Page number of the classify list, or 0 when it is absent or non-numeric. The same fallback
     * applies to every PageNo and Total reader below.
     */
    public int getClassifySongListPageNo() {
        if (attributeData != null && attributeData.get(CLASSIFY_SONG_LIST_PAGE_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(CLASSIFY_SONG_LIST_PAGE_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getClassifySongListTotal() {
        if (attributeData != null && attributeData.get(CLASSIFY_SONG_LIST_TOTAL) != null) {
            try {
                return Integer.parseInt(attributeData.get(CLASSIFY_SONG_LIST_TOTAL).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Tag entries for the classify list, filtered the same way as the song entries.
     */
    public List<String> getClassifySongTagListItem() {
        List<String> classifySongTagList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(CLASSIFY_SONG_TAG_LIST_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(playlistMusic)) {
                        classifySongTagList.add(playlistMusic);
                    }
                }
            }
        } catch (Exception e) {
            classifySongTagList = new ArrayList<>();
        }

        return classifySongTagList;
    }

    public int getClassifySongTagListPageNo() {
        if (attributeData != null && attributeData.get(CLASSIFY_SONG_TAG_LIST_PAGE_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(CLASSIFY_SONG_TAG_LIST_PAGE_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }


    /**
     * Search results for the last cloudSearchWithText request, up to ten non-empty entries.
     */
    public List<String> getCloudSearchList() {
        List<String> classifySongList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(CLOUD_SEARCH_LIST_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(playlistMusic)) {
                        classifySongList.add(playlistMusic);
                    }
                }
            }
        } catch (Exception e) {
            classifySongList = new ArrayList<>();
        }

        return classifySongList;
    }


    /**
     * Reads the key classifySongTagTotal. isHotTagLoadMoreFinish compares this value with the tag
     * page number.
     */
    public int getClassifySongTagTotal() {
        if (attributeData != null && attributeData.get(CLASSIFY_SONG_TAG_TOTAL) != null) {
            try {
                return Integer.parseInt(attributeData.get(CLASSIFY_SONG_TAG_TOTAL).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getCloudSearchListPageNo() {
        if (attributeData != null && attributeData.get(CLOUD_SEARCH_LIST_PAGE_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(CLOUD_SEARCH_LIST_PAGE_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getCloudSearchListTotal() {
        if (attributeData != null && attributeData.get(CLOUD_SEARCH_LIST_TOTAL) != null) {
            try {
                return Integer.parseInt(attributeData.get(CLOUD_SEARCH_LIST_TOTAL).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Unlike the song lists, empty values are kept here. Only missing attributes are skipped, so a
     * blank slot still takes a place in the result.
     */
    public List<String> getCloudSongPrivilegeListItem() {
        List<String> cloudPrivilegeList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(CLOUD_LIST_PRIVILEGE_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    cloudPrivilegeList.add(playlistMusic);
                }
            }
        } catch (Exception e) {
            cloudPrivilegeList = new ArrayList<>();
        }
        return cloudPrivilegeList;
    }


    /**
     * VIP entries for cloud results, kept with the same rule: empty values stay in and missing
     * slots drop out.
     */
    public List<String> getCloudSongVipListItem() {
        List<String> cloudPrivilegeList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(CLOUD_LIST_VIP_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    cloudPrivilegeList.add(playlistMusic);
                }
            }
        } catch (Exception e) {
            cloudPrivilegeList = new ArrayList<>();
        }
        return cloudPrivilegeList;
    }


    /**
     * Favourites page, up to ten non-empty entries in index order.
     */
    public List<String> getFavouriteList() {
        List<String> favouriteList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(FAVOURITE_LIST_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(playlistMusic)) {
                        favouriteList.add(playlistMusic);
                    }
                }
            }
        } catch (Exception e) {
            favouriteList = new ArrayList<>();
        }
        return favouriteList;
    }

    public int getFavouriteListPageNo() {
        if (attributeData != null && attributeData.get(FAVOURITE_LIST_PAGE_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(FAVOURITE_LIST_PAGE_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getFavouriteListTotal() {
        if (attributeData != null && attributeData.get(FAVOURITE_LIST_TOTAL) != null) {
            try {
                return Integer.parseInt(attributeData.get(FAVOURITE_LIST_TOTAL).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Unlike the cloud and current-play privilege lists, the favourite privilege and VIP lists
     * drop empty values as well as missing ones.
     */
    public List<String> getFavouritePrivilegeList() {
        List<String> favouritePrivilegeList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(FAVOURITE_LIST_PRIVILEGE_ITEM + i);
                if (attribute != null) {
                    String favouriteMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(favouriteMusic)) {
                        favouritePrivilegeList.add(favouriteMusic);
                    }
                }
            }
        } catch (Exception e) {
            favouritePrivilegeList = new ArrayList<>();
        }
        return favouritePrivilegeList;
    }

    public List<String> getFavouriteVipList() {
        List<String> favouritePrivilegeList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(FAVOURITE_LIST_VIP_ITEM + i);
                if (attribute != null) {
                    String favouriteMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(favouriteMusic)) {
                        favouritePrivilegeList.add(favouriteMusic);
                    }
                }
            }
        } catch (Exception e) {
            favouritePrivilegeList = new ArrayList<>();
        }
        return favouritePrivilegeList;
    }


    /**
     * Entries use "$&" as a field separator. A trailing separator is cut off, and the rest become
     * " - ". Example: "Song$&Singer$&" becomes "Song$&Singer" and then "Song - Singer".
     */
    public List<String> getCurrentPlayingList() {
        List<String> playingList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(CURRENT_PLAY_LIST_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(playlistMusic)) {
                        if (playlistMusic.trim().endsWith("$&"))
                            playlistMusic = playlistMusic.substring(0, playlistMusic.length() - 2);
                        playingList.add(playlistMusic.replace("$&", " - "));
                    }
                }
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return playingList;
    }

    public int getCurrentPlayListPageNo() {
        if (attributeData != null && attributeData.get(CURRENT_PLAY_LIST_PAGE_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(CURRENT_PLAY_LIST_PAGE_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getCurrentPlayListTotal() {
        if (attributeData != null && attributeData.get(CURRENT_PLAY_LIST_TOTAL) != null) {
            try {
                return Integer.parseInt(attributeData.get(CURRENT_PLAY_LIST_TOTAL).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Keeps empty values, like the cloud privilege list, and skips only absent slots.
     */
    public List<String> getCurrentPlayingPrivilegeList() {
        List<String> playingList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(PLAY_LIST_PRIVILEGE_ITEM + i);
                if (attribute != null) {
                    playingList.add(attribute.getValue());
                }
            }
        } catch (Exception e) {
            playingList = new ArrayList<>();
        }
        return playingList;
    }


    public List<String> getCurrentPlayingVipList() {
        List<String> playingVipList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(PLAY_LIST_VIP_ITEM + i);
                if (attribute != null) {
                    playingVipList.add(attribute.getValue());
                }
            }
        } catch (Exception e) {
            playingVipList = new ArrayList<>();
        }
        return playingVipList;
    }

    /**
     * Any failure, such as a null map or a missing key, prints the stack trace and returns an
     * empty string.
     */
    public String getCurrentVipStatus() {
        String vipStatus = "";
        try {
            vipStatus = attributeData.get(PLAY_VIP_STATUS).getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vipStatus;
    }

    /**
     * Same fallback as getCurrentVipStatus: an empty string on a null map or a missing key.
     */
    public String getPlayingPrivilegeStatus() {
        String privilegeStatus = "";
        try {
            privilegeStatus = attributeData.get(PLAYING_PRIVILEGE_STATUS).getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return privilegeStatus;
    }

    /**
     * Returns the reported singer, or an empty string when no map or no key is present. Cleanup of
     * unknown markers happens in getPlayingMusicSinger, not here.
     */
    public String getCurrentSinger() {
        if (attributeData != null && attributeData.get(CURRENT_SINGER) != null) {
            return attributeData.get(CURRENT_SINGER).getValue();
        }
        return "";
    }

    public String getCurrentMediaName() {
        if (attributeData != null && attributeData.get(CURRENT_MEDIA_NAME) != null) {
            return attributeData.get(CURRENT_MEDIA_NAME).getValue();
        }
        return "";
    }

    /**
     * Returns the raw mode text, not parsed, with an empty string as the fallback.
     */
    public String getDelayTimerMode() {
        if (attributeData != null && attributeData.get(DELAY_TIMER_MODE) != null) {
            return attributeData.get(DELAY_TIMER_MODE).getValue();
        }
        return "";
    }

    // 本地音乐  页码page 和总数量total
    public int getLocalListPageNo() {
        if (attributeData != null && attributeData.get(LOCAL_LIST_PAGE_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(LOCAL_LIST_PAGE_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Total local entries, used with the page number by isLocalMusicLoadMoreFinished.
     */
    public int getLocalListTotal() {
        if (attributeData != null && attributeData.get(LOCAL_LIST_TOTAL) != null) {
            try {
                return Integer.parseInt(attributeData.get(LOCAL_LIST_TOTAL).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Local music page, up to ten non-empty entries.
     */
    public List<String> getLocalMusicList() {
        List<String> playlist = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(LOCAL_LIST_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(playlistMusic)) {
                        playlist.add(playlistMusic);
                    }
                }
            }
        } catch (Exception e) {
            playlist = new ArrayList<>();
        }

        return playlist;
    }

    public int getTopSongListPageNo() {
        if (attributeData != null && attributeData.get(TOP_SONG_LIST_PAGE_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(TOP_SONG_LIST_PAGE_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getTopSongListTotal() {
        if (attributeData != null && attributeData.get(TOP_SONG_LIST_TOTAL) != null) {
            try {
                return Integer.parseInt(attributeData.get(TOP_SONG_LIST_TOTAL).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getTopSongTagListPageNo() {
        if (attributeData != null && attributeData.get(TOP_SONG_TAG_LIST_PAGE_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(TOP_SONG_TAG_LIST_PAGE_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getTopSongTagListTotal() {
        if (attributeData != null && attributeData.get(TOP_SONG_TAG_LIST_TOTAL) != null) {
            try {
                return Integer.parseInt(attributeData.get(TOP_SONG_TAG_LIST_TOTAL).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Chart songs page, up to ten non-empty entries.
     */
    public List<String> getTopSongList() {
        List<String> topSongList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(TOP_SONG_LIST_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(playlistMusic)) {
                        topSongList.add(playlistMusic);
                    }
                }
            }
        } catch (Exception e) {
            topSongList = new ArrayList<>();
        }
        return topSongList;
    }


    /**
     * Returns the cached mode from the last report (or from setPlayMode), without reading the map
     * again.
     */
    public int getMode() {
        return playMode;
    }

    /**
     * Defaults to 1, not 0, when the key is absent. A non-numeric value throws, because there is
     * no try block.
     */
    public int getPlayMode() {
        if (attributeData != null && attributeData.get(PLAY_MODE) != null) {
            return Integer.parseInt(attributeData.get(PLAY_MODE).getValue());
        }
        return 1;
    }

    /**
     * Only the value 1 is treated as playing by the refresh. A missing key gives 0, and a
     * non-numeric value throws.
     */
    public int getPlayStatus() {
        if (attributeData != null && attributeData.get(PLAY_STATUS) != null) {
            return Integer.parseInt(attributeData.get(PLAY_STATUS).getValue());
        }
        return 0;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case, so "1" reads as false here.
     */
    public boolean getPlayAlarm() {
        if (attributeData != null && attributeData.get(PLAY_ALARM) != null) {
            try {
                return Boolean.parseBoolean(attributeData.get(PLAY_ALARM).getValue());
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns 0 when the key is absent. A non-numeric value throws, because there is no try block.
     */
    public int getVolume() {
        if (attributeData != null && attributeData.get(VOLUME) != null) {
            return Integer.parseInt(attributeData.get(VOLUME).getValue());
        }
        return 0;
    }

    /**
     * True only for the number 1. Any other number, non-numeric text or a missing key gives false.
     */
    public boolean getMuteStatus() {
        if (attributeData != null && attributeData.get(MUTE_STATUS) != null) {
            try {
                int state = Integer.parseInt(attributeData.get(MUTE_STATUS).getValue());
                if (state == 1) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same rule as getMuteStatus: only 1 means the current song is favourited.
     */
    public boolean isFavourtyMusic() {
        if (attributeData != null && attributeData.get(CURRENT_SONG_FAVOURITED) != null) {
            try {
                int state = Integer.parseInt(attributeData.get(CURRENT_SONG_FAVOURITED).getValue());
                if (state == 1) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Source number that selects the branch in controlMusicPlay. A missing key or bad value gives
     * 0, for which that method sends nothing.
     */
    public int getMediaSource() {
        if (attributeData != null && attributeData.get(MEDIA_SOURCE) != null) {
            try {
                return Integer.parseInt(attributeData.get(MEDIA_SOURCE).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * List type currently reported by the device, or 0 when absent or non-numeric.
     */
    public int getMediaListType() {
        if (attributeData != null && attributeData.get(MEDIA_LIST_TYPE) != null) {
            try {
                return Integer.parseInt(attributeData.get(MEDIA_LIST_TYPE).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getMediaListPageNo() {
        if (attributeData != null && attributeData.get(MEDIA_LIST_PAGE_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(MEDIA_LIST_PAGE_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getSelectedListItemNo() {
        if (attributeData != null && attributeData.get(SELECTED_LIST_ITEM_NO) != null) {
            try {
                return Integer.parseInt(attributeData.get(SELECTED_LIST_ITEM_NO).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Has a side effect: it moves the timer counter to the device-reported position under the
     * instance lock. Example: a reported value of "42" makes the next tick report 43. A
     * non-numeric value returns 0 and leaves the counter unchanged.
     */
    public int getCurrentMediaTime() {
        if (attributeData != null && attributeData.get(CURRENT_MEDIA_TIME) != null) {
            try {
                synchronized (this) {
                    playingMusicTime = Integer.parseInt(attributeData.get(CURRENT_MEDIA_TIME).getValue());
                }
                return Integer.parseInt(attributeData.get(CURRENT_MEDIA_TIME).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Track length in seconds, which the timer uses as the wrap point. An absent or bad value
     * gives 0.
     */
    public int getCurrentMediaDuration() {
        if (attributeData != null && attributeData.get(CURRENT_MEDIA_DURATION) != null) {
            try {
                return Integer.parseInt(attributeData.get(CURRENT_MEDIA_DURATION).getValue());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Chart tag page, up to ten non-empty entries.
     */
    public List<String> getTopSongTagListItem() {
        List<String> topTagSongList = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                UpSdkDeviceAttribute attribute = attributeData.get(TOP_SONG_TAG_LIST_ITEM + i);
                if (attribute != null) {
                    String playlistMusic = attribute.getValue();
                    if (!TextUtils.isEmpty(playlistMusic)) {
                        topTagSongList.add(playlistMusic);
                    }
                }
            }
        } catch (Exception e) {
            topTagSongList = new ArrayList<>();
        }
        return topTagSongList;
    }

    /**
     * Finished once the pages loaded cover the total, at ten per page. A total of 0 always reads
     * as not finished.
     */
    public boolean isLocalMusicLoadMoreFinished() {
        int localTotal = getLocalListTotal();
        LogUtil.d("bosheng", "localTotal = " + localTotal);
        if (localTotal != 0) {
            // Example: with a total of 25, page 2 gives 20 < 25, so it is not finished; page 3
            // gives 30 >= 25, so it is finished.
            if (getLocalListPageNo() * 10 >= localTotal) {
                return true;
            }
        }
        return false;
    }

    public boolean isChartListLoadMoreFinished() {
        int localTotal = getTopSongListTotal();

        if (localTotal != 0) {
            if (getTopSongListPageNo() * 10 >= localTotal) {
                return true;
            }
        }
        return false;
    }

    public boolean isCurrentPlayListLoadMoreFinished() {
        int localTotal = getCurrentPlayListTotal();
        LogUtil.d("bosheng", "getCurrentPlayListTotal() = " + getCurrentPlayListTotal()
                + "  getCurrentPlayListPageNo() = " + getCurrentPlayListPageNo());
        if (localTotal != 0) {
            if (getCurrentPlayListPageNo() * 10 >= localTotal) {
                return true;
            }
        }
        return false;
    }

    public boolean isHotTagListLoadMoreFinished() {
        int localTotal = getClassifySongListTotal();
        if (localTotal != 0) {
            if (getClassifySongListPageNo() * 10 >= localTotal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the other checks, written as one expression: a zero total gives false, and
     * otherwise page times ten is compared with the total.
     */
    public boolean isChartCataLogLoadMoreFinish() {
        return getTopSongTagListTotal() == 0 ? false : getTopSongTagListPageNo() * 10 >= getTopSongTagListTotal();
    }

    /**
     * This check has no zero-total guard. With a tag total of 0 and page 0, 0 >= 0 makes it report
     * finished.
     */
    public boolean isHotTagLoadMoreFinish() {
        return getClassifySongTagListPageNo() * 10 >= getClassifySongTagTotal();
    }

    public boolean isSearchListLoadMoreFinished() {
        int localTotal = getCloudSearchListTotal();
        if (localTotal != 0) {
            if (getCloudSearchListPageNo() * 10 >= localTotal) {
                return true;
            }
        }
        return false;
    }

    public boolean isLikeLisLoadMoreFinished() {
        int localTotal = getFavouriteListTotal();
        if (localTotal != 0) {
            if (getFavouriteListPageNo() * 10 >= localTotal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the listener that the timer thread calls every second. Passing null stops the
     * notifications without stopping the counting.
     */
    public void setMusicPlay(MusicPlay musicPlay3) {
        this.musicPlay = musicPlay3;
    }

    public MusicPlay getMusicPlay() {
        return musicPlay;
    }

    public String getPlayingMusicName() {
        return playingMusicName;
    }

    public void setPlayingMusicName(String playingMusicName) {
        this.playingMusicName = playingMusicName;
    }

    /**
     * Clears the cached singer if it contains "<unknown>" in any case, and trims it otherwise. The
     * cleaned value is written back to the field. The result is null only before the first report
     * has been read.
     */
    public String getPlayingMusicSinger() {
        if (!TextUtils.isEmpty(playingMusicSinger) && playingMusicSinger.toLowerCase().contains("<unknown>")){
            playingMusicSinger = "";
        }
        if (!TextUtils.isEmpty(playingMusicSinger)) playingMusicSinger = playingMusicSinger.trim();
        return playingMusicSinger;
    }

    public void setPlayingMusicSinger(String playingMusicSinger) {
        this.playingMusicSinger = playingMusicSinger;
    }

    public int getPlayingMusicDuration() {
        return playingMusicDuration;
    }

    public void setPlayingMusicDuration(int playingMusicDuration) {
        this.playingMusicDuration = playingMusicDuration;
    }

    /**
     * Reads the volatile field without the lock. The value may already be one tick old by the time
     * the caller uses it.
     */
    public int getPlayingMusicTime() {
        return playingMusicTime;
    }

    /**
     * Holds the same lock as the timer task, so the new value is not lost to an increment
     * happening at the same moment.
     */
    public synchronized void setPlayingMusicTime(int playingMusicTime) {
        this.playingMusicTime = playingMusicTime;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public int getMusicVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Changes only the cached mode, with no device command. Use the two-argument setPlayMode to
     * send a mode.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isFmSearching() {
        return isFmSearching;
    }

    public void setFmSearching(boolean fmSearching) {
        isFmSearching = fmSearching;
    }

    public int getMusicSource() {
        return musicSource;
    }

    public void setMusicSource(int musicSource) {
        this.musicSource = musicSource;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public Timer getPlayTimer() {
        return playTimer;
    }

    /**
     * Replaces the reference only; nothing is cancelled or scheduled here. Replacing a running
     * Timer this way leaves the old one running with no reference to it.
     */
    public void setPlayTimer(Timer playTimer) {
        this.playTimer = playTimer;
    }

    public TimerTask getPlayTimerTask() {
        return playTimerTask;
    }

    public void setPlayTimerTask(TimerTask playTimerTask) {
        this.playTimerTask = playTimerTask;
    }

    public void setPlayingPrivilegeStatus(String playingPrivilegeStatus) {
        this.playingPrivilegeStatus = playingPrivilegeStatus;
    }

    public void setVipItemStatus(String vipItemStatus) {
        this.vipItemStatus = vipItemStatus;
    }

    /**
     * Called once per second on the timer's thread with the position in seconds. This is not the
     * Android main thread.
     */
    public interface MusicPlay {
        void updateMusicPlayingTime(int mCurrentTimes);
    }


    /**
     * Status 2 counts as searching, and 1 or any other number as not searching. A missing or
     * non-numeric value also gives false.
     */
    public boolean getFM1Status() {
        if (attributeData != null && attributeData.get(FM1_STATUS) != null) {
            try {
                int state = Integer.parseInt(attributeData.get(FM1_STATUS).getValue());
                if (state == 1) {
                    return false;
                } else if (state == 2) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Current FM1 frequency as a double. A missing or non-numeric value gives 0.0.
     */
    public double getFM1CurrentFreq() {
        if (attributeData != null && attributeData.get(FM1_CURRENT_FREQ) != null) {
            try {
                return Double.parseDouble(attributeData.get(FM1_CURRENT_FREQ).getValue());
            } catch (Exception e) {
                return 0.0;
            }
        }
        return 0.0;
    }

    /**
     * Returns the frequency list as raw text, without parsing. An empty string is the fallback.
     */
    public String getFM1FreqList() {
        if (attributeData != null && attributeData.get(FM1_FREQ_LIST) != null) {
            try {
                return attributeData.get(FM1_FREQ_LIST).getValue();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Current FM2 frequency, parsed and defaulted like FM1.
     */
    public double getFM2CurrentFreq() {
        if (attributeData != null && attributeData.get(FM2_CURRENT_FREQ) != null) {
            try {
                return Double.parseDouble(attributeData.get(FM2_CURRENT_FREQ).getValue());
            } catch (Exception e) {
                return 0.0;
            }
        }
        return 0.0;
    }

    public String getFM2FreqList() {
        if (attributeData != null && attributeData.get(FM2_FREQ_LIST) != null) {
            try {
                return attributeData.get(FM2_FREQ_LIST).getValue();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Unlike getFM1Status, this returns the raw number, and defaults to 1 when the key is absent
     * or not numeric.
     */
    public int getFM2Status() {
        if (attributeData != null && attributeData.get(FM2_STATUS) != null) {
            try {
                return Integer.parseInt(attributeData.get(FM2_STATUS).getValue());
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }

    /**
     * Reads the key getFmFreqList as a number, with a default of 1 when it is absent or
     * non-numeric.
     */
    public int getFmFreqList() {
        if (attributeData != null && attributeData.get(GET_FM_FREQ_LIST) != null) {
            try {
                return Integer.parseInt(attributeData.get(GET_FM_FREQ_LIST).getValue());
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }

    /**
     * Sends the search command for FM1 only. Progress can be followed through getFM1Status and the
     * cached isFmSearching flag.
     */
    public void setFMSearch(BaseCallBack callback) {
        doSingleControl(FM1_SEARCH_CMD, "1", callback);
    }
}
