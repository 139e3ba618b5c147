/*
 * Keeps a cloud device's attributes and online state in step with a server. The constructor
 * subscribes to two MQTT topics built from the type id and the IoT platform id: one carries
 * attribute changes and the other carries online status. It then fetches the full attribute set
 * over HTTP. The HTTP path and the change topic both write the shared attributeData map and hand
 * it to the subclass through analysisIotResult, and all three paths end by calling
 * invokeDeviceChangeCallback. Registering a change callback repeats the HTTP fetch, and
 * unSubscribeMqtt drops both topic subscriptions.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.IotBaseResult;
import com.galdarix.ubot.bean.IotOnlineResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.LogUtil;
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

/**
 * 云设备
 */
public abstract class MqttBaseDevice extends BaseDevice {
    /**
     * Field initializers, including attributeData and the message listeners, have already run when
     * this body starts, so both subscriptions receive non-null listeners. Both topics use QoS 2,
     * the MQTT exactly-once level. With type id 0004 and platform id abc, topic is
     * app/device/0004/abc/dataChange.
     */
    public MqttBaseDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
        topic = "app/device/" + getTypeId() + "/" + getIotPlatformId() + "/dataChange";
        MqttManager.getInstance().subscribe(new MqttSubscription(topic, 2), receivedMessageListener, mqttActionListener);

