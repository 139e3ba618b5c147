/*
 * Drives one channel of a networked music player: each request is turned into JSON, wrapped in a
 * small binary frame, sent as a hex string through ConnectService, and the framed reply is
 * unwrapped and parsed with Gson into the type the caller's BaseCallBack names. Unprompted state
 * changes arrive over two MQTT topics. One topic carries online and offline status. The other
 * carries framed notifications, which are merged into attributeBean and then copied into the
 * playback fields by setAttribute. A one-second Timer advances the playback position and the
 * delay-timer countdown between notifications. The cloud, local, search, like and play lists are
 * paged and cached in fields, and every page request uses the current list size as its begin
 * offset.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.YodarCloudListCallBean;
import com.galdarix.ubot.bean.YodarFmListCallBean;
import com.galdarix.ubot.bean.YodarMediaListCallBean;
import com.galdarix.ubot.bean.YodarSearchCallBean;
import com.galdarix.ubot.bean.YodarSystemAckBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.ui.music.utils.MusicCallBack;
import com.galdarix.ubot.ui.yodar.beans.bean.ChannelInfoBean;
import com.galdarix.ubot.ui.yodar.beans.bean.DirNodeListBean;
import com.galdarix.ubot.ui.yodar.beans.bean.MqttResultBean;
import com.galdarix.ubot.ui.yodar.beans.bean.MusicListBean;
import com.galdarix.ubot.ui.yodar.beans.bean.NotifyBean;
import com.galdarix.ubot.ui.yodar.beans.bean.PlayerInfoBean;
import com.galdarix.ubot.ui.yodar.beans.bean.SearchCloundMusicBean;
import com.galdarix.ubot.ui.yodar.beans.bean.TimerDelayBean;
import com.galdarix.ubot.ui.yodar.beans.bean.TimerListBean;
import com.galdarix.ubot.ui.yodar.beans.bean.YodarResultBean;
import com.galdarix.ubot.ui.yodar.beans.bean.YodarStatusBean;
import com.galdarix.ubot.ui.yodar.beans.body.PlaySeekToBean;
import com.galdarix.ubot.ui.yodar.beans.body.TimeDelBean;
import com.galdarix.ubot.ui.yodar.beans.body.TimerAddBean;
import com.galdarix.ubot.ui.yodar.beans.body.TimerSetBean;
import com.galdarix.ubot.ui.yodar.beans.body.YodarPlayMusicRequestBody;
import com.galdarix.ubot.ui.yodar.beans.body.YodarPlayRequest;
import com.galdarix.ubot.ui.yodar.beans.body.YodarRequestBody;
import com.galdarix.ubot.ui.yodar.beans.body.YodarRequestBody2;
import com.galdarix.ubot.ui.yodar.beans.body.YodarRequestCommonBody;
import com.galdarix.ubot.utils.Base64;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.uhome.mqttlib.IReceivedMessageListener;
import com.galdarix.uhome.mqttlib.MqttManager;
import com.galdarix.uhome.mqttlib.MqttSubscription;
import com.galdarix.uhome.mqttlib.ReceivedMessage;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Its fields are written from MQTT listener threads, network callbacks, the Timer thread and
 * callers. Only playingMusicTime and delayTimer are updated under the object's monitor, and
 * setAttribute also runs under it, so the tick in musicPlayTimer cannot interleave with a
 * notification or an explicit setter.
 */
public class YodarDevice extends BaseDevice {
    private final String TAG = "uhome";
    /**
     * These SOURCE_ values go out as the "source" argument of requests. Incoming notifications
     * report their source with the same numbers. SOURCE_LOCAL is used for directory browsing and
     * SOURCE_CLOUD for cloud lists and search.
     */
    public static final int SOURCE_LOCAL = 0;
    public static final int SOURCE_RADIO = 1;
    public static final int SOURCE_AUX = 2;
    public static final int SOURCE_NET_RADIO = 3;
    public static final int SOURCE_CD = 4;
    public static final int SOURCE_CLOUD = 5;
    public static final int SOURCE_AIRPLAY = 6;
    public static final int SOURCE_DLNA = 7;
    public static final int SOURCE_BLUETOOTH = 8;

    /**
     * These values are meant for the action argument of partySet. The shown code never reads them
     * itself.
     */
    public static final int PARTY_QUIT = 0;
    public static final int PARTY_JOIN = 1;
    public static final int PARTY_DISSOLUTION = 2;
    public static final int PARTY_CREATE = 3;

    /**
     * This is the page length for every listing request. The begin offset of the next page is
     * always the number of entries already cached, so with pageSize 10 the third page starts at
     * begin 20.
     */
    int pageSize = 10;

    /**
     * searchId holds the album id returned by the last search page. searchKey is kept so that a
     * later call with an empty string fetches the next page of the same query.
     */
    private int searchId = -1;
    private String searchKey = null;
    private List<MusicBean> searchList = new ArrayList<MusicBean>();
    private int searchListTotal = 0;

    /**
     * playList and playListTotal are shared by controlGetPlayList and controlGetFMList. Loading
     * either one extends or clears the same cache, and getPlayingListPosition then searches it.
     */
    private int playListId = 0;
    private List<MusicBean> playList = new ArrayList<MusicBean>();
    private int playListTotal = 0;

    /**
     * chartCatalogDirId and hotTagDirId stay -1 until controlGetAllCloudDir finds the matching
     * entries under the cloud root. A value of -1 makes the list methods fetch the root listing
     * first.
     */
    private int chartCatalogDirId = -1;       //排行榜二级目录ID
    int hotTagDirId = -1;              //热门标签二级目录ID
    int hotTagSecondDirId = -1;
    /**
     * catalogId and tagId are set only when a list call passes isClear, and later pages reuse
     * them. Paging before any cleared call therefore requests directory id -1.
     */
    private int catalogId = -1;
    private int tagId = -1;
    private List<MusicBean> chartCatalogList = new ArrayList<MusicBean>();      //排行榜音乐列表分类
    private int chartCatalogListTotal = 0;
    List<MusicBean> hotTagList = new ArrayList<MusicBean>();         //热门标签列表
    int hotTagListTotal = 0;
    private List<MusicBean> chartMusicList = new ArrayList<MusicBean>();        //排行榜具体分类后的音乐列表
    private int chartMusicListTotal = 0;
    private List<MusicBean> hotMusicList = new ArrayList<MusicBean>();
    private int hotMusicListTotal = 0;
    private List<MusicBean> likeMusicList = new ArrayList<MusicBean>();
    private int likeMusicListTotal = 0;


    /**
     * localDirIdList is a stack of opened local directory ids. Its last entry is the directory
     * that localMusicList shows. Entering a directory pushes an id, and
     * controlLocalReturnParentDirectory pops one.
     */
    private List<MusicBean> localMusicList = new ArrayList<>();
    private int localMusicListTotal = 0;
    private List<Integer> localDirIdList = new ArrayList<>();
    private List<MusicBean> allLocalMediaList = new ArrayList<>();
    /**
     * allLocalMediaTotal starts at -1, meaning no page has been answered yet. The check for "all
     * fetched" in controlGetAllMediaList is skipped until it holds a real total.
     */
    private int allLocalMediaTotal = -1;


    private boolean isRootDir = true;
    /**
     * delayTimer is the remaining count of the device's delay timer. The Timer lowers it by one
     * per one-second tick while it is non-zero. It is written under the object's monitor and read
     * without it, which is why it is volatile.
     */
    private volatile long delayTimer = 0;
    private int source = 0;    // 播放源 local音乐 cloud云音乐 radio电台
    private boolean isPlaying = false;
    private boolean isMute = false;
    private int volume = 0;
    private int playMode = 0;
    private boolean isLike = false;
    private boolean isFmSearching = false;
    /**
     * attributeBean accumulates the latest value of every field seen in MQTT notifications.
     * initAttributeBean merges each new notification into it before setAttribute reads it.
     */
    private NotifyBean attributeBean = new NotifyBean();
    /**
     * isChangeSong is true only after a player.info notification. setAttribute resets it to false
     * on every other notification.
     */
    private boolean isChangeSong = false;
    private String vipItemStatus = "";
    private String playingPrivilegeStatus = "";


    /**
     * These are the notification names that setAttribute branches on. getSystemInfo also sends
     * NOTIFY_SYSTEM_INFO as a request name.
     */
    private static final String NOTIFY_CHANNEL_STATE = "channel.state";
    private static final String NOTIFY_PLAY_STATE = "player.state";
    private static final String NOTIFY_PLAY_INFO = "player.info";
    private static final String NOTIFY_PLAY_VOLUME = "player.volume";
    private static final String NOTIFY_RADIO_AUTOSCAN = "radio.autoScan";
    private static final String NOTIFY_PLAY_MUTE = "player.mute";
    private static final String NOTIFY_PLAY_TIME = "player.time";
    private static final String NOTIFY_PLAY_MODE = "player.mode";
    private static final String NOTIFY_PLAY_LIKE = "player.like";
    private static final String NOTIFY_SYSTEM_INFO = "system.info";
    private static final String NOTIFY_PARTY_INFO = "party.info";
    private static final String NOTIFY_TIMER_LIST = "timer.list";
    private Timer musicTimer;
    private TimerTask musicTimerTask;

    private int playingMusicDuration;    //播放音乐总时长 秒
    /**
     * playingMusicTime is the playback position. The Timer thread increments it and notifications
     * or replies overwrite it, so it is volatile.
     */
    private volatile int playingMusicTime;    //播放音乐当前进度
    private String playingMusicName;
    private String playingMusicSinger;
    private int playId;  //当前播放音乐的ID
    private MusicPlay musicPlay;

    private boolean isCeiling = true;
    private int version;
    private String sortByName;


