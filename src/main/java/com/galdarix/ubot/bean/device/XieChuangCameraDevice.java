/*
 * Tracks a camera's online state through an MQTT topic rather than device attributes. The
 * constructor builds the topic from the IoT platform id, drops any earlier subscription to it, and
 * subscribes at QoS 2. Each incoming JSON payload then sets net status, device status and the
 * status label, and notifies listeners. Once the subscription succeeds, a single request asks
 * ConnectService for the online status. The attribute, alarm and power hooks do nothing.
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

public class XieChuangCameraDevice extends BaseDevice {
    /**
     * Evaluated once, after super() returns. A null platform id leaves an empty segment, giving
     * "app/device/1207//onlineStatus".
     */
    private String topicOnOffLine = "app/device/1207/" + getIotPlatformId() + "/onlineStatus";

    public XieChuangCameraDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
        Log.e("here",topicOnOffLine);
        try {
            // Clears any earlier subscription on the same topic first. Any exception is swallowed
            // so construction continues.
            unSubscribeMqtt();
        }catch (Exception e){

        }
        // Both listeners are instance field initializers, which Java runs before the constructor
        // body. They are therefore non-null here even though they are declared below.
        MqttManager.getInstance().subscribe(new MqttSubscription(this.topicOnOffLine, 2),receivedMessageListenerOnOffLine,mqttActionListener);
    }

    IReceivedMessageListener receivedMessageListenerOnOffLine = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage receivedMessage) {
            // Null messages and null or empty payloads are ignored, leaving state unchanged.
            if(receivedMessage!= null){
                byte[] bytes = receivedMessage.getMessage().getPayload();
                if(bytes!=null && bytes.length>0) {
                    Gson gson = new Gson();
                    // The payload is decoded as UTF-8 JSON into YodarStatusBean, and only its
                    // online flag is read.
                    YodarStatusBean statusBean = gson.fromJson(new String(bytes, 0, bytes.length, Charset.forName("UTF-8")), YodarStatusBean.class);
                    // Online maps to READY net status, STANDBY device status and the connected
                    // label. Anything else sets OFFLINE for both statuses and the offline label.
                    if (statusBean.isOnlineStatus()) {
                        Log.e("here",  "在线");
                        setNetStatus(UpSdkDeviceStatusConst.READY);
                        setDeviceStatus(UpDeviceStatusEnu.STANDBY);
                        setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
                    } else {
                        Log.e("here",  "离线");
                        setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
                        setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
                        setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
                    }
                    // Listeners are notified after every parsed message, whether or not the state
                    // actually changed.
                    invokeDeviceChangeCallback();
                }
            }
        }
    };

    IMqttActionListener mqttActionListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.d("here" +"   mqtt 注册成功"+ iMqttToken + "]");

            // Runs after the subscription succeeds. This callback only logs the outcome and
            // changes no device state.
            ConnectService.getInstance().getOnlineStatus(getIotPlatformId(), new BaseCallBack(){
                @Override
                public void onFailure(int i, IOException e) {
                    Log.e("here","失败");
                }

                @Override
                public void onSuccess(Object o) {
                    Log.e("here","成功");
                }
            });
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            LogUtil.d("here" +"   mqtt 注册失败"+ iMqttToken + "], exception = [" + throwable + "]");
        }

    };

    /**
     * Never returns null, so the topic always gets a concrete, possibly empty, segment.
     */
    public String getIotPlatformId(){
        if(getCloudDevice().getIotPlatformId()!=null){
            return getCloudDevice().getIotPlatformId();
        }else {
            return "";
        }
    }

    public void unSubscribeMqtt() {
        // Uses the same topic and QoS 2 as the subscription made in the constructor.
        MqttManager.getInstance().unsubscribe(new MqttSubscription(this.topicOnOffLine, 2));
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }
}
