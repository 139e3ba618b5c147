/*
 * Wraps one Paho MqttAndroidClient together with its broker address, TLS flag, connection status
 * and two topic-keyed maps: the recorded subscriptions and the listeners for each topic. A
 * connection is built with createConnection and given options through addConnectionOptions. Topics
 * are then added with addNewSubscription, which subscribes on the client and registers the
 * listener. Incoming messages enter through messageArrived, which stores the payload on the
 * matching subscription and passes it to that topic's listeners. Status changes only through
 * changeConnectionStatus, and reSubscribeAllTopic replays every recorded subscription on the
 * current client.
 */
package com.galdarix.uhome.mqttlib;

import android.content.Context;
import android.util.Log;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT Connection (Client), 包含 Client ID, host name, port if used,
 * whether TLS is used, 连接状态, 以及 MQTT Topic 以及 消息体.
 * 详情见 {@link IReceivedMessageListener}
 */
public class MqttClientConnection {

    private static final String TAG = "MqttClientConnection";
    private String clientHandle = null;
    private String clientId = null;
    private String host = null;
    private int port = 0;
    /**
     * Starts as NONE and changes only through changeConnectionStatus; isConnected and isConnecting
     * read it, and nothing here asks the client for its state.
     */
    private ConnectionStatus status = ConnectionStatus.NONE;
    private ArrayList<String> history = null;
    private MqttConnectOptions mqttConnectOptions;
    private MqttAndroidClient client = null;
    private boolean tlsConnection = true;
    private Context context = null;
    /**
     * Keyed by topic string, so at most one subscription is kept per topic; entries survive
     * updateConnection, which lets reSubscribeAllTopic replay them on a new client.
     */
    private final Map<String, MqttSubscription> subscriptions = new HashMap<>();
    /**
     * Also keyed by topic, holding a set of listeners per topic; setSubscriptions can record
     * topics that have no entry here, and for those messageArrived only logs a warning.
     */
    private final Map<String, Set<IReceivedMessageListener>> receivedMessageListenerMap = new HashMap<>();

    /**
     * @param clientHandle Handle
     * @param clientId ClientId
     * @param hostname host name
     * @param port port
     * @param context context
     * @param client client
     * @param tls is ssl
     */
    private MqttClientConnection(String clientHandle, String clientId, String hostname, int port,
                                 Context context, MqttAndroidClient client, boolean tls) {
        this.clientHandle = clientHandle;
        this.clientId = clientId;
        this.host = hostname;
        this.port = port;
        this.context = context;
        this.client = client;
        this.tlsConnection = tls;
        history = new ArrayList<>();
    }

    /**
     * 创建 MQTT Connection
     * @param clientHandle Handle
     * @param clientId ClientId
     * @param hostName host name
     * @param port port
     * @param context context
     * @param tlsConnection is ssl
     * @return MQTT Connection
     */
    public static MqttClientConnection createConnection(String clientHandle, String clientId,
                                                        String hostName, int port,
                                                        Context context, boolean tlsConnection) {

        String url = tlsConnection ? "ssl://" + hostName + ":" + port :
                "tcp://" + hostName + ":" + port;
        // The client is only constructed here; no connect call is made anywhere in this class.
        MqttAndroidClient client = new MqttAndroidClient(context, url, clientId);
        return new MqttClientConnection(clientHandle, clientId, hostName,
                port, context, client, tlsConnection);
    }

    /**
     * MQTT option
     * @param mqttConnectOptions option
     */
    public void addConnectionOptions(MqttConnectOptions mqttConnectOptions) {
        this.mqttConnectOptions = mqttConnectOptions;
    }

    /**
     * select one possible handling mechanism in order to be sent data when they arrive
     * @param newSub MQTT topic 及 消息体
     * @param receivedMessageListener 消息监听
     */
    public void addNewSubscription(MqttSubscription newSub,
                                   IReceivedMessageListener receivedMessageListener) {
        addNewSubscription(newSub, receivedMessageListener, null);
    }

