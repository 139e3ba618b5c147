/*
 * Tracks a camera's online state through an MQTT topic rather than through device attributes. The
 * constructor builds the topic from the cloud device's IoT platform id, drops any earlier
 * subscription to it, and subscribes with the message listener and action listener held in fields.
 * Each message on the topic is parsed as JSON. It switches the net status, device status and
 * display text between online and offline, then notifies device-change callbacks. A failed
 * subscribe is retried by the action listener up to five times, counted in a shared field that a
 * success resets. The power, attribute and alarm hooks from the base class do nothing here.
 */
package com.galdarix.ubot.bean.device;

import android.util.Log;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.yodar.beans.bean.YodarStatusBean;
import com.galdarix.uhome.mqttlib.IReceivedMessageListener;
import com.galdarix.uhome.mqttlib.MqttManager;
import com.galdarix.uhome.mqttlib.MqttSubscription;
import com.galdarix.uhome.mqttlib.ReceivedMessage;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class QiNiuCameraDevice extends BaseDevice {

    private String topicOnOffLine;

    public QiNiuCameraDevice(UpSdkProtocol protocol, RoomDeviceInfo d) {
        super(protocol, d);
        // With no id the topic reads app/device/1007//onlineStatus, because getIotPlatformId falls
        // back to an empty string.
        topicOnOffLine = "app/device/1007/" + getIotPlatformId() + "/onlineStatus";
        Log.e("here", topicOnOffLine);
        // Clears any existing subscription to the same topic before subscribing again. Any
        // exception is swallowed so construction still reaches the subscribe call.
        try {
            unSubscribeMqtt();
        } catch (Exception e) {
        }
        // Both listener fields are already set here, because instance field initializers run right
        // after super returns and before the rest of the constructor body.
        MqttManager.getInstance().subscribe(new MqttSubscription(topicOnOffLine, 2),
                receivedMessageListenerOnOffLine,
                mqttActionListener);
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack back) {
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute>
                                                              attributeData) {
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmAttributes) {
    }

    public String getIotPlatformId() {
        return getCloudDevice().getIotPlatformId() != null ? getCloudDevice().getIotPlatformId
                () : "";
    }

    IReceivedMessageListener receivedMessageListenerOnOffLine = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage receivedMessage) {
            // A null message or an empty payload is ignored and fires no change callback.
            if (receivedMessage != null) {
                byte[] bytes = receivedMessage.getMessage().getPayload();
                if (bytes != null && bytes.length > 0) {
                    String jsonData = new String(bytes, 0, bytes.length, Charset.forName("UTF-8"));
                    Gson gson = new Gson();
                    YodarStatusBean yodarStatusBean = gson.fromJson(jsonData, YodarStatusBean.class);
                    // Online maps to READY, STANDBY and the connected text. Anything else maps to
                    // OFFLINE for both statuses and the offline text.
                    if (yodarStatusBean.isOnlineStatus()) {
                        Log.e("here", "在线");
                        //在线
                        setNetStatus(UpSdkDeviceStatusConst.READY);
                        setDeviceStatus(UpDeviceStatusEnu.STANDBY);
                        setCommonState(BaseApplication.getContext().getString(R.string
                                .devicestatus_connected));
                    } else {
                        setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
                        setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
                        setCommonState(BaseApplication.getContext().getString(R.string
                                .devicestatus_offline));
                    }
                    //设备改变后分发
                    invokeDeviceChangeCallback();
                }
            }
        }
    };

    IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Log.e("here", " mqtt 注册成功" + iMqttToken + "]");
            times = 0;
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            Log.e("here", "mqtt 注册失败" + iMqttToken + "], exception = [" + throwable + "]");
            // With times starting at 0, failures raise it to 1 through 5 and resubscribe each
            // time. That allows six attempts in all, and the sixth failure stops retrying.
            // onSuccess resets the count for later failures.
            if (times < 5) {
                times++;
                MqttManager.getInstance().subscribe(new MqttSubscription(topicOnOffLine,
                                2), receivedMessageListenerOnOffLine,
                        mqttActionListener);
            }
        }
    };
    private int times;

    public void unSubscribeMqtt() {
        MqttManager.getInstance().unsubscribe(new MqttSubscription(topicOnOffLine, 2));
    }
}
