/*
 * Tracks a camera's online state through an MQTT topic built from its IoT platform id, and asks
 * the connect service for the online status once subscribing succeeds. The constructor drops any
 * earlier subscription to the topic, then subscribes with the message listener and action listener
 * held in fields. Each message is parsed as JSON and switches the net status, device status and
 * display text between online and offline, then notifies device-change callbacks. The
 * connect-service reply is only logged, so state changes come only from topic messages. A failed
 * subscribe is logged and not retried. The power, attribute and alarm hooks from the base class do
 * nothing here.
 */
package com.galdarix.ubot.bean.device;

import android.util.Log;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.yodar.beans.bean.YodarStatusBean;
import com.galdarix.ubot.utils.LogUtil;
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

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class QiangjiCameraDevice extends BaseDevice {

    private String topicOnOffLine;

    public QiangjiCameraDevice(UpSdkProtocol protocol, RoomDeviceInfo d) {
        super(protocol, d);
        // The empty-string fallback in getIotPlatformId gives app/device/1307//onlineStatus when
        // the cloud device has no id.
        topicOnOffLine = "app/device/1307/" + getIotPlatformId() + "/onlineStatus";
        Log.e("here", topicOnOffLine);
        // Exceptions from unsubscribing are swallowed so the constructor still reaches the
        // subscribe call.
        try {
            unSubscribeMqtt();
        } catch (Exception e) {
        }
        // The listener fields are set before this line runs, since field initializers execute
        // right after super returns.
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
            // Null messages and empty payloads are skipped without firing the change callback.
            if (receivedMessage != null) {
                byte[] bytes = receivedMessage.getMessage().getPayload();
                if (bytes != null && bytes.length > 0) {
                    String jsonData = new String(bytes, 0, bytes.length, Charset.forName("UTF-8"));
                    Gson gson = new Gson();
                    YodarStatusBean yodarStatusBean = gson.fromJson(jsonData, YodarStatusBean.class);
                    // True selects READY, STANDBY and the connected text. False selects OFFLINE
                    // for both statuses and the offline text.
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
            LogUtil.d("here   mqtt 注册成功" + iMqttToken + "]");
            // Runs on each successful subscribe. Neither branch of the reply touches device state.
            ConnectService.getInstance().getOnlineStatus(getIotPlatformId(), new BaseCallBack() {
                @Override
                public void onFailure(int errcode, IOException e) {
                    Log.e("here", "失败");

                }

                @Override
                public void onSuccess(Object responseObj) {

                    Log.e("here", "成功");

                }
            });
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {

            // Only logs; no resubscribe is attempted here.
            LogUtil.d("here   mqtt 注册失败" + iMqttToken + "], exception = [" + throwable + "]");
        }
    };

    public void unSubscribeMqtt() {
        // Matches on the topic string built in the constructor.
        MqttManager.getInstance().unsubscribe(new MqttSubscription(topicOnOffLine, 2));
    }
}