    /**
     * 调整 MQTT 连接状态
     */
    public void changeConnectionStatus(ConnectionStatus connectionStatus) {
        status = connectionStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MqttClientConnection)) return false;
        MqttClientConnection obj = (MqttClientConnection) o;
        // Equality rests on the handle alone, so two connections with different hosts but the same
        // handle are equal.
        return this.clientHandle.equals(obj.clientHandle);
    }

    /**
     * 获取 MQTT Client
     * @return MQTT Client
     */
    public MqttAndroidClient getClient() {
        return client;
    }

    /**
     * 获取 option
     * @return mqttConnectOptions mqtt Option
     */
    public MqttConnectOptions getConnectionOptions(){
        return mqttConnectOptions;
    }

    /**
     * 获取 host name
     * @return host name
     */
    public String getHostName() {
        return host;
    }

    /**
     * 获取 Client ID
     * @return Client ID
     */
    public String getId() {
        return clientId;
    }

    /**
     * 获取 Port
     * @return Port
     */
    public int getPort() {
        return port;
    }

    /**
     * 获取 List of Subscriptions
     * @return List of Subscriptions
     */
    public ArrayList<MqttSubscription> getSubscriptions() {
        // Returns a fresh list, so adding or removing entries in it does not change the map; the
        // MqttSubscription objects themselves are shared.
        ArrayList<MqttSubscription> results = new ArrayList<>();
        results.addAll(subscriptions.values());
        return results;
    }

    /**
     * 获取 连接 Handle
     * @return 连接 Handle
     */
    public String handle() {
        return clientHandle;
    }

    /**
     * 是否连接
     * @return 是否连接
     */
    public boolean isConnected() {
        return status == ConnectionStatus.CONNECTED;
    }

    /**
     * 是否正在连接过程
     * @return 是否正在连接过程
     */
    public boolean isConnecting() {
        return status == ConnectionStatus.CONNECTING;
    }

    /**
     * 获取是否 使用 SSL
     * @return 1/0
     */
    public int isSSL() {
       return tlsConnection ? 1 : 0;
    }

    /**
     * 消息回调处理
     * @param topic mqtt topic
     * @param message message
     */
    public void messageArrived(String topic, MqttMessage message) {
        Log.d(TAG, "messageArrived() called with: topic = [" + topic + "], message = [" + message + "]");
        // The ReceivedMessage is built once, so every listener for the topic gets the same
        // instance.
        ReceivedMessage receivedMessage = new ReceivedMessage(topic, message);
        // Lookup is by exact topic string, so the last message and the listeners are reached only
        // when the incoming topic equals a key used at subscribe time.
        if (subscriptions.containsKey(topic)) {
            MqttSubscription mqttSubscription = subscriptions.get(topic);
            // The payload bytes are decoded with the platform default charset and kept as the
            // subscription's last message.
            mqttSubscription.setLastMessage(new String(message.getPayload()));
        }

        if (receivedMessageListenerMap.containsKey(topic)) {
            for (IReceivedMessageListener receivedMessageListener : receivedMessageListenerMap.get(topic)) {
                receivedMessageListener.onMessageReceived(receivedMessage);
            }
        } else {
            Log.w(TAG, "messageArrived: topic=" + topic + ", message=" + message + ", no listeners");
        }
    }

    /**
     * 消息投送
     * @param mqttPublication 消息
     * @param mqttActionListener MQTT 监听回调
     */
    public void publish(MqttPublication mqttPublication, IMqttActionListener mqttActionListener) {
        Log.d(TAG, "publish() called with: mqttPublication = [" + mqttPublication + "], mqttActionListener = [" + mqttActionListener + "]");
        // Failures are reported only through mqttActionListener.onFailure with a null token; when
        // the listener is null they are only logged.
        if (getClient() == null) {
            Log.w(TAG, "publish with MqttAndroidClient is null, abort...");
            if (mqttActionListener != null) {
                mqttActionListener.onFailure(null, new Exception("publish with MqttAndroidClient is null!"));
            }
            return;
        }
        // A null publication short-circuits before getPayload or getTopic is called on it.
        if (mqttPublication == null || mqttPublication.getPayload() == null
                || mqttPublication.getTopic() == null) {
            Log.w(TAG, "publish with mqttPublication is null or payload or topic is null, mqttPublication=" + mqttPublication);
            if (mqttActionListener != null) {
                mqttActionListener.onFailure(null, new Exception("publish with MqttPublication is null!"));
            }
            return;
        }
        try {
            // The listener is passed as the action callback, so the client reports the outcome of
            // the publish to it asynchronously.
            getClient().publish(mqttPublication.getTopic(), mqttPublication.getPayload(),
                    mqttPublication.getQos(), mqttPublication.isRetained(), null, mqttActionListener);
        } catch (Exception e) {
            Log.e(TAG, "publish exception e=" + e) ;
            if (mqttActionListener != null) {
                mqttActionListener.onFailure(null, e);
            }
        }
    }

    /**
     * 断开重连操作，需重新订阅所有 topic
     */
    public void reSubscribeAllTopic() {
        // Each recorded topic is subscribed again with its stored QoS and no action listener; an
        // MqttException on one topic is printed and the loop moves on to the next. Listeners are
        // not touched, so existing ones keep receiving after the replay.
        for (Map.Entry<String, MqttSubscription> entry : subscriptions.entrySet()) {
            MqttSubscription sub = entry.getValue();
            Log.e("mqttt","初始化完成后重新订阅的topic2："+sub.getTopic());
            try {
                String resubscribeTopic = sub.getTopic();
                getClient().subscribe(resubscribeTopic, sub.getQos(), null, null);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置 订阅
     * @param newSubs 订阅
     */
    public void setSubscriptions(ArrayList<MqttSubscription> newSubs) {
        // Entries are put by topic, so a later subscription with the same topic replaces an
        // earlier one; no subscribe call is made on the client and no listeners are registered.
        for (MqttSubscription s : newSubs) {
            subscriptions.put(s.getTopic(), s);
        }
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(clientId + "\n ");

        // Each status maps to one string resource; the result is clientId, a newline and space,
        // that status text, a space and the host.
        switch (status) {
            case CONNECTED:
                buff.append(context.getString(R.string.connection_connected_to));
                break;
            case CONNECTING:
                buff.append(context.getString(R.string.connection_connecting_to));
                break;
            case DISCONNECTED:
                buff.append(context.getString(R.string.connection_disconnected_from));
                break;
            case DISCONNECTING:
                buff.append(context.getString(R.string.connection_disconnecting_from));
                break;
            case ERROR:
                buff.append(context.getString(R.string.connection_error_connecting_to));
                break;
            case NONE:
                buff.append(context.getString(R.string.connection_unknown_status));
                break;
        }
        buff.append(" " + host);
        return buff.toString();
    }

    /**
     * 取消订阅
     * @param mqttSubscription 需要取消订阅的内容
     */
    public void unsubscribe(MqttSubscription mqttSubscription) throws MqttException {
        if (mqttSubscription == null) return;
        if (subscriptions.containsKey(mqttSubscription.getTopic())) {
            // The client unsubscribe runs before the map entries are removed, so if it throws, the
            // subscription and its listeners stay recorded and the exception goes to the caller.
            getClient().unsubscribe(mqttSubscription.getTopic());
            subscriptions.remove(mqttSubscription.getTopic());
        }
        // Listeners for the topic are dropped whether or not the topic was in subscriptions.
        if (receivedMessageListenerMap.containsKey(mqttSubscription.getTopic())) {
            receivedMessageListenerMap.remove(mqttSubscription.getTopic());
        }
    }

    /**
     * 更新 MQTT 连接
     * @param clientId Client ID
     * @param hostName host name
     * @param port port
     * @param tlsConection is SSL
     */
    public void updateConnection(String clientId, String hostName, int port, boolean tlsConection) {
        String url = tlsConection ? "ssl://" + hostName + ":" + port :
                "tcp://" + hostName + ":" + port;
        this.clientId = clientId;
        this.host = hostName;
        this.port = port;
        this.tlsConnection = tlsConection;
        // Only the client reference is replaced; status, options, subscriptions and listeners are
        // kept, and the earlier client is not disconnected or closed here.
        this.client = new MqttAndroidClient(context, url, clientId);
    }

    /**
     * 添加订阅
     * @param newSub 订阅
     * @param receivedMessageListener 消息回调监听
     * @param mqttActionListener MQTT监听
     */
    public void addNewSubscription(MqttSubscription newSub, IReceivedMessageListener receivedMessageListener,
                                   IMqttActionListener mqttActionListener) {
        Log.d(TAG, "addNewSubscription() called with: subscription = [" + newSub + "], receivedMessageListener = [" + receivedMessageListener + "], mqttActionListener = [" + mqttActionListener + "]");

        /**  添加当前的消息监听 */
        if (!subscriptions.containsKey(newSub.getTopic())) {
            String[] subscribeTopics = new String[]{newSub.getTopic()};
            try {
                getClient().subscribe(newSub.getTopic(), newSub.getQos(), null, mqttActionListener);
            } catch (MqttException e) {
                e.printStackTrace();
                if (mqttActionListener != null) {
                    mqttActionListener.onFailure(null, e);
                }
            }
            subscriptions.put(newSub.getTopic(), newSub);
        } else {
            // A repeated topic is reported as a failure and not subscribed again, but the listener
            // below is still registered for it.
            if (mqttActionListener != null) {
                mqttActionListener.onFailure(null, new Exception("You shouldn't subscribe the same topic twice!"));
            }
        }
        // The existing listener set for the topic is reused if there is one; because it is a
        // HashSet, adding the same listener twice leaves one copy, which is called once per
        // message.
        Set<IReceivedMessageListener> receivedMsgSet = new HashSet<>();
        if (receivedMessageListenerMap.containsKey(newSub.getTopic())) {
            receivedMsgSet = receivedMessageListenerMap.get(newSub.getTopic());
        }
        receivedMsgSet.add(receivedMessageListener);
        receivedMessageListenerMap.put(newSub.getTopic(), receivedMsgSet);
    }

    /**
     * 连接状态
     */
    public static enum ConnectionStatus {
        /**
         * NONE is the initial value of status; the other values are set only through
         * changeConnectionStatus.
         */
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, ERROR, NONE
    }
}
