/*
 * Holds one process-wide camera session and acts as the single listener registered on the
 * QNCamPlayer singleton, passing each player event on to every listener that screens have added. A
 * session starts with ofCamera and then init, which keeps the application context, wires this
 * object into the player and registers memory callbacks. connect or connectDevice then get an
 * access token and tutkId from ConnectService and save the token's expiry in shared preferences.
 * connectWithCachedToken opens the player connection with that token, and status follows the
 * player's connect codes until stopPlayer or disconnect. Firmware versions from the server and
 * from the device are compared to report changes and to answer update checks.
 */
package com.galdarix.ubot.camera;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.camera.listener.HistoryOOMListener;
import com.galdarix.ubot.camera.p2p.QNCamCommandResultListener;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.p2p.QNDeviceOnlineCallback;
import com.galdarix.ubot.camera.p2p.QNOnConnectInfoListener;
import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeHour;
import com.galdarix.ubot.camera.result.AccessData;
import com.galdarix.ubot.camera.result.CameraResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.VersionUtils;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;
import com.qiniu.droid.camplayer.QNMediaPlayerInfoListener;
import com.qiniu.droid.camplayer.QNOnErrorListener;
import com.qiniu.droid.camplayer.QNOnImageCapturedListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every interface method below only forwards to the matching listener list, except onConnectInfo
 * and onDeviceInfo, which update state first.
 */
public class CameraManager implements QNCamCommandResultListener, QNMediaPlayerInfoListener, QNOnImageCapturedListener, QNOnErrorListener, QNOnConnectInfoListener {
    /**
     * Set by ofCamera and cleared by the task in disconnect; volatile so threads calling
     * getInstance see the latest write.
     */
    private static volatile CameraManager instance;
    private String deviceId;
    private Context context;
    private String accessToken;
    private String cameraId;
    /**
     * The caller's callback from connect or connectDevice; the token callbacks and
     * connectWithCachedToken report to it, and each new connect call replaces it.
     */
    private BaseCallBack callback;
    /**
     * Copy-on-write lists: each dispatch loop iterates a snapshot, so a listener may add or remove
     * listeners while being notified; add does not check for duplicates, so a listener added twice
     * is called twice.
     */
    private List<QNCamCommandResultListener> commandResultListeners = new CopyOnWriteArrayList<>();
    private List<QNMediaPlayerInfoListener> mediaPlayerInfoListeners = new CopyOnWriteArrayList<>();
    private List<QNOnImageCapturedListener> imageCapturedListeners = new CopyOnWriteArrayList<>();
    private List<QNOnErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private List<QNOnConnectInfoListener> connectInfoListeners = new CopyOnWriteArrayList<>();
    private List<HistoryOOMListener> oomListeners = new CopyOnWriteArrayList<>();
    /**
     * Raised by onTrimMemory at the two running-trim levels.
     */
    private boolean memoryLow;
    /**
     * Time of the last notice sent to oomListeners; starting at 0 means the first qualifying trim
     * always notifies.
     */
    private long lastTrimTime;
    /**
     * Empty until a token response supplies it; connect treats empty as having no session and
     * fetches a token, and disconnect empties it again.
     */
    private String tutkId = "";
    private CameraConfig config;
    /**
     * deviceVersion comes from the device through onDeviceInfo; deviceCurrentVersion and
     * cloudPayVersion come from the token response.
     */
    private String deviceVersion, deviceCurrentVersion, cloudPayVersion;
    /**
     * Set to CONNECTING by connectWithCachedToken, to CONNECTED or UNCONNECTED by onConnectInfo,
     * and to DISCONNECTING by stopPlayer and disconnect.
     */
    private ConnectionStatus status;
    /**
     * Written by the checkDeviceOnline callback after a token fetch through connectCallback; it
     * stays false until that result arrives.
     */
    private boolean online;

    /**
     * Private, so instances come only from ofCamera; a new session starts UNCONNECTED with a fresh
     * CameraConfig and no context, so init must follow.
     */
    private CameraManager(String cameraId) {
        this.cameraId = cameraId;
        status = ConnectionStatus.UNCONNECTED;
        config = new CameraConfig();
    }

