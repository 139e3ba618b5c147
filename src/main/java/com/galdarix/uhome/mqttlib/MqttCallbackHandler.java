package com.galdarix.uhome.mqttlib;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT 回调类
 */
public class MqttCallbackHandler implements MqttCallbackExtended {

    private static final String TAG = "MqttCallbackHandler";
    /**
     * The connection whose status and received messages these Paho callbacks drive.
     */
    private MqttClientConnection mqttClientConnection;

    /**
     * 消息回调处理
     * @param mqttClientConnection MQTT连接
     */
    public MqttCallbackHandler(MqttClientConnection mqttClientConnection) {
        this.mqttClientConnection = mqttClientConnection;
    }

    /**
     * 连接成功回调
     * @param reconnect 是否重连
     * @param serverURI 回调信息
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // In Paho the flag tells whether this was an automatic reconnect, and serverURI is the server
        // that was connected to.
        Log.d(TAG, "connectComplete() called with: b = [" + reconnect + "], s = [" + serverURI + "]");
        if (mqttClientConnection != null) {
            mqttClientConnection.changeConnectionStatus(MqttClientConnection.ConnectionStatus.CONNECTED);
        }
        // After a reconnect every stored subscription is sent again; after a first connect only
        // the topics MqttManager holds as failed are retried.
        if( reconnect ){
            /** 断开重连操作，需重新订阅所有 topic */
            mqttClientConnection.reSubscribeAllTopic();
        }else{
            MqttManager.getInstance().reSubscibeFailedTopic();
        }
    }

    /**
     * 连接丢失回调
     * @param throwable 异常
     */
    @Override
    public void connectionLost(Throwable throwable) {
        Log.d(TAG, "connectionLost() called with: cause = [" + throwable + "]");
        // Only the status changes here. Subscriptions and listeners are kept so they can be sent
        // again when connectComplete runs after a reconnect.
        mqttClientConnection.changeConnectionStatus(MqttClientConnection.ConnectionStatus.DISCONNECTED);
    }

    /**
     * 发送成功回调
     * @param iMqttDeliveryToken IMqtt 投送 Token
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        Log.d(TAG, "deliveryComplete() called with: token = [" + iMqttDeliveryToken + "]");
    }

    /**
     * 收到消息回调
     * @param topic  mqtt topic
     * @param mqttMessage message
     */
    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        Log.d(TAG, "messageArrived() called with: topic = [" + topic + "], message = [" + mqttMessage + "]");
        if (mqttClientConnection != null) {
            // An exception from a listener propagates out of this method, and Paho then closes the
            // connection.
            mqttClientConnection.messageArrived(topic, mqttMessage);
        } else {
            Log.w(TAG, "messageArrived: topic=" + topic + ", message=" + mqttMessage + ", mqttClientConnection is null, abort...");
        }
    }
}
