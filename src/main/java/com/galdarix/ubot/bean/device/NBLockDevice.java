/*
 * Tracks a lock through two MQTT topics with the fixed type code 0004. On the dataChange topic, a
 * cmd code selects which cached field (versions, battery or signal) to update, or whether to
 * report a reboot. The onlineStatus topic updates isNBOnline. Each update is forwarded to the
 * optional listener set through setNBLockAttributesChangeListener. Separate HTTP helpers fetch
 * reset and upgrade info and post upgrade data; each is keyed by the device MAC and answers
 * through the caller's BaseCallBack.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.net.BaseOkHttpClient;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_nb.activity.NBLockAttributesChangeListener;
import com.galdarix.ubot.ui.lock_nb.entities.NBLockDeviceInfo;
import com.galdarix.ubot.ui.tuya.bean.TyMqttOnOffLineResultBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UrlUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NB门锁设备
 */
public class NBLockDevice extends BaseDevice {

    /**
     * The topic field's initializer has already run once super returns, so topic holds the
     * dataChange topic here. onLineTopic has no initializer and is built below.
     */
    public NBLockDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
        MqttManager.getInstance().subscribe(new MqttSubscription(topic, 2), receivedMessageListener, mqttActionListener);
        onLineTopic = "app/device/0004/" + getIotPlatformId() + "/onlineStatus";
        MqttManager.getInstance().subscribe(new MqttSubscription(onLineTopic, 2), receivedMessageListenerOnOffLine, mqttActionListener);
    }

    /**
     * Null until setNBLockAttributesChangeListener is called. Every update checks for null, so
     * messages arriving before then only change the cached fields.
     */
    private NBLockAttributesChangeListener attributesChangeListener;

    /**
     * Shared by both subscribe calls and only logs the outcome.
     */
    IMqttActionListener mqttActionListener = new IMqttActionListener() {

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LogUtil.d("nb_lock", "mqttActionListener onFailure exception  = " + exception.getMessage());
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.d("nb_lock", "mqttActionListener onSuccess  ");
        }
    };
    /**
     * Initialized after the super constructor, so getIotPlatformId can already read the cloud
     * device. For example, an id of abc gives app/device/0004/abc/dataChange.
     */
    private String topic = "app/device/0004/" + getIotPlatformId() + "/dataChange";
    private String onLineTopic;
    /**
     * These cache the values from the last matching message and stay null until one arrives.
     */
    private String blueToothVerison;
    private String modemVersion;
    private String softwareVersion;
    private String BatteryPercent;
    private String signalPower;
    /**
     * False until an onlineStatus message says otherwise; subscribeDeviceChangeNotification does
     * not change it.
     */
    private boolean isNBOnline = false;

    IReceivedMessageListener receivedMessageListenerOnOffLine = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage receivedMessage) {
            Log.e("nb_lock", "receivedMessageListenerOnOffLine ");
            if (receivedMessage != null) {
                byte[] messageRaw = receivedMessage.getMessage().getPayload();
                if (messageRaw != null && messageRaw.length > 0) {
                    Gson gson = new Gson();
                    String jsonString = new String(messageRaw, 0, messageRaw.length, Charset.forName("UTF-8"));
                    Log.e("nb_lock", "receivedMessageListenerOnOffLine = " + jsonString);
                    if (!TextUtils.isEmpty(jsonString)) {
                        // Only isOnlineStatus is read from the parsed bean.
                        TyMqttOnOffLineResultBean tyMqttOnOffLineResultBean = gson.fromJson(jsonString, TyMqttOnOffLineResultBean.class);
                        if (tyMqttOnOffLineResultBean != null) {
                            // The field is set before the listener is told, so a listener that
                            // calls isNBOnline sees the new value.
                            isNBOnline = tyMqttOnOffLineResultBean.isOnlineStatus();
                            if (attributesChangeListener != null) {
                                attributesChangeListener.updateOnlineStatus(tyMqttOnOffLineResultBean.isOnlineStatus());
                            }

                        }
                    }
                }
            }
        }

    };

    IReceivedMessageListener receivedMessageListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage receivedMessage) {
            if (receivedMessage != null) {
                byte[] messageRaw = receivedMessage.getMessage().getPayload();
                if (messageRaw != null && messageRaw.length > 0) {
                    Gson gson = new Gson();
                    String jsonString = new String(messageRaw, 0, messageRaw.length, Charset.forName("UTF-8"));
                    NBLockDeviceInfo nbLockDeviceInfo = gson.fromJson(jsonString, NBLockDeviceInfo.class);
                    // Messages that parse to null or lack cmd are dropped before anything is
                    // logged.
                    if (nbLockDeviceInfo == null || nbLockDeviceInfo.getCmd() == null) {
                        return;
                    }
                    String cmd = nbLockDeviceInfo.getCmd();
                    LogUtil.d("nb_lock", "mqtt receivedMessage jsonString = " + jsonString);
                    // Codes 12, 13 and 14 all update only the battery value, and code 23 updates
                    // the signal. Any code not listed here is ignored.
                    switch (cmd) {
                        // Caches all three version strings together and reports them in a single
                        // call.
                        case "11":
                            blueToothVerison = nbLockDeviceInfo.getBlueToothVersion();
                            modemVersion = nbLockDeviceInfo.getModemVersion();
                            softwareVersion = nbLockDeviceInfo.getSoftwareVersion();
                            if (attributesChangeListener != null) {
                                attributesChangeListener.updateVersionInfo(blueToothVerison, modemVersion, softwareVersion);
                            }
                            break;
                        case "12":
                        case "13":
                            BatteryPercent = nbLockDeviceInfo.getBatteryPercent();
                            if (attributesChangeListener != null) {
                                attributesChangeListener.updateBatteryPercent(BatteryPercent);
                            }
                            break;
                        case "14":
                            BatteryPercent = nbLockDeviceInfo.getBatteryPercent();
                            if (attributesChangeListener != null) {
                                attributesChangeListener.updateBatteryPercent(BatteryPercent);
                            }
                            break;
                        // Carries no data and only tells the listener about the reboot.
                        case "15":
                            if (attributesChangeListener != null) {
                                attributesChangeListener.deviceRebootSystem();
                            }
                            break;
                        case "23":
                            signalPower = nbLockDeviceInfo.getSignlPower();
                            if (attributesChangeListener != null) {
                                attributesChangeListener.updateSignalPower(signalPower);
                            }
                            break;
                    }
                }
            }
        }
    };

    /**
     * Both callbacks are empty, so the result changes no state here.
     */
    private void querryOnlineStatus(String iotPlatformId) {
        ConnectService.getInstance().getOnlineStatus(iotPlatformId, new BaseCallBack() {
            @Override
            public void onFailure(int errorCode, IOException e) {
            }

            @Override
            public void onSuccess(Object object) {
            }
        });
    }

    /**
     * Returns "" when the cloud device has no id.
     */
    public String getIotPlatformId() {
        if (getCloudDevice().getIotPlatformId() != null) {
            return getCloudDevice().getIotPlatformId();
        } else {
            return "";
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {

    }

    /**
     * Sends an asynchronous GET with deviceMac as the parameter. The headers are built with no
     * body, and the reply goes straight to callBack.
     */
    public void getResetInfo(BaseCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceMac", getMac());
        BaseOkHttpClient.builder().setFormParams(params).setHeaders(ConnectService.getInstance().buildHeaders((String) null))
                .get().setUrl(UrlUtils.urlResetInfo).build().enqueue(callBack);
    }

    /**
     * lockCode is sent as deviceSoftwareVersion alongside the MAC.
     */
    public void getUpdateInfo(String lockCode, BaseCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mac", getMac());
        params.put("deviceSoftwareVersion", lockCode);

        BaseOkHttpClient.builder().setFormParams(params).setHeaders(ConnectService.getInstance().buildHeaders((String) null))
                .get().setUrl(UrlUtils.urlUpdateInfo).build().enqueue(callBack);
    }

    public boolean isNBOnline() {

        return isNBOnline;
    }

    /**
     * Posts a JSON body in which lockInfo and appRequest are left out when null. The headers are
     * built from the same JSON text used for the body.
     */
    public void sendUpdateInfoToServer(String requestCmd, String updateInfo, String lockInfo, String appRequest, BaseCallBack callBack) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("mac", getMac());
            jsonParams.put("requestCmd", requestCmd);
            jsonParams.put("updateInfo", updateInfo);
            if (lockInfo != null) {
                jsonParams.put("lockInfo", lockInfo);
            }
            if (appRequest != null) {
                jsonParams.put("appRequest", appRequest);
            }
        } catch (JSONException e) {
        }

        BaseOkHttpClient.builder().setHeaders(ConnectService.getInstance().buildHeaders(jsonParams.toString())).setJson(jsonParams).post()
                .setUrl(UrlUtils.urlSendUpdateInfo).build().enqueue(callBack);
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setNBLockAttributesChangeListener(NBLockAttributesChangeListener listener) {
        attributesChangeListener = listener;
    }

    /**
     * Marks the lock ready and connected as soon as a callback is registered, whatever isNBOnline
     * says. The online query that follows does not change this.
     */
    @Override
    public void subscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack callBack) {
        super.subscribeDeviceChangeNotification(callBack);
        setNetStatus(UpSdkDeviceStatusConst.READY);
        setDeviceStatus(UpDeviceStatusEnu.STANDBY);
        setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
        querryOnlineStatus(getIotPlatformId());
    }


    /**
     * Rebuilds the subscriptions from the stored topics with the same QoS to drop them.
     */
    public void unSubscribeMqtt() {
        MqttManager.getInstance().unsubscribe(new MqttSubscription(topic, 2));
        MqttManager.getInstance().unsubscribe(new MqttSubscription(onLineTopic, 2));
    }
}