    /**
     * Returns null before the first ofCamera call and after the disconnect task has run.
     */
    public static CameraManager getInstance() {
        return instance;
    }


    public boolean isMemoryLow() {
        return memoryLow;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getAccessToken2() {
        return accessToken;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Fan-out used by each forwarding method: the player calls this object once, and every
     * registered listener gets the same arguments in the order it was added.
     */
    @Override
    public void onAudioTransportStart(boolean result) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onAudioTransportStart(result);
        }
    }

    @Override
    public void onAudioTransportStop(boolean result) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onAudioTransportStop(result);
        }
    }

    @Override
    public void onCommandSettingResult(int status, int commandType) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onCommandSettingResult(status, commandType);
        }
    }

    /**
     * Only 1002 and 1003 change status, to CONNECTED and UNCONNECTED; any other code passes
     * through without changing it. status is updated before the listeners run, so they read the
     * new value through getStatus.
     */
    @Override
    public void onConnectInfo(int code, int extra) {
        if (code == 1002) {
            status = ConnectionStatus.CONNECTED;
        } else if (code == 1003) {
            status = ConnectionStatus.UNCONNECTED;
        }
        for (QNOnConnectInfoListener listener : connectInfoListeners) {
            listener.onConnectInfo(code, extra);
        }
    }

    @Override
    public void onCurrentIRCUTMode(int ircutMode) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onCurrentIRCUTMode(ircutMode);
        }
    }

    @Override
    public void onCurrentPrivateMode(int status) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onCurrentPrivateMode(status);
        }
    }

    @Override
    public void onCurrentPromptToneMode(int promptToneMode) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onCurrentPromptToneMode(promptToneMode);
        }
    }

    @Override
    public void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onCurrentSensitivityResult(sensitivity, startTime, endTime);
        }
    }

    @Override
    public void onCurrentStatusLedMode(int statusLedMode) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onCurrentStatusLedMode(statusLedMode);
        }
    }

    @Override
    public void onCurrentVideoModeResult(int videoMode) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onCurrentVideoModeResult(videoMode);
        }
    }

    @Override
    public void onCurrentVideoQualityResult(int videoQuality) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onCurrentVideoQualityResult(videoQuality);
        }
    }

    /**
     * Records the version the device reports. It sends that version to the server through
     * updateGatewayVersion when the server copy is empty, or when compareVersions(server copy,
     * device copy) returns -1. An empty device version is never sent. Listeners are notified
     * afterwards whether or not a report was sent.
     */
    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {
        deviceVersion = sysVersion;
        if (!StringUtil.isEmpty(deviceCurrentVersion) && !StringUtil.isEmpty(deviceVersion)) {
            if (VersionUtils.compareVersions(deviceCurrentVersion, deviceVersion) == -1) {
                updateGatewayVersion(sysVersion);
            }
        } else if (!StringUtil.isEmpty(deviceVersion)) {
            updateGatewayVersion(sysVersion);
        }
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onDeviceInfo(uid, model, sysVersion, videoInput, alarmInput);
        }
    }

    @Override
    public void onError(int code, String message) {
        for (QNOnErrorListener listener : errorListeners) {
            listener.onError(code, message);
        }
    }

    @Override
    public void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onEventListResult(events, requestIndex, packetIndex, count, isLast);
        }
    }

    @Override
    public void onGetAlarmOnOff(int channel, int state) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onGetAlarmOnOff(channel, state);
        }
    }

    @Override
    public void onGetAlarmVolume(int channel, int volume) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onGetAlarmVolume(channel, volume);
        }
    }

    @Override
    public void onGetNightVisionMode(int channel, int mode) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onGetNightVisionMode(channel, mode);
        }
    }

    @Override
    public void onGetSoundDetect(int channel, int state) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onGetSoundDetect(channel, state);
        }
    }

    @Override
    public void onGetStorageQuality(int channel, int quality) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onGetStorageQuality(channel, quality);
        }
    }

    @Override
    public void onGetWhiteLight(int channel, int status) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onGetWhiteLight(channel, status);
        }
    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onGetWifiStatus(wifiName, rssi, netStatus, ipaddr);
        }
    }

    /**
     * The same Bitmap object goes to every listener, so a listener that recycles it affects the
     * listeners after it.
     */
    @Override
    public void onImageCaptured(Bitmap bitmap) {
        for (QNOnImageCapturedListener listener : imageCapturedListeners) {
            listener.onImageCaptured(bitmap);
        }
    }

    /**
     * The two onInfo overloads are forwarded separately, and a listener receives whichever form
     * the player calls.
     */
    @Override
    public void onInfo(int what, int extra) {
        for (QNMediaPlayerInfoListener listener : mediaPlayerInfoListeners) {
            listener.onInfo(what, extra);
        }
    }

    @Override
    public void onMotorPrivateSetResult(byte result) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onMotorPrivateSetResult(result);
        }
    }

    @Override
    public void onMotorResetResult(byte result) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onMotorResetResult(result);
        }
    }

    @Override
    public void onPlayRecordCmdResult(int command, int result) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onPlayRecordCmdResult(command, result);
        }
    }

    @Override
    public void onRebootDevice(int status) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onRebootDevice(status);
        }
    }

    @Override
    public void onSDCardFormat(int status) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onSDCardFormat(status);
        }
    }

    @Override
    public void onSetAlarmOnOff(int channel, int state) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onSetAlarmOnOff(channel, state);
        }
    }

    @Override
    public void onSetAlarmVolume(int channel, int volume) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onSetAlarmVolume(channel, volume);
        }
    }

    @Override
    public void onSetNightVisionMode(int channel, int mode) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onSetNightVisionMode(channel, mode);
        }
    }

    @Override
    public void onSetSoundDetect(int channel, int state) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onSetSoundDetect(channel, state);
        }
    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onSetStorageQuality(channel, quality);
        }
    }

    @Override
    public void onSetWhiteLight(int channel, int status) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onSetWhiteLight(channel, status);
        }
    }

    @Override
    public void onStorageInfo(int result, int total, int free, int status, int type) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onStorageInfo(result, total, free, status, type);
        }
    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {
        for (QNCamCommandResultListener listener : commandResultListeners) {
            listener.onStorageSettingResult(command, channel, result);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ConnectionStatus getStatus() {
        return status;
    }

    public String getTutkId() {
        return tutkId;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }


    /**
     * Returns the existing session when the id matches. A different id tears the old session down
     * first: it unregisters its memory callbacks and releases the shared player, then builds a new
     * session. Listeners and token are not carried over, and init must be called again. cameraId
     * must not be null once an instance exists, because equals is called on it.
     */
    public static CameraManager ofCamera(String cameraId) {
        if (instance == null) {
            instance = new CameraManager(cameraId);
        } else if (!cameraId.equals(instance.getCameraId())) {
            if (instance.context != null) {
                instance.context.unregisterComponentCallbacks(instance.componentCallbacks);
            }
            QNCamPlayer.getInstance().release();
            instance = new CameraManager(cameraId);
        }
        return instance;
    }

    /**
     * Queries status by the current tutkId, which stays empty until a token response fills it; the
     * result goes straight to callBack without touching this object's state.
     */
    public void requestAccessToken(BaseCallBack callBack) {
        ConnectService.getInstance().getDeviceStatusById(tutkId, callBack);
    }

    /**
     * Fetches a token through forwardCallback, which stores it and hands the response to callBack
     * without opening a player connection; connect is the path that goes on to connect.
     */
    public void connectDevice(BaseCallBack callBack) {
        this.callback = callBack;
        ConnectService.getInstance().uploadUserAttribute(tutkId, "0", cameraId, forwardCallback);
    }

    /**
     * Used by fetchAccessToken. On retCode 00000 it stores the token, versions and tutkId and
     * saves an expiry one hour ahead (60 * 60 * 1000 = 3,600,000 ms) under tokentime plus
     * cameraId. It then starts an online check and calls connectWithCachedToken, which finds the
     * fresh expiry and connects. Any other retCode shows retInfo and fails the caller's callback
     * with that text.
     */
    BaseCallBack connectCallback = new BaseCallBack<CameraResult<AccessData>>() {
        @Override
        public void onFailure(int code, IOException e) {
            if (callback != null) {
                callback.onFailure(-1, new IOException("网络请求失败，请重试"));
            }
            // Shows a toast and reports -1 to the caller; the original code and exception are not
            // passed on.
            ToastUtil.show(context, "网络请求失败，请重试");
        }

        @Override
        public void onSuccess(CameraResult<AccessData> response) {
            if (response.getRetCode().equals("00000")) {
                accessToken = response.getData().getAccessToken();
                deviceCurrentVersion = response.getData().getDeviceCurrentVersion();
                cloudPayVersion = response.getData().getCloudPayVersion();
                tutkId = response.getData().getTutkid();
                SharedPreferenceUtil.putLong(context, "tokentime" + cameraId, System.currentTimeMillis() + 60 * 60 * 1000);
                // Runs alongside the connection attempt; online holds only the latest result, and
                // 0 means online.
                QNCamPlayer.getInstance().checkDeviceOnline(tutkId, 10000, new QNDeviceOnlineCallback() {
                    @Override
                    public void onlineResult(int i, byte[] bytes) {
                        if (i == 0) {
                            online = true;
                        } else {
                            online = false;
                        }
                    }
                });
                connectWithCachedToken();
            } else {
                ToastUtil.show(context, response.getRetInfo());
                if (callback != null) {
                    callback.onFailure(-1, new IOException(response.getRetInfo()));
                }
            }
        }
    };
    /**
     * Stores the same fields as connectCallback but ends by passing the response to the caller
     * instead of connecting, so this path does no online check.
     */
    BaseCallBack forwardCallback = new BaseCallBack<CameraResult<AccessData>>() {
        @Override
        public void onFailure(int code, IOException e) {
            if (callback != null) {
                callback.onFailure(-1, new IOException("网络请求失败，请重试"));
            }
            ToastUtil.show(context, "网络请求失败，请重试");
        }

        @Override
        public void onSuccess(CameraResult<AccessData> response) {
            if (response.getRetCode().equals("00000")) {
                accessToken = response.getData().getAccessToken();
                deviceCurrentVersion = response.getData().getDeviceCurrentVersion();
                cloudPayVersion = response.getData().getCloudPayVersion();
                tutkId = response.getData().getTutkid();
                SharedPreferenceUtil.putLong(context, "tokentime" + cameraId, System.currentTimeMillis() + 60 * 60 * 1000);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            } else {
                ToastUtil.show(context, response.getRetInfo());
                if (callback != null) {
                    callback.onFailure(-1, new IOException(response.getRetInfo()));
                }
            }
        }
    };

    /**
     * The teardown runs as a task handed to BaseThreadPool rather than inline. It unregisters
     * memory callbacks before dropping the context, releases the player, reports success with null
     * and then clears the singleton, so getInstance returns null once callBack has run. callBack
     * must not be null.
     */
    public synchronized void disconnect(final BaseCallBack callBack) {
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                tutkId = "";
                status = ConnectionStatus.DISCONNECTING;
                if (context != null) {
                    context.unregisterComponentCallbacks(componentCallbacks);
                }
                QNCamPlayer.getInstance().release();
                context = null;
                callback = null;
                callBack.onSuccess(null);
                instance = null;
            }
        }));
    }

    @Override
    public void onInfo(int what, int extra, Object data) {
        for (QNMediaPlayerInfoListener listener : mediaPlayerInfoListeners) {
            listener.onInfo(what, extra, data);
        }
    }

    public boolean removeCommandResultListener(QNCamCommandResultListener listener) {
        return commandResultListeners.remove(listener);
    }

    /**
     * Always uses connectCallback, so a successful fetch leads straight into
     * connectWithCachedToken; tutkId is sent as it stands, empty on a first call.
     */
    public void fetchAccessToken() {
        ConnectService.getInstance().uploadUserAttribute(tutkId, "0", cameraId, connectCallback);
    }

    public boolean removeMediaPlayerInfoListener(QNMediaPlayerInfoListener listener) {
        return mediaPlayerInfoListeners.remove(listener);
    }

    public boolean removeImageCapturedListener(QNOnImageCapturedListener l) {
        return imageCapturedListeners.remove(l);
    }

    public boolean removeErrorListener(QNOnErrorListener listener) {
        return errorListeners.remove(listener);
    }

    public boolean addCommandResultListener(QNCamCommandResultListener listener) {
        return commandResultListeners.add(listener);
    }

    public boolean removeConnectInfoListener(QNOnConnectInfoListener listener) {
        return connectInfoListeners.remove(listener);
    }

    public boolean addMediaPlayerInfoListener(QNMediaPlayerInfoListener listener) {
        return mediaPlayerInfoListeners.add(listener);
    }

    public boolean removeOOMListener(HistoryOOMListener listener) {
        return oomListeners.remove(listener);
    }

    public boolean addImageCapturedListener(QNOnImageCapturedListener l) {
        return imageCapturedListeners.add(l);
    }

    /**
     * Closes the player connection in a pool task but keeps the session, token and context, so a
     * later connect can reuse the cached token; status stays DISCONNECTING until onConnectInfo
     * reports 1003 or a connect sets CONNECTING.
     */
    public synchronized void stopPlayer() {
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                status = ConnectionStatus.DISCONNECTING;
                QNCamPlayer.getInstance().closeConnectWithCam();
            }
        }));
    }

    public CameraConfig getConfig() {
        return config;
    }

    /**
     * Registered on the application context by init and unregistered by ofCamera and disconnect;
     * only the two running-trim levels react, while other levels, configuration changes and
     * onLowMemory do nothing.
     */
    private ComponentCallbacks2 componentCallbacks = new ComponentCallbacks2() {
        @Override
        public void onTrimMemory(int level) {
            LogUtil.d("TTTTT", "onTrimMemory = " + level);

            // Every qualifying trim frees player memory and sets memoryLow, and only the notice to
            // oomListeners is throttled. Example: trims at 10,000, 11,500 and 12,100 ms notify at
            // 10,000 and 12,100, since 11,500 − 10,000 = 1,500 is not over 2,000.
            if (level == TRIM_MEMORY_RUNNING_MODERATE || level == TRIM_MEMORY_RUNNING_LOW) {
                memoryLow = true;
                QNCamPlayer.getInstance().releaseMemory();
                long now = System.currentTimeMillis();
                // Notify listeners at most once every two seconds
                if (now - lastTrimTime > 2000) {
                    lastTrimTime = now;
                    for (HistoryOOMListener listener : oomListeners) {
                        listener.lowMemory();
                    }
                }
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {

        }
    };

    public boolean addErrorListener(QNOnErrorListener listener) {
        return errorListeners.add(listener);
    }

    /**
     * Passes cameraId to ConnectService and hands the result to callBack without changing any
     * state.
     */
    public void queryDevice(BaseCallBack callBack) {
        ConnectService.getInstance().queryDeviceMac(cameraId, callBack);
    }

    public boolean addConnectInfoListener(QNOnConnectInfoListener l) {
        return connectInfoListeners.add(l);
    }

    /**
     * tutkId and accessToken must both be present to try the cached path, and if either is missing
     * a fetch runs, whose success then connects. Example: the first call after ofCamera finds
     * tutkId "" and fetches, and a later call within the hour connects directly.
     */
    public void connect(BaseCallBack callBack) {
        this.callback = callBack;
        if (StringUtil.isEmpty(tutkId) || StringUtil.isEmpty(accessToken)) {
            fetchAccessToken();
        } else {
            connectWithCachedToken();
        }
    }

    public boolean addOOMListener(HistoryOOMListener oomListener) {
        return oomListeners.add(oomListener);
    }

    /**
     * Must run before any connect path, because the token callbacks and connectWithCachedToken use
     * context for preferences and toasts. It keeps the application context, not the one passed in,
     * and registers this object for every kind of player event.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        QNCamPlayer.getInstance().initialize(this.context);
        QNCamPlayer.getInstance().setMediaPlayerInfoListener(this);
        QNCamPlayer.getInstance().setErrorListener(this);
        QNCamPlayer.getInstance().setCommandResultListener(CameraManager.this);
        QNCamPlayer.getInstance().setImageCapturedListener(CameraManager.this);
        QNCamPlayer.getInstance().setConnectInfoListener(CameraManager.this);
        this.context.registerComponentCallbacks(componentCallbacks);
    }

    /**
     * Sends version with an empty third argument; both outcomes are only logged, so a failed
     * report is not retried here.
     */
    public void updateGatewayVersion(String version) {
        ConnectService.getInstance().reportDeviceVersion(cameraId, version, "", new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, IOException e) {
                LogUtil.d("ttttt", "updateGatewayVersion failure");
            }

            @Override
            public void onSuccess(BaseResult response) {
                LogUtil.d("ttttt", "updateGatewayVersion success");
            }
        });

    }

    public void setConfig(CameraConfig config) {
        this.config = config;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The only way to clear memoryLow once a trim has set it.
     */
    public void setMemoryLow(boolean memoryLow) {
        this.memoryLow = memoryLow;
    }

    /**
     * A call while CONNECTING only reports a progress message and returns, so repeated connects do
     * not start a second player connection. Otherwise an unexpired entry connects with the stored
     * tutkId and token. A missing entry reads as 0 and counts as expired, and then a fetch runs
     * whose success calls back here.
     */
    public synchronized void connectWithCachedToken() {
        if (status.equals(ConnectionStatus.CONNECTING)) {
            if (callback != null) {
                callback.onSuccess("连接摄像头中-CONNECTING");
            }
            return;
        }
        // Reuse the stored token while it has not expired, otherwise request a new one
        long cachedTime = SharedPreferenceUtil.getLong(context, "tokentime" + cameraId, 0l);
        // Example: a token saved at t expires at t + 3,600,000; a call at t + 1,800,000 connects,
        // and one at t + 3,700,000 fetches again.
        if (System.currentTimeMillis() < cachedTime) {
            if (callback != null) {
                // The caller gets a String progress message here rather than a CameraResult, so a
                // callback passed to connect must accept both.
                callback.onSuccess("连接摄像头中");
            }
            status = ConnectionStatus.CONNECTING;
            QNCamPlayer.getInstance().startConnectWithCam(tutkId, accessToken);
        } else {
            fetchAccessToken();
        }
    }

    /**
     * Sends command to the server for this cameraId; it does not go through the player connection.
     */
    public void sendCommand(int command, BaseCallBack<BaseResult> callBack) {
        ConnectService.getInstance().updateDeviceStatus(cameraId, command, callBack);
    }

    /**
     * Result codes: -1 when not CONNECTED, -2 when neither version is known, -3 when
     * cloudPayVersion is empty, -4 when compareVersions(current, cloudPayVersion) returns -1, and
     * otherwise success with null.
     */
    public void checkFirmwareUpdate(BaseCallBack callBack) {
        if (status.equals(ConnectionStatus.CONNECTED)) {
            if (StringUtil.isEmpty(deviceCurrentVersion) && StringUtil.isEmpty(deviceVersion)) {
                callBack.onFailure(-2, new IOException("未获取到固件版本号，请点击获取版本号!"));
                return;
            }
            // The version reported by the device wins over the server copy when both exist: a
            // server copy of 1.2 and a device version of 1.3 give 1.3.
            String currentVersion = null;
            if (!StringUtil.isEmpty(deviceCurrentVersion)) {
                currentVersion = deviceCurrentVersion;
            }
            if (!StringUtil.isEmpty(deviceVersion)) {
                currentVersion = deviceVersion;
            }

            if (StringUtil.isEmpty(cloudPayVersion)) {
                callBack.onFailure(-3, new IOException("敬请期待"));
            } else if (VersionUtils.compareVersions(currentVersion, cloudPayVersion) == -1) {
                callBack.onFailure(-4, new IOException("需要升级云存储新固件！"));
            } else {
                callBack.onSuccess(null);
            }
        } else {
            callBack.onFailure(-1, new IOException("请连接摄像机后再试!"));
        }
    }

    /**
     * CONNECTED comes only from the player's connect codes, and UNCONNECTED from those codes or
     * construction; CONNECTING and DISCONNECTING are set by this class when it opens or closes a
     * connection.
     */
    public enum ConnectionStatus {
        UNCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
    }

}