    /**
     * The order of steps matters. The topics are built from getIotPlatformId, so the cloud device
     * must already be known to the base class. Both subscriptions use QoS 2 and register the
     * listener fields, which are initialised before this body runs. system.info and channel.info
     * are then queried, and the one-second timer is started last.
     */
    public YodarDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
        topic = "app/device/06/" + this.getIotPlatformId() + "/dataChange" ;//订阅
        MqttManager.getInstance().subscribe(new MqttSubscription(topic, 2), receivedMessageListener, mqttActionListener);
        LogUtil.d(TAG, "topic =" + topic + " mac:" + getMac());
        topicOnOffLine = "app/device/06/" + this.getIotPlatformId() + "/onlineStatus";
        MqttManager.getInstance().subscribe(new MqttSubscription(topicOnOffLine, 2), receivedMessageListenerOnOffLine, mqttActionListener);
        LogUtil.d(TAG, "topicOnOffLine =" + topicOnOffLine + " mac:" + getMac());
        getSystemInfo();
        analyIOTData();
        musicPlayTimer();
    }

    /**
     * Sends channel.info and maps its outcome onto device status. A failure marks the device
     * offline. A success copies the channel's power, source, party state and track into the fields
     * through setChannelInfo and marks it ready and standby. Both paths end by notifying
     * device-change listeners.
     */
    private void analyIOTData() {
        controlGetChannelInfo(new BaseCallBack<ChannelInfoBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
                setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
                invokeDeviceChangeCallback();
            }

            @Override
            public void onSuccess(ChannelInfoBean result) {
                if (result != null) {
                    setChannelInfo(result.getArg());
                }
                setNetStatus(UpSdkDeviceStatusConst.READY);
                setDeviceStatus(UpDeviceStatusEnu.STANDBY);
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
                invokeDeviceChangeCallback();
            }
        });
    }

    /**
     * Lists the first page of the cloud root (id 0, begin 0, size pageSize) and records the ids of
     * the entries named "排行榜" and "分类". Only those first pageSize entries are scanned. On success
     * the callback gets null, so callers must read chartCatalogDirId or hotTagDirId afterwards.
     * Either id stays -1 if no entry with that name is present.
     */
    private void controlGetAllCloudDir(final BaseCallBack callBack) {
        YodarCloudListCallBean yodarCloudListCallBean = new YodarCloudListCallBean();
        YodarCloudListCallBean.ArgBean argBean = new YodarCloudListCallBean.ArgBean();
        argBean.setId(0);
        argBean.setBegin(0);
        argBean.setSize(pageSize);
        argBean.setSource(SOURCE_CLOUD);
        yodarCloudListCallBean.setArg(argBean);
        doControl(this.createJsonCmd(yodarCloudListCallBean), new BaseCallBack<DirNodeListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(DirNodeListBean response) {
                // A null response or null node list is reported as failure -1.
                if (response == null) {
                    callBack.onFailure(-1, new IOException("获取云音乐列表失败"));
                    return;
                }
                List<MusicBean> musicBeans = response.getNodeList();
                if (musicBeans == null) {
                    callBack.onFailure(-1, new IOException("获取云音乐列表失败"));
                    return;
                }
                for (int i = 0; i < musicBeans.size(); i++) {
                    MusicBean musicBean = musicBeans.get(i);
                    if (stringEquals(musicBean.getName(), "排行榜")) {
                        YodarDevice.this.chartCatalogDirId = musicBean.getId();
                    } else if (stringEquals(musicBean.getName(), "分类")) {
                        YodarDevice.this.hotTagDirId = musicBean.getId();
                    }
                }
                callBack.onSuccess(null);
            }
        });
    }

    //按照ID号获取云音乐列表
    final void controlGetSpecifiedCloudDir(int id, int begin, int size, final BaseCallBack callBack) {
        // Requests one page of an arbitrary cloud directory and passes the parsed DirNodeListBean,
        // or null if parsing failed, straight to the callback. The result is not cached here.
        YodarCloudListCallBean yodarCloudListCallBean = new YodarCloudListCallBean();
        YodarCloudListCallBean.ArgBean argBean = new YodarCloudListCallBean.ArgBean();
        argBean.setId(id);
        argBean.setBegin(begin);
        argBean.setSize(size);
        argBean.setSource(SOURCE_CLOUD);
        yodarCloudListCallBean.setArg(argBean);
        doControl(this.createJsonCmd(yodarCloudListCallBean), new BaseCallBack<DirNodeListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(DirNodeListBean result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Builds the outgoing frame. Byte 0 is 0x0F, byte 1 is the channel, bytes 2 and 3 hold a
     * big-endian length, and the UTF-8 JSON follows. Util.appendChecksum then adds a trailer, and
     * the frame is returned as hex. The length counts the header and JSON plus one more byte. For
     * a 10-byte JSON, cmd_bytes has 14 bytes, length is 15, and bytes 2 and 3 are 0x00 and 0x0F.
     */
    private String createJsonCmd(Object object) {
        String json = new Gson().toJson(object);
        LogUtil.v(TAG, json);
        byte[] json_bytes = json.getBytes(Charset.forName("UTF-8"));
        byte[] cmd_bytes = new byte[4 + json_bytes.length];
        int length = cmd_bytes.length + 1;
        cmd_bytes[0] = 0xF;
        // The channel is the last two MAC characters, less a '#', read as a decimal number. A MAC
        // ending in "07" gives channel 7, one ending in "#9" channel 9. If those characters are not
        // decimal digits (for example "0A"), Integer.valueOf throws NumberFormatException and no
        // command is built.
        cmd_bytes[1] = (byte) (Integer.valueOf(this.getMac().substring(this.getMac().length() - 2, this.getMac().length()).replace("#", "")) & 0xFF);
        // The length is split into a high byte and a low byte, so only its low 16 bits are
        // carried. A length of 300 (0x012C) is written as 0x01 then 0x2C.
        cmd_bytes[2] = (byte) ((length & 0xFF00) >> 8);
        cmd_bytes[3] = (byte) (length & 0xFF);
        System.arraycopy(json_bytes, 0, cmd_bytes, 4, json_bytes.length);
        byte[] encode_bytes = Util.appendChecksum(cmd_bytes);
        LogUtil.i(Util.bytesToHex(encode_bytes));
        return Util.bytesToHex(encode_bytes);
    }

    // same frame as createJsonCmd(Object), but addressed to the given channel instead of the one taken from the MAC
    private String createJsonCmd(Object object, int channel) {
        String json = new Gson().toJson(object);
        LogUtil.i(json);
        byte[] json_bytes = json.getBytes(Charset.forName("UTF-8"));
        byte[] cmd_bytes = new byte[4 + json_bytes.length];
        int length = cmd_bytes.length + 1;
        cmd_bytes[0] = 0xF;
        // Only the low 8 bits of channel are sent. controlOpenAllChannel and
        // controlCloseAllChannel pass 0xFF here in place of the channel taken from the MAC.
        cmd_bytes[1] = (byte) (channel & 0xFF);
        cmd_bytes[2] = (byte) ((length & 0xFF00) >> 8);
        cmd_bytes[3] = (byte) (length & 0xFF);
        System.arraycopy(json_bytes, 0, cmd_bytes, 4, json_bytes.length);
        byte[] encode_bytes = Util.appendChecksum(cmd_bytes);
        LogUtil.i(Util.bytesToHex(encode_bytes));
        return Util.bytesToHex(encode_bytes);
    }

    /**
     * Every request goes through this method. The reply's code is checked first: 160 becomes
     * failure 160. Otherwise the reply's cmd frame is unwrapped to JSON. Empty JSON becomes
     * failure -1. If callBack.getType() is non-null the JSON is parsed into that type, and any
     * parse exception is turned into onSuccess(null). Callers must therefore accept a null success
     * value.
     */
    private void doControl(String cmd, final BaseCallBack callBack) {
        ConnectService.getInstance().sendTuyaCommand(cmd, getIotPlatformId(), new BaseCallBack<YodarResultBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                LogUtil.d(TAG, "RESULE= onFailure");
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(YodarResultBean result) {
                if (result.getCode() == 160) {
                    callBack.onFailure(160, new IOException("设备离线"));
                    return;
                }
                LogUtil.d(TAG, "result=" + result);
                // The reply's cmd is a hex frame of the same layout that createJsonCmd builds, so
                // getJsonFromBytes strips the same header and trailer.
                String json = getJsonFromBytes(result.getCmd());
                LogUtil.d(TAG, "json=" + json);
                if (TextUtils.isEmpty(json)) {
                    callBack.onFailure(-1, new IOException("数据错误"));
                } else {
                    if (callBack.getType() != null) {
                        try {
                            callBack.onSuccess(new Gson().fromJson(json, callBack.getType()));
                        } catch (Exception e) {
                            callBack.onSuccess(null);
                        }
                    } else {
                        callBack.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * Reverses createJsonCmd's framing. The hex is decoded, the 4 header bytes and the final
     * trailer byte are dropped, and the rest is read as UTF-8. A 20-byte frame yields 15 JSON
     * bytes copied from offset 4. A null or empty string returns null. A frame shorter than 5
     * bytes makes the array allocation throw.
     */
    private String getJsonFromBytes(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        byte[] json_bytes = Util.hexToBytes(data.toUpperCase());
        byte[] json_body = new byte[json_bytes.length - 5];
        System.arraycopy(json_bytes, 4, json_body, 0, json_body.length);
        LogUtil.v(TAG, Util.bytesToHex(json_body));
        String json = new String(json_body, 0, json_body.length, Charset.forName("UTF-8"));
        LogUtil.v(TAG, json);
        return json;
    }

    /**
     * Strips the same 4-byte header and 1-byte trailer as getJsonFromBytes, but takes bytes that
     * the MQTT listener has already decoded from hex or Base64.
     */
    private String getJsonMqtt(byte[] json_bytes) {

        byte[] json_body = new byte[json_bytes.length - 5];
        System.arraycopy(json_bytes, 4, json_body, 0, json_body.length);
        LogUtil.i(Util.bytesToHex(json_body));
        String json = new String(json_body, 0, json_body.length, Charset.forName("UTF-8"));
        LogUtil.i(json);
        return json;
    }

    /**
     * Returns null when the frame holds no JSON. Otherwise it parses with Gson, and a malformed
     * body throws from fromJson rather than returning null.
     */
    public <T> T getJsonObjectFromBytes(String data, Class<T> type) {
        String json = getJsonFromBytes(data);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }

    /**
     * systemAckBean holds the last system.info reply. getSystemInfo and setSystemAckBean both
     * replace it.
     */
    private YodarSystemAckBean systemAckBean;

    /**
     * Sends system.info tagged with the MAC. From the reply it sets isCeiling (true only for
     * device type "YODAR_T3") and version. A failure or a null reply leaves both fields at their
     * earlier values.
     */
    private void getSystemInfo() {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall(NOTIFY_SYSTEM_INFO);
        yodarRequestBody.setTag(getMac());
        doControl(this.createJsonCmd(yodarRequestBody), new BaseCallBack<YodarSystemAckBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {

            }

            @Override
            public void onSuccess(YodarSystemAckBean result) {
                if (result == null) {
                    return;
                }
                try {
                    systemAckBean = result;
                    if (systemAckBean != null && systemAckBean.getArg() != null) {
                        String deviceType = systemAckBean.getArg().getDeviceType();
                        if (stringEquals(deviceType, "YODAR_T3")) {
                            isCeiling = true;
                        } else {
                            isCeiling = false;
                        }
                        version = systemAckBean.getArg().getVersion();
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, "悠达获取system.info失败" + e.toString());
                }
            }
        });
    }

    /**
     * The UI implements MusicPlay and registers it through setMusicPlay. The Timer thread calls
     * the first two methods every second. clearTimer is called when a timer.list notification
     * finds no delay timer.
     */
    public interface MusicPlay {
        void updateMusicPlayingTime(int time);

        void updateDelayTimerTime(long time);

        void clearTimer();
    }

    /**
     * Cancels any earlier Timer and starts a new one that ticks every 1000 ms with no initial
     * delay. A task is created and scheduled only when musicTimerTask is null, which holds on
     * first use and after stopPlayTimerTask.
     */
    private void musicPlayTimer() {
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
        musicTimer = new Timer();
        if (musicTimerTask == null) {
            musicTimerTask = new TimerTask() {
                @Override
                public void run() {
                    int time;
                    long delay = 0;
                    boolean delayChanged = false;
                    // The counters are read and changed under the device's monitor, so a tick
                    // cannot interleave with setAttribute or with the synchronized writes in the
                    // callbacks. The listener calls happen after the lock is released.
                    synchronized (YodarDevice.this) {
                        if (isPowerOn()  && isPlaying) {
                            playingMusicTime++;
                        }
                        time = playingMusicTime;
                        // The reported time is taken before the wrap-around. With duration 200 and
                        // time 200, a tick while playing gives 201, reports 201, and stores 0.
                        // With duration 0, any positive time is reset to 0 on the next tick.
                        if (playingMusicTime > playingMusicDuration) {
                            playingMusicTime = 0;
                        }

                        // The countdown stops at zero, and only ticks that actually lowered it
                        // report the new value. A value of 3 reports 2, 1 and 0 on the next three
                        // ticks and then nothing more.
                        if (delayTimer != 0) {
                            delayTimer--;
                            delay = delayTimer;
                            delayChanged = true;
                        }
                    }
                    if (musicPlay != null) {
                        musicPlay.updateMusicPlayingTime(time);
                    }
                    if (delayChanged && musicPlay != null) {
                        musicPlay.updateDelayTimerTime(delay);
                    }
                }
            };
            musicTimer.schedule(musicTimerTask, 0, 1000);
        }
    }

    /**
     * Handles the online-status topic. The payload is UTF-8 JSON parsed into YodarStatusBean.
     * Online maps to ready, standby and connected; offline maps to offline and also resets the
     * party state to -1. Listeners are notified either way. Unlike the data listener, no exception
     * is caught here.
     */
    IReceivedMessageListener receivedMessageListenerOnOffLine = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage receivedMessage) {
            if (receivedMessage != null) {
                byte[] payload = receivedMessage.getMessage().getPayload();
                if (payload != null && payload.length > 0) {
                    Gson gson = new Gson();
                    //转换成utf-8编码:
                    String json = new String(payload, 0, payload.length, Charset.forName("UTF-8"));
                    LogUtil.v(TAG, "onMessageReceived    mac =" + getMac() + ":" + json);
                    YodarStatusBean yodarStatusBean = gson.fromJson(json, YodarStatusBean.class);
                    if (yodarStatusBean.isOnlineStatus()) {
                        setNetStatus(UpSdkDeviceStatusConst.READY);
                        setDeviceStatus(UpDeviceStatusEnu.STANDBY);
                        setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
                    } else {
                        setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
                        setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
                        setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
                        setState(-1);
                    }
                    invokeDeviceChangeCallback();
                }
            }

        }
    };

    /**
     * Handles the data-change topic. The payload is JSON whose arg carries a framed command and
     * its codec. The frame is decoded from hex when the codec is "hex" and from Base64 otherwise.
     * It is accepted only if it starts with 0x0F and is addressed to this device's channel. Any
     * exception in decoding or parsing is logged and the message is dropped.
     */
    IReceivedMessageListener receivedMessageListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage receivedMessage) {
            if (receivedMessage != null) {
                byte[] payload = receivedMessage.getMessage().getPayload();
                if (payload != null && payload.length > 0) {
                    Gson gson = new Gson();
                    //转换成utf-8编码:
                    String json = new String(payload, 0, payload.length, Charset.forName("UTF-8"));
                    MqttResultBean mqttResultBean = gson.fromJson(json, MqttResultBean.class);
                    if (mqttResultBean != null && mqttResultBean.getData() != null && mqttResultBean.getData().getArg() != null) {
                        String cmd = mqttResultBean.getData().getArg().getCmd();
                        try {
                            String codec = mqttResultBean.getData().getArg().getCodec();
                            byte[] data = null;
                            if (stringEquals(codec, "hex")) {
                                data = Util.hexToBytes(cmd.toUpperCase());
                            } else {
                                data = Base64.decode(cmd);
                            }
                            // The whole channel byte is compared with the channel taken from the
                            // MAC's last two characters, as in createJsonCmd.
                            int i = data[1] & 0xFF;
                            if (data[0] == 0xF && i == Integer.valueOf(getMac().substring(getMac().length() - 2).replace("#", ""))) {
                                String json1 = getJsonMqtt(data);
                                LogUtil.d(TAG, "onMessageReceived    mac = " + getMac() + ":" + json1);
                                NotifyBean notifyBean = gson.fromJson(json1, NotifyBean.class);
                                if (notifyBean != null) {
                                    // The notification is merged first, and setAttribute then
                                    // reads the merged bean. Fields that this notification lacks
                                    // therefore keep the values from earlier ones.
                                    initAttributeBean(notifyBean);
                                    setAttribute();
                                    invokeDeviceChangeCallback();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.i(Log.getStackTraceString(e));
                        }
                    }
                }
            }

        }
    };
    /**
     * state holds the party state. It is set from party.info notifications and channel info, and
     * reset to -1 when the device goes offline.
     */
    private int state = -1;

    /**
     * Merges one notification into attributeBean. The notify name is always replaced. For integer
     * fields, -1 means the field is absent and leaves the stored value alone. For string fields,
     * an empty value leaves it alone, except artist, which becomes "" when empty. The device-wide
     * source is updated here too.
     */
    private void initAttributeBean(NotifyBean o) {
        attributeBean.setNotify(o.getNotify());
        NotifyBean.ArgBean tmpArg = attributeBean.getArg();
        if (tmpArg == null) {
            tmpArg = new NotifyBean.ArgBean();
        }

        NotifyBean.ArgBean arg = o.getArg();
        // When the notification carries no arg, the earlier arg stays in place under the new
        // notify name, and setAttribute reads the old values.
        if (arg == null) {
            return;
        }
        String name = arg.getName();
        int source = arg.getSource();
        // this.source is changed before the merge, and the merged source is then copied from
        // this.source, not from the notification.
        if (source != -1) {
            this.source = source;
        }
        String album = arg.getAlbum();
        String artist = arg.getArtist();
        int duration = arg.getDuration();
        int playTime = arg.getPlayTime();
        int mode = arg.getMode();
        int volume = arg.getVolume();
        arg.getBass();
        arg.getTreb();
        arg.getEq();
        int playMode = arg.getPlayMode();
        String picUrl = arg.getPicUrl();
        int mute = arg.getMute();
        int like = arg.getLike();
        int state = arg.getState();
        int party = arg.getParty();
        int time = arg.getTime();
        String deviceType = arg.getDeviceType();

        // The test for "absent or unchanged" is written as an empty then-branch, so a setter runs
        // only for a new value that is not -1. Incoming state 3 over stored 2 sets 3. Incoming -1
        // keeps 2.
        if (state == -1 || arg.getState() == tmpArg.getState()) {

        } else {
            tmpArg.setState(state);
        }
        if (!TextUtils.isEmpty(arg.getVipItemStatus())) {
            tmpArg.setVipItemStatus(arg.getVipItemStatus());
        }
        if (!TextUtils.isEmpty(arg.getPlayingPrivilegeStatus())) {
            tmpArg.setPlayingPrivilegeStatus(arg.getPlayingPrivilegeStatus());
        }
        if (!TextUtils.isEmpty(name)) {
            tmpArg.setName(name);
        }
        if (this.source == -1 || arg.getSource() == tmpArg.getSource()) {
        } else {
            tmpArg.setSource(this.source);
        }
        if (!TextUtils.isEmpty(album)) {
            tmpArg.setAlbum(album);
        }
        if (!TextUtils.isEmpty(artist)) {
            tmpArg.setArtist(artist);
        } else {
            tmpArg.setArtist("");
        }
        if (duration == -1 || arg.getDuration() == tmpArg.getDuration()) {
        } else {
            tmpArg.setDuration(duration);
        }
        if (playTime == -1 || arg.getPlayTime() == tmpArg.getPlayTime()) {
        } else {
            tmpArg.setPlayTime(playTime);
        }
        if (mode == -1 || arg.getMode() == tmpArg.getMode()) {
        } else {
            tmpArg.setMode(mode);
        }
        if (volume == -1 || arg.getVolume() == tmpArg.getVolume()) {
        } else {
            tmpArg.setVolume(volume);
        }
        if (playMode == -1 || arg.getPlayMode() == tmpArg.getPlayMode()) {
        } else {
            tmpArg.setPlayMode(playMode);
        }
        if (!TextUtils.isEmpty(picUrl)) {
            tmpArg.setPicUrl(picUrl);
        }

        if (like == -1 || arg.getLike() == tmpArg.getLike()) {
        } else {
            tmpArg.setLike(like);
        }
        if (mute == -1 || arg.getMute() == tmpArg.getMute()) {
        } else {
            tmpArg.setMute(mute);
        }
        if (time == -1 || arg.getTime() == tmpArg.getTime()) {
        } else {
            tmpArg.setTime(time);
        }
        if (!TextUtils.isEmpty(deviceType) && !stringEquals(arg.getDeviceType(), tmpArg.getDeviceType())) {
            tmpArg.setDeviceType(deviceType);
        }
        if (party == -1 || arg.getParty() == tmpArg.getParty()) {
        } else {
            tmpArg.setParty(party);
        }

        // Setting the arg is needed when tmpArg was newly created because attributeBean had no arg
        // yet. Otherwise it is the same object that was edited above.
        attributeBean.setArg(tmpArg);
    }

    /**
     * Copies merged notification values into the playback fields according to the notify name.
     * Only the branch for that name runs, so a player.volume notification changes volume and
     * nothing else. A timer.list notification also sends a timer.info query, whose reply updates
     * or clears the UI's delay countdown.
     */
    private synchronized void setAttribute() {
        if (attributeBean != null) {
            String notify = attributeBean.getNotify();
            NotifyBean.ArgBean arg = attributeBean.getArg();
            isChangeSong = false;
            if (arg != null) {
                if (stringEquals(notify, NOTIFY_CHANNEL_STATE)) {
                    // A channel state of 1 means powered on. The Timer only advances the position
                    // while powered on and playing.
                    setPowerOn(arg.getState() == 1);
                    int source = arg.getSource();
                    if (source != -1) {
                        this.source = source;
                    }
                    setPlayMusicInfo(arg.getPlayerInfo());
                } else if (stringEquals(notify, NOTIFY_PLAY_STATE)) {
                    // A player state of 3 is treated as playing. Any other value stops the Timer
                    // from advancing the position.
                    isPlaying = arg.getState() == 3;
                } else if (stringEquals(notify, NOTIFY_PLAY_INFO)) {
                    isChangeSong = true;
                    playingMusicName = arg.getName();
                    arg.getArtist();
                    playingMusicSinger = arg.getArtist();
                    playingMusicDuration = arg.getDuration();
                    playingMusicTime = arg.getPlayTime();
                    playId = arg.getId();
                    isPlaying = arg.getState() == 3;
                    volume = arg.getVolume();
                    int source = arg.getSource();
                    if (source != -1) {
                        this.source = source;
                    }
                    playMode = arg.getPlayMode();
                    isMute = arg.getMute() == 1;
                    isLike = arg.getLike() == 1;

                } else if (stringEquals(notify, NOTIFY_PLAY_VOLUME)) {
                    volume = arg.getVolume();
                } else if (stringEquals(notify, NOTIFY_RADIO_AUTOSCAN)) {
                    // An autoScan state of 2 marks an FM scan in progress, which isFmSearching
                    // reports.
                    isFmSearching = arg.getState() == 2;
                } else if (stringEquals(notify, NOTIFY_PLAY_MUTE)) {
                    isMute = arg.getMute() == 1;
                } else if (stringEquals(notify, NOTIFY_PLAY_TIME)) {
                    playingMusicTime = arg.getTime();
                } else if (stringEquals(notify, NOTIFY_PLAY_MODE)) {
                    playMode = arg.getMode();
                } else if (stringEquals(notify, NOTIFY_PLAY_LIKE)) {
                    isLike = arg.getLike() == 1;
                } else if (stringEquals(notify, NOTIFY_SYSTEM_INFO)) {
                    String deviceType = arg.getDeviceType();
                    if (stringEquals(deviceType, "YODAR_T3")) {
                        isCeiling = true;
                    } else {
                        isCeiling = false;
                    }
                } else if (stringEquals(notify, NOTIFY_PARTY_INFO)) {
                    state = arg.getState();
                }
            }

            // This check sits outside the arg test, so a timer.list notification with no merged
            // arg still triggers the query. getTimerList2 stores delayTimer itself before this
            // callback runs.
            if (stringEquals(notify, NOTIFY_TIMER_LIST)) {
                getTimerList2(0, new MusicCallBack() {
                    @Override
                    public void onFailure(int requestCode, int responseCode, IOException e) {
                        if (musicPlay != null) {
                            musicPlay.clearTimer();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        if (musicPlay == null) {
                            return;
                        }
                        if (result == null || TextUtils.isEmpty(result.toString())) {
                            musicPlay.clearTimer();
                            return;
                        }
                        // The reply from getTimerList2 is a TimerDelayBean. A missing arg clears
                        // the UI timer, and otherwise the countdown is restarted from the device's
                        // delayTime.
                        TimerDelayBean timerDelayBean = (TimerDelayBean) result;
                        if (timerDelayBean == null || timerDelayBean.getArg() == null) {
                            musicPlay.clearTimer();
                        } else {
                            synchronized (YodarDevice.this) {
                                delayTimer = timerDelayBean.getArg().getDelayTime();
                            }
                            musicPlay.updateDelayTimerTime(delayTimer);
                        }
                    }
                });
            }
        }

    }

    /**
     * Cancels the Timer and the task and nulls both, so a later musicPlayTimer call creates and
     * schedules a fresh task.
     */
    private void stopPlayTimerTask() {
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
        if (musicTimerTask != null) {
            musicTimerTask.cancel();
            musicTimerTask = null;
        }
    }

    /**
     * Null and "" never count as equal, even to each other. stringEquals("", "") is false, and so
     * is any comparison with null.
     */
    final boolean stringEquals(String value1, String value2) {
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
            return false;
        } else {
            return value1.equals(value2);
        }
    }

    /**
     * This listener only logs the outcome of the subscribe calls, with the MAC so that each device
     * can be told apart. A failed subscription is not retried.
     */
    IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.d("uhome", "mqttActionListener = onSuccess  MAC = " + getMac());
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            LogUtil.d("uhome", "mqttActionListener = onFailure  MAC = " + getMac());
        }
    };

    private String topic;
    private String topicOnOffLine;

    @Override
    public void subscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack upDeviceChangeNotificationCallBack) {
        super.subscribeDeviceChangeNotification(upDeviceChangeNotificationCallBack);
    }

    /**
     * Must be given the same topics the constructor built. The one-second Timer is also stopped
     * here.
     */
    public void unSubscribeMqtt() {
        // Unsubscribes with QoS 2, matching the subscriptions, so MqttSubscription instances are
        // expected to be compared by topic rather than identity.
        MqttManager.getInstance().unsubscribe(new MqttSubscription(topic, 2));
        MqttManager.getInstance().unsubscribe(new MqttSubscription(topicOnOffLine, 2));
        stopPlayTimerTask();
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {

    }

    /**
     * Asks for channel.info tagged with the MAC, with moreInfo false. The callback's own type
     * decides what the reply is parsed into. analyIOTData expects a ChannelInfoBean.
     */
    public void controlGetChannelInfo(final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("channel.info");
        yodarRequestBody.setTag(getMac());
        YodarRequestBody.ArgBean arg = new YodarRequestBody.ArgBean();
        arg.setMoreInfo(false);
        yodarRequestBody.setArg(arg);
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    /**
     * Adapts a MusicCallBack to BaseCallBack by passing requestCode through. The raw BaseCallBack
     * given here has no type argument, so the reply is delivered parsed or as null according to
     * getType.
     */
    public void controlGetChannelInfo(final int requestCode, final MusicCallBack callBack) {
        controlGetChannelInfo(new BaseCallBack() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(requestCode, responseCode, e);
            }

            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(requestCode, result);
            }
        });
    }

    /**
     * Plays item id from the given source and album. The two-argument overload passes the current
     * source and album 0.
     */
    public void controlPlay(int id, int source, int albumId, final BaseCallBack baseCallBack) {
        YodarPlayRequest yodarRequestBody = new YodarPlayRequest();
        yodarRequestBody.setCall("player.play");
        YodarPlayRequest.ArgBean argBean = new YodarPlayRequest.ArgBean();
        argBean.setAlbumId(albumId);
        argBean.setId(id);
        argBean.setSource(source);
        yodarRequestBody.setArg(argBean);
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlPause(final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.pause");
        yodarRequestBody.setTag(getMac());
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlResume(final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.resume");
        yodarRequestBody.setTag(getMac());
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlOpenAllChannel(final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("channel.open");
        yodarRequestBody.setTag(getMac());
        // These calls are framed with channel 0xFF in place of this device's channel.
        doControl(this.createJsonCmd(yodarRequestBody, 0xFF), baseCallBack);
    }

    public void controlCloseAllChannel(final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("channel.close");
        yodarRequestBody.setTag(getMac());
        doControl(this.createJsonCmd(yodarRequestBody, 0xFF), baseCallBack);
    }

    /**
     * action goes out as is. The PARTY_ constants give the values 0 to 3.
     */
    public void partySet(int action, final BaseCallBack baseCallBack) {
        YodarRequestBody2 yodarRequestBody = new YodarRequestBody2();
        yodarRequestBody.setCall("party.set");
        yodarRequestBody.setTag(getMac());
        YodarRequestBody2.ArgBean argBean = new YodarRequestBody2.ArgBean();
        argBean.setAction(action);
        yodarRequestBody.setArg(argBean);
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void queryPartyInfo(final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("party.info");
        yodarRequestBody.setTag(getMac());
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlOpenChannel(final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("channel.open");
        yodarRequestBody.setTag(getMac());
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlCloseChannel(final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("channel.close");
        yodarRequestBody.setTag(getMac());
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    /**
     * Hot tags are paged like the other lists. isClear empties the cache, otherwise the call fails
     * with 161 once the cached size reaches a known total. A total of 0 means none is known yet,
     * so fetching goes ahead.
     */
    public void controlGetHotTagList(boolean isClear, final BaseCallBack callBack) {

        if (isClear) {
            hotTagList.clear();
        } else {
            // The empty branch is intended: with no total yet, the next page is requested.
            if (hotTagListTotal == 0) {

            } else if (hotTagList.size() >= hotTagListTotal) {
                callBack.onFailure(161, new IOException("热门标签列表已全部获取完毕"));
                return;
            }
        }
        // When hotTagSecondDirId is still -1, the cloud root listing is fetched first; the chain
        // from HotTagDirCallBack then finds "热门" under the "分类" directory and pages through it.
        if (hotTagSecondDirId == -1) {
            controlGetAllCloudDir(new HotTagDirCallBack(this, callBack));
        } else {
            // The next page starts at the cached size. With 20 tags cached it asks for begin 20,
            // size 10. A null page leaves the cache unchanged but still returns it.
            controlGetSpecifiedCloudDir(YodarDevice.this.hotTagSecondDirId, hotTagList.size(), pageSize, new BaseCallBack<DirNodeListBean>() {
                @Override
                public void onFailure(int responseCode, IOException e) {
                    callBack.onFailure(responseCode, e);
                }

                @Override
                public void onSuccess(DirNodeListBean result) {
                    if (result == null) {
                        callBack.onSuccess(YodarDevice.this.hotTagList);
                        return;
                    }
                    // The total is replaced by each reply, and the new nodes are appended.
                    // getNodeList must be non-null here.
                    YodarDevice.this.hotTagListTotal = result.getTotal();
                    YodarDevice.this.hotTagList.addAll(result.getNodeList());
                    callBack.onSuccess(YodarDevice.this.hotTagList);
                }
            });
        }


    }

    public boolean isHotTagListLoadMoreFinished() {
        if (hotMusicListTotal == 0) {
            return false;
        } else {
            if (hotMusicList.size() >= hotMusicListTotal) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isHotTagLoadMoreFinish() {
        if (hotTagListTotal == 0) {
            return false;
        } else {
            if (hotTagList.size() >= hotTagListTotal) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Pages the chart categories. If the chart directory id is not known yet, the cloud root is
     * listed first to find it, and the first page is requested only if the root contained the
     * chart entry. Otherwise the call fails with -1.
     */
    public void controlGetChartCatalogList(boolean isClear, final BaseCallBack callBack) {
        if (isClear) {
            chartCatalogList.clear();
        } else {

            if (chartCatalogListTotal == 0) {

            } else if (chartCatalogList.size() >= chartCatalogListTotal) {
                callBack.onFailure(161, new IOException("热门榜列表已全部获取完毕"));
                return;
            }
        }
        if (chartCatalogDirId == -1) {
            controlGetAllCloudDir(new BaseCallBack() {
                @Override
                public void onFailure(int responseCode, IOException e) {
                    callBack.onFailure(responseCode, e);
                }

                @Override
                public void onSuccess(Object result) {
                    if (chartCatalogDirId == -1) {
                        callBack.onFailure(-1, new IOException("获取云音乐列表失败"));
                    } else {
                        controlGetSpecifiedCloudDir(chartCatalogDirId, chartCatalogList.size(), pageSize, new BaseCallBack<DirNodeListBean>() {
                            @Override
                            public void onFailure(int responseCode, IOException e) {
                                callBack.onFailure(responseCode, e);
                            }

                            @Override
                            public void onSuccess(DirNodeListBean result) {
                                // A null page returns without calling callBack, so the caller gets
                                // neither success nor failure for this request.
                                if (result == null) {
                                    return;
                                }
                                chartCatalogListTotal = result.getTotal();
                                chartCatalogList.addAll(result.getNodeList());
                                callBack.onSuccess(chartCatalogList);
                            }
                        });
                    }
                }
            });
        } else {
            controlGetSpecifiedCloudDir(chartCatalogDirId, chartCatalogList.size(), pageSize, new BaseCallBack<DirNodeListBean>() {
                @Override
                public void onFailure(int responseCode, IOException e) {
                    callBack.onFailure(responseCode, e);
                }

                @Override
                public void onSuccess(DirNodeListBean result) {
                    if (result == null) {
                        return;
                    }
                    chartCatalogListTotal = result.getTotal();
                    chartCatalogList.addAll(result.getNodeList());
                    callBack.onSuccess(chartCatalogList);
                }
            });

        }


    }

    public boolean isChartCataLogLoadMoreFinish() {
        if (chartCatalogListTotal == 0) {
            return false;
        } else {
            if (chartCatalogList.size() >= chartCatalogListTotal) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Pages the songs of one tag. isClear empties the cache and makes id the current tag. Later
     * pages use the stored tagId and ignore id. A null page leaves the callback uncalled.
     */
    public void controlGetHotMusicList(boolean isClear, int id, final BaseCallBack callBack) {
        if (isClear) {
            hotMusicList.clear();
            tagId = id;
        } else {

            if (hotMusicListTotal == 0) {

            } else if (hotMusicList.size() >= hotMusicListTotal) {
                callBack.onFailure(161, new IOException("该标签音乐列表已全部获取完毕"));
                return;
            }
        }
        YodarCloudListCallBean yodarCloudListCallBean = new YodarCloudListCallBean();
        YodarCloudListCallBean.ArgBean argBean = new YodarCloudListCallBean.ArgBean();
        argBean.setId(tagId);
        // begin equals the cached count. With 23 songs in total, the third call asks for begin 20
        // and gets 3, and the next non-clear call fails with 161.
        argBean.setBegin(hotMusicList.size());
        argBean.setSize(pageSize);
        argBean.setSource(SOURCE_CLOUD);
        yodarCloudListCallBean.setArg(argBean);
        doControl(this.createJsonCmd(yodarCloudListCallBean), new BaseCallBack<DirNodeListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(DirNodeListBean result) {
                if (result == null) {
                    return;
                }
                hotMusicListTotal = result.getTotal();
                hotMusicList.addAll(result.getNodeList());
                callBack.onSuccess(hotMusicList);
            }
        });
    }

    public boolean isChartListLoadMoreFinished() {
        if (chartMusicListTotal == 0) {
            return false;
        } else {
            if (chartMusicList.size() >= chartMusicListTotal) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Pages the songs of one chart category, in the same way as controlGetHotMusicList. id is
     * stored only when isClear, and a null page leaves the callback uncalled.
     */
    public void controlGetChartMusicList(boolean isClear, int id, final BaseCallBack callBack) {

        if (isClear) {
            chartMusicList.clear();
            catalogId = id;
        } else {

            if (chartMusicListTotal == 0) {

            } else if (chartMusicList.size() >= chartMusicListTotal) {
                callBack.onFailure(161, new IOException("该分类音乐列表已全部获取完毕"));
                return;
            }
        }
        YodarCloudListCallBean yodarCloudListCallBean = new YodarCloudListCallBean();
        YodarCloudListCallBean.ArgBean argBean = new YodarCloudListCallBean.ArgBean();
        argBean.setId(catalogId);
        argBean.setBegin(chartMusicList.size());
        argBean.setSize(pageSize);
        argBean.setSource(SOURCE_CLOUD);
        yodarCloudListCallBean.setArg(argBean);
        doControl(this.createJsonCmd(yodarCloudListCallBean), new BaseCallBack<DirNodeListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(DirNodeListBean result) {
                if (result == null) {
                    return;
                }
                chartMusicListTotal = result.getTotal();
                chartMusicList.addAll(result.getNodeList());
                callBack.onSuccess(chartMusicList);
            }
        });

    }

    /**
     * Pages the favourites list. The list is requested by the name "like" from the cloud source at
     * metaLevel 2, and a null page leaves the callback uncalled.
     */
    public void controlGetLikeList(boolean isClear, final BaseCallBack callBack) {
        if (isClear) {
            likeMusicList.clear();
        } else {

            if (likeMusicListTotal == 0) {

            } else if (likeMusicList.size() >= likeMusicListTotal) {
                callBack.onFailure(161, new IOException("收藏音乐列表已全部获取完毕"));
                return;
            }
        }
        YodarFmListCallBean yodarFmListCallBean = new YodarFmListCallBean();
        YodarFmListCallBean.ArgBean argBean = new YodarFmListCallBean.ArgBean();
        argBean.setName("like");
        argBean.setBegin(likeMusicList.size());
        argBean.setSize(pageSize);
        argBean.setMetaLevel(2);
        argBean.setSource(SOURCE_CLOUD);
        yodarFmListCallBean.setArg(argBean);
        doControl(this.createJsonCmd(yodarFmListCallBean), new BaseCallBack<MusicListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(MusicListBean result) {
                if (result == null) {
                    return;
                }
                likeMusicListTotal = result.getTotal();
                likeMusicList.addAll(result.getNodeList());
                callBack.onSuccess(likeMusicList);
            }
        });

    }

    public boolean isLikeLisLoadMoreFinished() {
        if (likeMusicListTotal == 0) {
            return false;
        } else {
            if (likeMusicList.size() >= likeMusicListTotal) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Pages the current play queue by the name "play" with no source set. The reply's album id is
     * stored in playListId and its total in playListTotal.
     */
    public void controlGetPlayList(boolean isClear, final BaseCallBack<List<MusicBean>> callBack) {
        if (isClear) {
            playList.clear();
        } else {

            if (playListTotal == 0) {

            } else if (playList.size() >= playListTotal) {
                callBack.onFailure(161, new IOException("播放列表已全部获取完毕"));
                return;
            }
        }
        YodarMediaListCallBean yodarSearchCallBean = new YodarMediaListCallBean();
        YodarMediaListCallBean.ArgBean argBean = new YodarMediaListCallBean.ArgBean();
        argBean.setName("play");
        argBean.setBegin(playList.size());
        argBean.setSize(pageSize);
        argBean.setMetaLevel(2);
        yodarSearchCallBean.setArg(argBean);
        doControl(this.createJsonCmd(yodarSearchCallBean), new BaseCallBack<MusicListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(MusicListBean result) {
                if (result == null) {
                    return;
                }
                playListId = result.getAlbumId();
                playListTotal = result.getTotal();
                playList.addAll(result.getNodeList());
                callBack.onSuccess(playList);
            }
        });
    }

    /**
     * Adapts the typed list callback to a MusicCallBack and passes requestCode through on both
     * paths.
     */
    public void controlGetPlayList(final int requestCode, boolean isClear, final MusicCallBack callBack) {
        controlGetPlayList(isClear, new BaseCallBack<List<MusicBean>>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(requestCode, responseCode, e);
            }

            @Override
            public void onSuccess(List<MusicBean> result) {
                callBack.onSuccess(requestCode, result);
            }
        });
    }

    /**
     * Pages the "play" list for a given source into the same playList cache that
     * controlGetPlayList uses. A cleared FM load therefore replaces the cached play queue. Unlike
     * controlGetPlayList, it does not update playListId.
     */
    public void controlGetFMList(boolean isClear, int source, final BaseCallBack<List<MusicBean>> callBack) {
        if (isClear) {
            playList.clear();
        } else {

            if (playListTotal == 0) {

            } else if (playList.size() >= playListTotal) {
                callBack.onFailure(161, new IOException("播放列表已全部获取完毕"));
                return;
            }
        }
        YodarFmListCallBean yodarFmListCallBean = new YodarFmListCallBean();
        YodarFmListCallBean.ArgBean argBean = new YodarFmListCallBean.ArgBean();
        argBean.setName("play");
        argBean.setBegin(playList.size());
        argBean.setSize(pageSize);
        argBean.setMetaLevel(2);
        argBean.setSource(source);
        yodarFmListCallBean.setArg(argBean);
        doControl(this.createJsonCmd(yodarFmListCallBean), new BaseCallBack<MusicListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(MusicListBean result) {
                if (result == null) {
                    return;
                }
                playListTotal = result.getTotal();
                playList.addAll(result.getNodeList());
                callBack.onSuccess(playList);
            }
        });
    }

    public boolean isCurrentPlayListLoadMoreFinished() {
        if (playListTotal == 0) {
            return false;
        } else {
            if (playList.size() >= playListTotal) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * A non-empty string starts a new search: the key is stored and the results are cleared. An
     * empty or null string pages the stored key, failing with 161 once all results are cached. The
     * request asks for type 0 from the cloud source at metaLevel 3.
     */
    public void controlGetSearchList(String str, final BaseCallBack callBack) {
        if (!TextUtils.isEmpty(str)) {
            searchKey = str;
            searchList.clear();
        } else {
            if (searchListTotal == 0) {

            } else if (searchList.size() >= searchListTotal) {
                callBack.onFailure(161, new IOException("搜索结果已全部获取完毕"));
                return;
            }
        }

        YodarSearchCallBean yodarSearchCallBean = new YodarSearchCallBean();
        YodarSearchCallBean.ArgBean argBean = new YodarSearchCallBean.ArgBean();
        argBean.setKey(searchKey);
        argBean.setType(0);
        argBean.setBegin(searchList.size());
        argBean.setSize(pageSize);
        argBean.setSource(SOURCE_CLOUD);
        argBean.setMetaLevel(3);
        yodarSearchCallBean.setArg(argBean);
        doControl(this.createJsonCmd(yodarSearchCallBean), new BaseCallBack<SearchCloundMusicBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(SearchCloundMusicBean result) {
                if (result == null) {
                    return;
                }
                // The new nodes are appended before the total is updated, so the total from this
                // reply counts toward the next call's "all fetched" check.
                searchId = result.getAlbumId();
                searchList.addAll(result.getNodeList());
                searchListTotal = result.getTotal();
                callBack.onSuccess(searchList);
            }
        });
    }

    public boolean isSearchListLoadMoreFinished() {
        if (searchListTotal == 0) {
            return false;
        } else {
            if (searchList.size() >= searchListTotal) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void controlLocalReturnParentDirectory(final BaseCallBack callBack) {
        // The test is on the stack depth. With one opened directory or none the call fails with
        // 162 ("already at the top directory").
        if (localDirIdList.size() > 1) {
            // Popping the top leaves the parent as the new top, and that parent is what gets
            // requested. With the stack [0, 5, 9], the call pops 9 and lists directory 5 from
            // begin 0.
            localDirIdList.remove(localDirIdList.size() - 1);
            localMusicList.clear();
            YodarCloudListCallBean yodarCloudListCallBean = new YodarCloudListCallBean();
            YodarCloudListCallBean.ArgBean argBean = new YodarCloudListCallBean.ArgBean();
            argBean.setId(localDirIdList.get(localDirIdList.size() - 1));
            argBean.setBegin(localMusicList.size());
            argBean.setSize(pageSize);
            argBean.setSource(SOURCE_LOCAL);
            yodarCloudListCallBean.setArg(argBean);
            doControl(this.createJsonCmd(yodarCloudListCallBean), new BaseCallBack<DirNodeListBean>() {
                @Override
                public void onFailure(int responseCode, IOException e) {
                    callBack.onFailure(responseCode, e);
                }

                @Override
                public void onSuccess(DirNodeListBean result) {
                    if (result == null) {
                        return;
                    }
                    // The reply's arg echoes the directory listed, and id 0 marks the local root.
                    // The cache is cleared again before the new page is added.
                    if (result.getArg().getId() == 0) {
                        isRootDir = true;
                    } else {
                        isRootDir = false;
                    }
                    localMusicList.clear();
                    localMusicListTotal = result.getTotal();
                    localMusicList.addAll(result.getNodeList());
                    callBack.onSuccess(localMusicList);
                }
            });
        } else {
            callBack.onFailure(162, new IOException("已返回到最上层目录"));
        }

    }

    /**
     * Pages all local media by page number rather than by cached size, with begin = page *
     * pageSize, so page 2 asks for begin 20. Page 0 clears the cache. A callBack of null is
     * allowed, and a null page is dropped without a call.
     */
    public void controlGetAllMediaList(int page, final BaseCallBack callBack) {

        // Other pages are refused with 161 only once a real total is known and reached. Before the
        // first reply the total is -1 and the check is skipped.
        if (page == 0) {
            allLocalMediaList.clear();
        } else if (allLocalMediaTotal > 0) {
            if (allLocalMediaList.size() >= allLocalMediaTotal) {
                LogUtil.i(TAG, "controlGetAllMediaList allLocalMediaTotal=" + allLocalMediaTotal + ",allLocalMediaList.size()=" + allLocalMediaList.size());
                if (callBack != null) {
                    callBack.onFailure(161, new IOException("本地音乐列表已全部获取完毕"));
                }

                return;
            }
        }
        Map<String, Object> json = new HashMap<>();
        json.put("call", "list.mediaList");
        Map<String, Object> map = new HashMap<>();
        map.put("name", "all");
        map.put("source", SOURCE_LOCAL);
        map.put("begin", page * pageSize);
        map.put("size", pageSize);
        map.put("metaLevel", 3);
        json.put("arg", map);
        doControl(this.createJsonCmd(json), new BaseCallBack<DirNodeListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                LogUtil.i(TAG, String.format("onFailure() called with: code = [%s], e = [%s]", responseCode, e));
                if (callBack != null) {
                    callBack.onFailure(responseCode, e);
                }
            }

            @Override
            public void onSuccess(DirNodeListBean result) {
                if (result == null) {
                    return;
                }
                LogUtil.i(TAG, String.format("onSuccess() called with: result = [%s]", result));
                allLocalMediaTotal = result.getTotal();
                allLocalMediaList.addAll(result.getNodeList());
                if (callBack != null) {
                    callBack.onSuccess(allLocalMediaList);
                }
            }
        });
    }

    /**
     * This reports whether the last notification merged by setAttribute was player.info.
     */
    public boolean isChangeSong() {
        return isChangeSong;
    }

    public boolean isLocalMusicLoadMoreFinished() {
        if (localMusicListTotal == 0) {
            return false;
        } else {
            if (localMusicList.size() >= localMusicListTotal) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * isClear means entering the directory id. That clears the cache, pushes id onto the directory
     * stack, and lists id from begin 0. Otherwise the next page of the directory on top of the
     * stack is fetched, or of directory 0 if the stack is empty.
     */
    public void controlGetLocalMusicList(boolean isClear, int id, final BaseCallBack callBack) {

        if (isClear) {
            localMusicList.clear();
            // Each cleared call pushes, even with an id already on top, so calling twice with the
            // same id needs two returns to leave it.
            localDirIdList.add(id);
        } else {

            if (localMusicListTotal == 0) {

            } else if (localMusicList.size() >= localMusicListTotal) {
                callBack.onFailure(161, new IOException("本地音乐列表已全部获取完毕"));
                return;
            }
        }
        YodarCloudListCallBean yodarCloudListCallBean = new YodarCloudListCallBean();
        YodarCloudListCallBean.ArgBean argBean = new YodarCloudListCallBean.ArgBean();
        if (isClear) {
            argBean.setId(id);
        } else {
            if (localDirIdList == null || localDirIdList.size() <= 0) {
                argBean.setId(0);
            } else {
                argBean.setId(localDirIdList.get(localDirIdList.size() - 1));
            }
        }
        argBean.setBegin(localMusicList.size());
        argBean.setSize(pageSize);
        argBean.setSource(SOURCE_LOCAL);
        yodarCloudListCallBean.setArg(argBean);
        doControl(this.createJsonCmd(yodarCloudListCallBean), new BaseCallBack<DirNodeListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(responseCode, e);
            }

            @Override
            public void onSuccess(DirNodeListBean result) {
                if (result == null) {
                    return;
                }
                int localId = result.getArg().getId();
                LogUtil.d(TAG, "本地音乐  localId = " + localId);
                if (localId == 0) {
                    isRootDir = true;
                } else {
                    isRootDir = false;
                }

                localMusicListTotal = result.getTotal();
                localMusicList.addAll(result.getNodeList());
                callBack.onSuccess(localMusicList);
            }
        });

    }

    /**
     * Adds the delay timer named "_SYSTEM_DELAY_TIMER" with the given delayTime. controlDelTimer
     * and getTimerList2 use the same name.
     */
    public void controlAddTimer(final int requestCode, int time, final MusicCallBack callBack) {
        TimerAddBean timerAddBean = new TimerAddBean();
        timerAddBean.setCall("timer.add");
        TimerAddBean.ArgBean argBean = new TimerAddBean.ArgBean();
        argBean.setName("_SYSTEM_DELAY_TIMER");
        argBean.setDelayTime(time);
        timerAddBean.setArg(argBean);
        doControl(this.createJsonCmd(timerAddBean), new BaseCallBack() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(requestCode, responseCode, e);
            }

            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(requestCode, result);
            }
        });
    }

    /**
     * Deletes the delay timer by its fixed name and passes requestCode through to the callback.
     */
    public void controlDelTimer(final int requestCode, final MusicCallBack callBack) {
        TimeDelBean timerAddBean = new TimeDelBean();
        timerAddBean.setCall("timer.del");
        TimeDelBean.ArgBean argBean = new TimeDelBean.ArgBean();
        argBean.setName("_SYSTEM_DELAY_TIMER");
        timerAddBean.setArg(argBean);
        doControl(this.createJsonCmd(timerAddBean), new BaseCallBack() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(requestCode, responseCode, e);
            }

            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(requestCode, result);
            }
        });
    }

    /**
     * Asks for timer.info on a timer named by the caller. getTimerList2 is the same request with
     * the delay-timer name and its own handling of the reply.
     */
    public void controlGetTimerInfo(String delayTimer, final BaseCallBack callBack) {
        YodarRequestCommonBody yodarRequestBody = new YodarRequestCommonBody();
        yodarRequestBody.setCall("timer.info");
        YodarRequestCommonBody.ArgBean arg = new YodarRequestCommonBody.ArgBean();
        arg.setName(delayTimer);
        yodarRequestBody.setArg(arg);
        doControl(this.createJsonCmd(yodarRequestBody), callBack);
    }

    public void controlMute(boolean isMute, final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.setMute");
        YodarRequestBody.ArgBean arg = new YodarRequestBody.ArgBean();
        arg.setMute(isMute);
        yodarRequestBody.setArg(arg);
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlVolume(int volume, final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.setVolume");
        YodarRequestBody.ArgBean arg = new YodarRequestBody.ArgBean();
        arg.setVolume(volume);
        yodarRequestBody.setArg(arg);
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    /**
     * Cycles the stored mode 0 to 1 to 2 and back to 0 before sending it. For example, mode 2
     * sends 0. The local field changes even if the request then fails.
     */
    public void controlPlayMode(final BaseCallBack baseCallBack) {
        if (playMode == 2) {
            playMode = 0;
        } else {
            playMode += 1;
        }
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.setPlayMode");
        YodarRequestBody.ArgBean arg = new YodarRequestBody.ArgBean();
        arg.setMode(playMode);
        yodarRequestBody.setArg(arg);
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    /**
     * Sends the given mode without touching the cached playMode. A later player.mode notification
     * updates it.
     */
    public void controlPlayMode(int playMode, final BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.setPlayMode");
        YodarRequestBody.ArgBean arg = new YodarRequestBody.ArgBean();
        arg.setMode(playMode);
        yodarRequestBody.setArg(arg);
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlPlayPrev(BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.playPrev");
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlPlayNext(BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.playNext");
        doControl(this.createJsonCmd(yodarRequestBody), baseCallBack);
    }

    /**
     * Sets timer id as a type-2 timer named "_SYSTEM_DELAY_CLOSE" with circleDay 0, enabled,
     * firing at time.
     */
    public void controlSetTimer(final int requestCode, int id, String time, final MusicCallBack callBack) {
        TimerSetBean timerSetBean = new TimerSetBean();
        timerSetBean.setCall("timer.set");
        TimerSetBean.ArgBean argBean = new TimerSetBean.ArgBean();
        argBean.setId(id);
        argBean.setName("_SYSTEM_DELAY_CLOSE");
        argBean.setType(2);
        argBean.setCircleDay(0);
        argBean.setTime(time);
        argBean.setEnable(1);
        timerSetBean.setArg(argBean);
        doControl(createJsonCmd(timerSetBean), new BaseCallBack() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(requestCode, responseCode, e);
            }

            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(requestCode, result);
            }
        });
    }

    /**
     * Switches the player's source. The cached source is not changed here; notifications or
     * channel info carry the new value back.
     */
    public void controlSource(final int requestCode, int source, final MusicCallBack callBack) {
        LogUtil.d(TAG, "controlSource  SOURCE =" + source);
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.setSource");
        YodarRequestBody.ArgBean argBean = new YodarRequestBody.ArgBean();
        argBean.setSource(source);
        yodarRequestBody.setArg(argBean);
        doControl(createJsonCmd(yodarRequestBody), new BaseCallBack() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(requestCode, responseCode, e);
            }

            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(requestCode, result);
            }
        });
    }

    public void controlSearchFM(BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("radio.autoScan");
        doControl(createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlSeekTo(int position, BaseCallBack baseCallBack) {
        PlaySeekToBean playSeekToBean = new PlaySeekToBean();
        playSeekToBean.setCall("player.seek");
        PlaySeekToBean.ArgBean argBean = new PlaySeekToBean.ArgBean();
        argBean.setTime(position);
        playSeekToBean.setArg(argBean);
        doControl(createJsonCmd(playSeekToBean), baseCallBack);
    }

    /**
     * Refreshes the now-playing fields from a player.info reply. The position is written under the
     * monitor that the Timer tick uses. Source and volume are kept when the reply gives -1.
     * Failures are ignored and nothing is notified.
     */
    public void controlGetPlayInfo() {
        BaseCallBack baseCallBack = new BaseCallBack<PlayerInfoBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {

            }

            @Override
            public void onSuccess(PlayerInfoBean result) {
                if (result != null && result.getArg() != null) {
                    playingMusicDuration = result.getArg().getDuration();
                    LogUtil.d(TAG, "controlGetPlayInfo  playingMusicDuration = " + playingMusicDuration);
                    playingMusicName = result.getArg().getName();
                    playingMusicSinger = result.getArg().getArtist();
                    synchronized (YodarDevice.this) {
                        playingMusicTime = result.getArg().getPlayTime();
                    }
                    isMute = result.getArg().getMute() == 1;
                    isPlaying = result.getArg().getState() == 3;
                    playMode = result.getArg().getPlayMode();
                    int source = result.getArg().getSource();
                    if (source == -1) {

                    } else {
                        YodarDevice.this.source = source;
                    }
                    int volume = result.getArg().getVolume();
                    if (volume == -1) {
                    } else {
                        YodarDevice.this.volume = volume;

                    }
                    invokeDeviceChangeCallback();
                }
            }
        };
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.info");
        yodarRequestBody.setTag(getMac());
        doControl(createJsonCmd(yodarRequestBody), baseCallBack);
    }

    /**
     * Asks for timer.list and passes the parsed TimerListBean, or null, through with requestCode.
     */
    public void getTimerList(final int requestCode, final MusicCallBack callBack) {
        YodarRequestCommonBody yodarRequestBody = new YodarRequestCommonBody();
        yodarRequestBody.setCall("timer.list");
        doControl(createJsonCmd(yodarRequestBody), new BaseCallBack<TimerListBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(requestCode, responseCode, e);
            }

            @Override
            public void onSuccess(TimerListBean result) {
                callBack.onSuccess(requestCode, result);
            }
        });
    }

    /**
     * Queries the delay timer and stores its delayTime for the Timer countdown, or 0 when the
     * reply or its arg is null. A null callBack is allowed, as the value is stored either way.
     */
    public void getTimerList2(final int requestCode, final MusicCallBack callBack) {
        YodarRequestCommonBody yodarRequestBody = new YodarRequestCommonBody();
        yodarRequestBody.setCall("timer.info");
        YodarRequestCommonBody.ArgBean arg = new YodarRequestCommonBody.ArgBean();
        arg.setName("_SYSTEM_DELAY_TIMER");
        yodarRequestBody.setArg(arg);
        doControl(createJsonCmd(yodarRequestBody), new BaseCallBack<TimerDelayBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                if (callBack != null) {
                    callBack.onFailure(requestCode, responseCode, e);
                }
            }

            @Override
            public void onSuccess(TimerDelayBean result) {
                synchronized (YodarDevice.this) {
                    if (result == null || result.getArg() == null) {
                        delayTimer = 0;
                    } else {
                        delayTimer = result.getArg().getDelayTime();
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess(requestCode, result);
                }
            }
        });
    }

    /**
     * Likes or unlikes the current track without an id. The overloads that take an id name the
     * track explicitly.
     */
    public void controlLike(final int requestCode, final MusicCallBack callBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.like");
        doControl(createJsonCmd(yodarRequestBody), new BaseCallBack() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(requestCode, responseCode, e);
            }

            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(requestCode, result);
            }
        });
    }

    public void controlUnlike(final int requestCode, final MusicCallBack callBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.unlike");
        doControl(createJsonCmd(yodarRequestBody), new BaseCallBack() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                callBack.onFailure(requestCode, responseCode, e);
            }

            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(requestCode, result);
            }
        });
    }

    /**
     * Likes or unlikes the track with the given id.
     */
    public void controlLike(int id, BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.like");
        YodarRequestBody.ArgBean argBean = new YodarRequestBody.ArgBean();
        argBean.setId(id);
        yodarRequestBody.setArg(argBean);
        doControl(createJsonCmd(yodarRequestBody), baseCallBack);
    }

    public void controlUnlike(int id, BaseCallBack baseCallBack) {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("player.unlike");
        YodarRequestBody.ArgBean argBean = new YodarRequestBody.ArgBean();
        argBean.setId(id);
        yodarRequestBody.setArg(argBean);
        doControl(createJsonCmd(yodarRequestBody), baseCallBack);
    }

    /**
     * The cached source is read when the call is made, so a source change still in flight is not
     * seen.
     */
    public void controlPlay(int id, BaseCallBack baseCallBack) {
        controlPlay(id, source, 0, baseCallBack);
    }


    public int getSearchId() {
        return searchId;
    }

    public boolean isRootDir() {
        return isRootDir;
    }

    public void setRootDir(boolean isRootDir) {
        this.isRootDir = isRootDir;
    }

    /**
     * Returns the directory on top of the local stack, which is the one localMusicList shows, or 0
     * when nothing has been opened.
     */
    public int getLocalId() {
        if (localDirIdList == null || localDirIdList.size() == 0) {
            return 0;
        } else {
            return localDirIdList.get(localDirIdList.size() - 1);
        }
    }

    public int getTagDirId() {
        return tagId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getSource() {
        return source;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isMute() {
        return isMute;
    }

    public int getVolume() {
        return volume;
    }

    // volume moves in steps of 8 within 0..248
    public int getNextVolume(boolean isUp) {
        // A step up that would pass 248 returns 248. Volume 244 up gives 252, which is out of
        // range, so the result is 248. Volume 5 down gives -3, clamped to 0.
        int nextVolume = 248;
        if (isUp) {
            int upVolume = volume + 8;
            if (upVolume <= 248) {
                nextVolume = upVolume;
            }
        } else {
            nextVolume = volume - 8;
            if (nextVolume < 0) {
                nextVolume = 0;
            }
        }
        return nextVolume;
    }

    public int getPlayMode() {
        return playMode;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getPlayingMusicDuration() {
        return playingMusicDuration;
    }

    public String getPlayingMusicName() {
        return playingMusicName;
    }

    public String getPlayingMusicSinger() {
        return playingMusicSinger;
    }


    public int getPlayingMusicTime() {
        return playingMusicTime;
    }


    public int getPlayId() {
        return playId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public int getVersion() {
        return version;
    }

    public void setSystemAckBean(YodarSystemAckBean systemAckBean) {
        this.systemAckBean = systemAckBean;
    }

    /**
     * The value is read without taking the monitor. Writes are visible because the field is
     * volatile.
     */
    public long getDelayTimer() {
        return delayTimer;
    }

    /**
     * This is synchronized so that an explicit set cannot interleave with the Timer's decrement.
     */
    public synchronized void setDelayTimer(long delayTimer) {
        this.delayTimer = delayTimer;
    }

    public YodarSystemAckBean getSystemAckBean() {
        return systemAckBean;
    }

    public boolean isCeiling() {
        return isCeiling;
    }

    public void setCeiling(boolean isCeiling) {
        this.isCeiling = isCeiling;
    }

    public void setMusicPlay(MusicPlay musicPlay) {
        this.musicPlay = musicPlay;
    }

    /**
     * Applies a channel.info arg: state 1 means powered on, source -1 is ignored, party state is
     * copied when present, and the embedded player info is applied. Listeners are then notified. A
     * null arg does nothing.
     */
    public void setChannelInfo(ChannelInfoBean.ArgBean argBean) {
        if (argBean != null) {
            setPowerOn(argBean.getState() == 1);
            int source = argBean.getSource();
            if (source != -1) {
                this.source = source;
            }
            if (argBean.getPartyInfo() != null) {
                state = argBean.getPartyInfo().getState();
            }
            setPlayMusicInfo(argBean.getPlayerInfo());
            invokeDeviceChangeCallback();
        }
    }

    /**
     * Copies now-playing fields from a MusicBean. Only source keeps its old value on -1, and
     * volume and the other fields are taken as given. The position is written under the monitor
     * that the Timer tick also takes.
     */
    public void setPlayMusicInfo(MusicBean musicBean) {
        if (musicBean != null) {
            playingMusicName = musicBean.getName();
            playingMusicSinger = musicBean.getArtist();
            playingMusicDuration = musicBean.getDuration();
            LogUtil.d(TAG, "setPlayMusicInfo  playingMusicDuration = " + playingMusicDuration);
            playId = musicBean.getId();
            synchronized (this) {
                playingMusicTime = musicBean.getPlayTime();
            }
            isPlaying = musicBean.getState() == 3;
            volume = musicBean.getVolume();
            int source = musicBean.getSource();
            if (source != -1) {
                this.source = source;
            }
            playMode = musicBean.getPlayMode();
            isMute = musicBean.getMute() == 1;
            isLike = musicBean.getLike() == 1;
            vipItemStatus = musicBean.getVipItem();
            playingPrivilegeStatus = musicBean.getPlayingPrivilegeStatus();
        }
    }

    /**
     * Returns "" in place of a null id. The MQTT topics and sendTuyaCommand are built from this value.
     */
    public String getIotPlatformId() {
        if (this.getCloudDevice().getIotPlatformId() != null) {
            return this.getCloudDevice().getIotPlatformId();
        } else {
            return "";
        }
    }


    /**
     * Builds, but does not send, a channel.open frame that carries a source. The hex string is
     * returned for the caller to send.
     */
    public String getSourceChangeCmd(int source) {
        YodarPlayMusicRequestBody yodarRequestBody = new YodarPlayMusicRequestBody();
        yodarRequestBody.setCall("channel.open");
        yodarRequestBody.setTag(getMac());
        Map<String, Object> map = new HashMap<>();
        map.put("source", source);
        yodarRequestBody.setArg(map);
        return createJsonCmd(yodarRequestBody);
    }

    public String getCloseChannelCmd() {
        YodarRequestBody yodarRequestBody = new YodarRequestBody();
        yodarRequestBody.setCall("channel.close");
        yodarRequestBody.setTag(getMac());
        return createJsonCmd(yodarRequestBody);
    }

    /**
     * Builds a player.play frame from optional parts. The name, along with the artist when given,
     * is sent both as name and inside meta. id is included when it is 0 or more, url when it is
     * non-empty, and volume when it is above 0. autoOpen is always true.
     */
    public String getPlayMusicCmd(String card, int id, String url, int source, String singer, int volume) {
        YodarPlayMusicRequestBody yodarRequestBody = new YodarPlayMusicRequestBody();
        yodarRequestBody.setCall("player.play");
        yodarRequestBody.setTag(getMac());
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(card)) {
            map.put("name", card);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("name", card);
            if (!TextUtils.isEmpty(singer)) {
                map1.put("artist", singer);
            }
            map.put("meta", map1);
        }
        if (id >= 0)
            map.put("id", id);
        if (!TextUtils.isEmpty(url))
            map.put("url", url);
        map.put("source", source);
        map.put("autoOpen", true);
        if (volume > 0) {
            // Only the local source marks the volume as temporary. For example, source 0 with
            // volume 40 adds tmp true and volume 40, while source 5 with volume 40 adds volume
            // alone.
            if (source == 0) {//如果播放本地声音，则设置临时音量
                map.put("tmp", true);
            }
            map.put("volume", volume);
        }
        yodarRequestBody.setArg(map);
        return createJsonCmd(yodarRequestBody);
    }

    /**
     * Builds a player.play frame for a URL, marked tmp. No source or volume is given.
     */
    public String getPlayAlarmCmd(String url) {
        YodarPlayMusicRequestBody yodarRequestBody = new YodarPlayMusicRequestBody();
        yodarRequestBody.setCall("player.play");
        yodarRequestBody.setTag(getMac());
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("tmp", true);
        yodarRequestBody.setArg(map);
        return createJsonCmd(yodarRequestBody);
    }

    public String getSortByName() {
        return sortByName;
    }

    public void setSortByName(String sortByName) {
        this.sortByName = sortByName;
    }


    public String getVipItemStatus() {
        return vipItemStatus;
    }


    /**
     * Finds the current track in playList by name, then by artist. The artists must either both be
     * empty or both be equal. With playing name "A" and singer "", an entry named "A" with artist
     * "" matches and an entry with artist "B" does not. Returns -1 if nothing matches, or if an
     * entry throws.
     */
    public int getPlayingListPosition() {
        try {
            if (playList != null && playList.size() > 0) {
                for (int i = 0; i < playList.size(); i++) {
                    String name = playList.get(i).getName();
                    String artist = playList.get(i).getArtist();
                    if (stringEquals(playingMusicName, name)) {
                        if (TextUtils.isEmpty(playingMusicSinger) && TextUtils.isEmpty(artist)) {
                            return i;
                        } else if (!TextUtils.isEmpty(playingMusicSinger) && !TextUtils.isEmpty(artist)) {
                            if (stringEquals(playingMusicSinger, artist)) {
                                return i;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return -1;
    }

    public String getPlayingPrivilegeStatus() {
        return playingPrivilegeStatus;
    }

    public boolean isFmSearching() {
        return isFmSearching;
    }
}