        onLineTopic = "app/device/" + getTypeId() + "/" + getIotPlatformId() + "/onlineStatus";
        MqttManager.getInstance().subscribe(new MqttSubscription(onLineTopic, 2), receivedMessageListenerOnOffLine, mqttActionListener);
        // Starts the full HTTP fetch; its callback, not this constructor, fills attributeData and
        // sets the status.
        getDeviceAttri();
    }

    /**
     * Called with the whole accumulated map after each successful HTTP fetch that has data, and
     * after each parsed dataChange message. The map may still hold keys left from earlier
     * messages.
     */
    protected abstract void analysisIotResult(Map<String, Object> attributeData);

    public static final String KEY_SWITCH = "switch";

    /**
     * Holds the latest known value for each attribute key. MQTT messages merge into it key by key,
     * while a successful HTTP fetch replaces it entirely.
     */
    private Map<String, Object> attributeData = new HashMap<>();

    /**
     * Names the key in the HTTP data whose value, rendered as text, decides the initial online
     * state.
     */
    private final String KEY_ONLINE_STATUS = "online";

    /**
     * Compared against String.valueOf of the online value, so a JSON boolean true also matches
     * this text.
     */
    public static final String VALUE_TURE = "true";
    public static final String VALUE_FALSE = "false";


    public IotBaseResult.BaseInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Set from each successful HTTP response; it stays null until the first one arrives.
     */
    private IotBaseResult.BaseInfo baseInfo;


    /**
     * Kept so unSubscribeMqtt can rebuild the same subscriptions.
     */
    private String topic;
    private String onLineTopic;

    /**
     * Handles onlineStatus messages by decoding the UTF-8 JSON into IotOnlineResult. True maps to
     * READY, STANDBY and the connected text; false maps to OFFLINE, OFFLINE and the offline text.
     * Power and attributeData are left untouched.
     */
    IReceivedMessageListener receivedMessageListenerOnOffLine = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage receivedMessage) {
            if (receivedMessage != null) {
                LogUtil.d("onMessageReceived");
                byte[] messageRaw = receivedMessage.getMessage().getPayload();
                if (messageRaw != null && messageRaw.length > 0) {
                    Gson gson = new Gson();
                    String jsonString = new String(messageRaw, 0, messageRaw.length, Charset.forName("UTF-8"));
                    LogUtil.d(jsonString);
                    if (!TextUtils.isEmpty(jsonString)) {
                        IotOnlineResult iotMqttOnOffLineResultBean = gson.fromJson(jsonString, IotOnlineResult.class);
                        if (iotMqttOnOffLineResultBean != null) {
                            if (iotMqttOnOffLineResultBean.isOnlineStatus()) {
                                setNetStatus(UpSdkDeviceStatusConst.READY);
                                setDeviceStatus(UpDeviceStatusEnu.STANDBY);
                                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
                            } else {
                                setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
                                setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
                                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
                            }
                        }
                        // Runs for every non-empty payload, even when Gson yields null and nothing
                        // changed.
                        invokeDeviceChangeCallback();
                    }
                }
            }
        }

    };

    /**
     * Handles dataChange messages, whose JSON carries the changed attributes under a data object.
     */
    IReceivedMessageListener receivedMessageListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage receivedMessage) {
            if (receivedMessage != null) {
                LogUtil.d("way", "onMessageReceived");
                byte[] messageRaw = receivedMessage.getMessage().getPayload();
                if (messageRaw != null && messageRaw.length > 0) {
                    String jsonString = new String(messageRaw, 0, messageRaw.length, Charset.forName("UTF-8"));
                    Log.e("way", jsonString);
                    if (!TextUtils.isEmpty(jsonString)) {
                        // This is a plain substring test on the whole text. A message without the
                        // word data skips parsing but still reaches the callback below.
                        if (jsonString.contains("data")) {
                            try {
                                JSONObject jsonObject1 = JSON.parseObject(jsonString);
                                JSONObject nestedJsonObject = jsonObject1.getJSONObject("data");
                                // A missing data field becomes an empty object, so the loop does
                                // nothing but analysisIotResult still runs.
                                if (nestedJsonObject == null) nestedJsonObject = new JSONObject();
                                // After this loop, every key in data holds the incoming value in
                                // attributeData. Keys absent from this message keep their earlier
                                // values.
                                for (String key : nestedJsonObject.keySet()) {
                                    if (attributeData.containsKey(key)) {
                                        if (attributeData.get(key) != nestedJsonObject.get(key)) {
                                            attributeData.put(key, nestedJsonObject.get(key));
                                        }
                                    } else {
                                        attributeData.put(key, nestedJsonObject.get(key));
                                    }
                                }
                                // Example: data {"switch":"true"} parses the String to true. With
                                // data {"switch":true} the value is a Boolean, so the String cast
                                // throws ClassCastException and the catch reads the Boolean from
                                // the message instead.
                                if (nestedJsonObject.containsKey(KEY_SWITCH)) {
                                    try {
                                        setPowerOn(Boolean.parseBoolean((String) attributeData.get(KEY_SWITCH)));
                                    } catch (ClassCastException e) {
                                        boolean switchOn = (boolean) nestedJsonObject.get(KEY_SWITCH);
                                        setPowerOn(switchOn);
                                        LogUtil.d(e.toString());
                                    }
                                }
                                analysisIotResult(attributeData);
                            } catch (JSONException e) {
                                LogUtil.d(e.toString());
                            }
                        }
                        invokeDeviceChangeCallback();
                    }
                }
            }
        }

    };

    /**
     * Shared by both subscribe calls and only logs the outcome, so nothing here retries a failed
     * subscription.
     */
    IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.d("mqtt   onSuccess() called with: asyncActionToken = [" + asyncActionToken + "]");

        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            if (exception != null)
                LogUtil.d("mqtt  onFailure() called with: asyncActionToken = [" + asyncActionToken + "], exception = [" + exception + "]");
        }
    };


    /**
     * Pulls the full attribute set for this platform id, replacing any MQTT-merged state, and then
     * also requests the online status.
     */
    public void getDeviceAttri() {
        ConnectService.getInstance().getDeviceById(getIotPlatformId(), new BaseCallBack<IotBaseResult<Map<String, Object>>>() {
            @Override
            public void onFailure(int code, IOException e) {
                // A transport failure marks the device offline and powered off.
                setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
                setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
                setPowerOn(false);
                invokeDeviceChangeCallback();
            }

            @Override
            public void onSuccess(IotBaseResult<Map<String, Object>> bean) {
                // Only return code 00000 counts as success. Any other code, or a null bean, falls
                // through to the offline branch below.
                if (bean != null && bean.getRetCode().equals("00000")) {
                    // Null data becomes an empty map, and the analysis, online and switch steps
                    // are then skipped, leaving the status as it was.
                    attributeData = bean.getData() != null ? bean.getData() : new HashMap<String, Object>();
                    baseInfo = bean.getBaseInfo();
                    if (bean.getData() != null) {
                        analysisIotResult(attributeData);
                        //初始在线离线状态
                        if (attributeData.containsKey(KEY_ONLINE_STATUS)) {
                            // String.valueOf turns Boolean true into "true" and a missing value
                            // into "null", so both a string true and a boolean true mean online.
                            String onLineStatus = String.valueOf(attributeData.get(KEY_ONLINE_STATUS));
                            if (!TextUtils.isEmpty(onLineStatus) && onLineStatus.equals(VALUE_TURE)) {
                                setNetStatus(UpSdkDeviceStatusConst.READY);
                                setDeviceStatus(UpDeviceStatusEnu.STANDBY);
                                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));

                            } else {
                                setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
                                setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
                                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));

                            }
                        }
                        //初始开关状态
                        if (attributeData.containsKey(KEY_SWITCH)) {
                            try {
                                // As on the MQTT path, a JSON boolean switch value fails the String
                                // cast and is read directly instead.
                                setPowerOn(Boolean.parseBoolean((String) attributeData.get(KEY_SWITCH)));
                            } catch (ClassCastException e) {
                                // Boolean.TRUE.equals gives false for any value that is not a
                                // Boolean, such as the number 1.
                                setPowerOn(Boolean.TRUE.equals(attributeData.get(KEY_SWITCH)));
                                LogUtil.d(e.toString());
                            }
                        }
                    }
                } else {
                    setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
                    setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
                    setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
                    setPowerOn(false);
                }
                // Fires after both a success code and an error code.
                invokeDeviceChangeCallback();
            }
        });

        // The empty callback discards this response, so live online state comes only from the
        // onlineStatus topic.
        ConnectService.getInstance().getOnlineStatus(getIotPlatformId(), new BaseCallBack() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
            }
        });

    }

    /**
     * Returns "" when there is no cloud device or it has no id. That gives topics such as
     * app/device/0004//dataChange.
     */
    public String getIotPlatformId() {
        if (getCloudDevice() != null && getCloudDevice().getIotPlatformId() != null) {
            return getCloudDevice().getIotPlatformId();
        } else {
            return "";
        }
    }

    @Override
    public void subscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack callBack) {
        super.subscribeDeviceChangeNotification(callBack);
        // Refetches after registering, so the new callback gets an invokeDeviceChangeCallback once
        // the request finishes.
        getDeviceAttri();
    }

    /**
     * Empty, because attribute handling here goes through analysisIotResult.
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {

    }

    @Override
    protected void analysisDeviceStatus() {
        super.analysisDeviceStatus();

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    /**
     * Sends no power command, and the callback is never invoked.
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }

    /**
     * Builds new subscription objects with the stored topics and the same QoS to drop both
     * subscriptions.
     */
    public void unSubscribeMqtt() {
        MqttManager.getInstance().unsubscribe(new MqttSubscription(topic, 2));
        MqttManager.getInstance().unsubscribe(new MqttSubscription(onLineTopic, 2));
    }

}
