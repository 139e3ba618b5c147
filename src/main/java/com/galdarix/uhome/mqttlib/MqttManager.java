/*
 * Keeps one process-wide MQTT client connection and routes connect, subscribe, publish, trace and
 * disconnect calls through it. init must run first. It records the application context and
 * options, derives host, port and SSL from the first server URI, builds the connection and starts
 * an asynchronous connect whose result moves the connection status to CONNECTED or ERROR. Before
 * init, and while a connect is in progress, subscribe fails and stores the request in a map keyed
 * by subscription hash, and reSubscibeFailedTopic replays those stored requests. disconnect drops
 * the connection and the initialized flag, so the next init starts over.
 */
package com.galdarix.uhome.mqttlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.galdarix.uhome.mqttlib.util.PhoneUtils;
import com.galdarix.uhome.mqttlib.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.paho.android.service.MqttTraceHandler;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttManager {
    private static final String TAG = "MqttManager";

    /**
     * Created lazily by getInstance with no locking. It is first created during static
     * initialization, because BROKER_SETTING calls getInstance.
     */
    private static MqttManager mqttManagerInstance;
    private Context context;
    private MqttConnectOptions connectOptions;
    /**
     * Null before the first init and again after disconnect; most operations check it and abort or
     * report failure when it is null.
     */
    private MqttClientConnection mqttClientConnection;

    /**
     * These defaults are used only while no init has supplied options. They are static, so every
     * init with options replaces them. They come from the broker setting (ubot.mqttBroker).
     */
    private static final MqttServerUri BROKER_SETTING = getInstance().getMqttServerFromConnectionOptions(brokerSetting());
    private static String MQTT_HOST = BROKER_SETTING.getMqttHost();
    private static int MQTT_PORT = BROKER_SETTING.getMqttPort();
    private static boolean MQTT_USE_SSL = BROKER_SETTING.isUserSsl();

    private static MqttConnectOptions brokerSetting() {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setServerURIs(new String[]{System.getProperty("ubot.mqttBroker", "tcp://127.0.0.1:1883")});
        return options;
    }

    /**
     * Set at the end of the first init and cleared by disconnect; it decides whether init connects
     * fresh or only reconnects.
     */
    private boolean isInstanceInitialized = false;
    /**
     * Requests refused before init or during a connect, keyed by
     * String.valueOf(subscription.hashCode()); created lazily and set back to null after a replay.
     */
    private Map<String, SubscripFailedBean> subscriptionFailed;

    private MqttManager() {
    }

    public static MqttManager getInstance() {
        if (mqttManagerInstance == null) {
            mqttManagerInstance = new MqttManager();
        }
        return mqttManagerInstance;
    }

    public void init(Context context, MqttConnectOptions connectOptions) {
        init(context, connectOptions, null);
    }

    /**
     * Holds the parsed pieces of one server URI; the defaults of empty host, port -1 and no SSL
     * remain when the URI does not match the expected form.
     */
    private static class MqttServerUri {
        private String mqttHost = "";
        private int mqttPort = -1;
        private boolean userSsl = false;

        public MqttServerUri(String mqttHost, int mqttPort, boolean userSsl) {
            this.mqttHost = mqttHost;
            this.mqttPort = mqttPort;
            this.userSsl = userSsl;
        }

        public MqttServerUri() {
        }

        public String getMqttHost() {
            return mqttHost;
        }

        public int getMqttPort() {
            return mqttPort;
        }

        public boolean isUserSsl() {
            return userSsl;
        }

        public void setMqttHost(String mqttHost) {
            this.mqttHost = mqttHost;
        }

        public void setMqttPort(int mqttPort) {
            this.mqttPort = mqttPort;
        }

        public void setUserSsl(boolean userSsl) {
            this.userSsl = userSsl;
        }
    }

    private MqttServerUri getMqttServerFromConnectionOptions(MqttConnectOptions connectOptions) {
        MqttServerUri mqttServerUri = new MqttServerUri();
        if (connectOptions != null && connectOptions.getServerURIs() != null && connectOptions.getServerURIs().length > 0) {
            String serverUri = connectOptions.getServerURIs()[0];
            String regex = "^(.+)://(.+):(\\d+)$";
            Matcher matcher = Pattern.compile(regex).matcher(serverUri);
            if (matcher.matches()) {
                mqttServerUri.setUserSsl(matcher.group(1).equalsIgnoreCase("ssl"));
                mqttServerUri.setMqttHost(matcher.group(2));
                mqttServerUri.setMqttPort(Integer.valueOf(matcher.group(3)));
            }

        }
        return mqttServerUri;
    }

    /**
     * 防止多次初始化
     */
    private boolean isThisInitialized() {
        // Used as a guard by init, reconnect, subscribe and disconnect; it only logs and reports,
        // and never initializes anything.
        if (!isInstanceInitialized) {
            Log.e(TAG, "MqttManager is not initialized yet!!! You should call MqttManager.getInstance().init(Context, MqttConnectOptions) First!");
            return false;
        }
        return true;
    }

    public void init(Context context, MqttConnectOptions connectOptions, IMqttActionListener callback) {
        /**
         * 设置了统一的回调接口
         */
        final IMqttActionListener finalCallback = callback;

        // Wraps the caller's listener so every connect outcome first updates the connection status
        // and then forwards to the caller, which may be null.
        callback = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d(TAG, "init onSuccess() called with: asyncActionToken = [" + asyncActionToken + "]");
                // Status moves to CONNECTED only for a real token. reconnect reports
                // onSuccess(null) when already connected or connecting, and that path must leave
                // the current status alone.
                if (asyncActionToken != null && MqttManager.this.mqttClientConnection != null) {
                    MqttManager.this.mqttClientConnection.changeConnectionStatus(MqttClientConnection.ConnectionStatus.CONNECTED);
                }
                if (finalCallback != null) {
                    finalCallback.onSuccess(asyncActionToken);
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.d(TAG, "init onFailure() called with: asyncActionToken = [" + asyncActionToken + "], exception = [" + exception + "]");
                if (MqttManager.this.mqttClientConnection != null) {
                    MqttManager.this.mqttClientConnection.changeConnectionStatus(MqttClientConnection.ConnectionStatus.ERROR);
                }
                if (finalCallback != null) {
                    finalCallback.onFailure(asyncActionToken, exception);
                }
            }
        };

        // A second init ignores the new context and options and reconnects with the ones stored
        // the first time.
        if (isThisInitialized()) {
            reconnect(callback);
            return;
        }

        // The application context is what is stored and later passed to connect and disconnect.
        this.context = context.getApplicationContext();

        if (connectOptions == null) {
            this.connectOptions = new MqttConnectOptions();
        } else {
            this.connectOptions = connectOptions;
            // Only explicit options replace the static broker defaults; with null options, the
            // host, port and SSL values parsed at class load are used.
            MqttServerUri mqttServerUri = getMqttServerFromConnectionOptions(connectOptions);
            MQTT_HOST = mqttServerUri.getMqttHost();
            MQTT_PORT = mqttServerUri.getMqttPort();
            MQTT_USE_SSL = mqttServerUri.isUserSsl();
        }
        Log.d(TAG, "init() called with: context = [" + context + "], connectOptions = [" + connectOptions + "]");
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = applicationInfo != null ? applicationInfo.packageName : "com.galdarix.uhome.mqttlib";
        // The client id is the package name, a dash, then the value of PhoneUtils.getImei; package
        // p and value 123 give "p-123".
        String clientId = packageName + "-" + PhoneUtils.getImei(context);
        Log.i(TAG, "!!!!!!!!userId = " + this.connectOptions.getUserName());
        Log.i(TAG, "!!!!!!!!clientId = " + clientId);
        // The connection handle puts StringUtils.randomString(8) and host:port in front of the
        // client id.
        mqttClientConnection = MqttClientConnection.createConnection(StringUtils.randomString(8) + "-" + MQTT_HOST + ":" + MQTT_PORT + "-" + clientId, clientId, MQTT_HOST, MQTT_PORT, context, MQTT_USE_SSL);
        // Status is CONNECTING before connect is called, so subscribe calls arriving meanwhile are
        // stored and failed rather than sent.
        mqttClientConnection.changeConnectionStatus(MqttClientConnection.ConnectionStatus.CONNECTING);
        mqttClientConnection.getClient().setCallback(new MqttCallbackHandler(mqttClientConnection));
        // this.connectOptions is already non-null here. This local substitute is what the client
        // connects with and what the connection records.
        if (connectOptions == null) {
            connectOptions = new MqttConnectOptions();
        }
        mqttClientConnection.addConnectionOptions(connectOptions);
        try {
            mqttClientConnection.getClient().connect(connectOptions, context, callback);
        } catch (MqttException e) {
            e.printStackTrace();
            // A synchronous connect failure goes through the wrapper, so the status becomes ERROR
            // and the caller gets onFailure with a null token.
            callback.onFailure(null, e);
        }
        // Set even after a failed connect, so later init calls take the reconnect path instead of
        // building a new connection.
        isInstanceInitialized = true;
    }


    public void reconnect(IMqttActionListener callback) {
        // Before init this returns without calling the callback.
        if (!isThisInitialized()) {
            return;
        }
        if (mqttClientConnection == null) {
            //mqttClientConnection创建时使用，防止init存在时就调用
            init(context, connectOptions, callback);
            return;
        }
        // Connect starts only when the client is neither connected nor connecting. Otherwise the
        // callback gets onSuccess(null) at once, without waiting for a connect still in progress.
        if (!isConnected() && !mqttClientConnection.isConnecting()) {
            try {
                mqttClientConnection.getClient().connect(connectOptions, context, callback);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else {
            callback.onSuccess(null);
        }
    }

    /**
     * Each stored request goes back through subscribe with its original listeners, so the usual
     * connected, connecting and reconnect rules apply to it.
     */
    public void reSubscibeFailedTopic() {

        if (subscriptionFailed == null || subscriptionFailed.isEmpty()) {
            Log.i(TAG, "没有订阅失败的topic");
            return;
        }
        Iterator<Map.Entry<String, SubscripFailedBean>> iterator = subscriptionFailed.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SubscripFailedBean> entry = iterator.next();
            Log.e("mqttt", "初始化完成后重新订阅的topic：" + entry.getKey());
            SubscripFailedBean value = entry.getValue();
            subscribe(value.getSubscription(),
                    value.getReceivedMessageListener(),
                    value.getMqttActionListener()
            );
        }
        // The map is emptied and dropped after the loop, so collectionUnSubscribe creates a new
        // one on the next refusal.
        subscriptionFailed.clear();
        subscriptionFailed = null;
    }


    /**
     * 如果没有Mqtt连接就重新连接，连接成功后订阅
     * 如果在建立连接中就记录该订阅并回调失败
     * 如果已经连接成功就直接订阅
     */
    public void subscribe(final MqttSubscription subscription, final IReceivedMessageListener mqttListener, final IMqttActionListener mqttActionListener) {
        // Before init the request is stored for reSubscibeFailedTopic and the action listener, if
        // any, gets onFailure at once.
        if (!isThisInitialized()) {
            collectionUnSubscribe(subscription, mqttListener, mqttActionListener);
            Log.e("mqttt","失败1"+"    "+subscription.getTopic());

            if (mqttActionListener != null) {
                mqttActionListener.onFailure(null, new Exception("MqttManager is not initialized, subscribe is not allowed!"));
            }
            return;
        }
        if (mqttClientConnection == null) {
            Log.w(TAG, "subscribe: mqttClientConnection is null, abort...");
            Log.e("mqttt","失败2"+"    "+subscription.getTopic());

            if (mqttActionListener != null) {
                mqttActionListener.onFailure(null, new Exception("subscribe with no connection!"));
                return;
            }
        }
        if (mqttClientConnection.isConnected()) {

            mqttClientConnection.addNewSubscription(subscription, mqttListener, mqttActionListener);
        } else if (mqttClientConnection.isConnecting()) {
            collectionUnSubscribe(subscription, mqttListener, mqttActionListener);
            Log.e("mqttt","失败3"+"    "+subscription.getTopic());

            Log.w(TAG, "subscribe but mqttClientConnection is still connecting, please retry after connection established!");
            if (mqttActionListener != null) {
                mqttActionListener.onFailure(null, new Exception("mqtt is still connecting, subscribe is not allowed!"));
            }
        } else {
            // Reached when a connection exists but is neither connected nor connecting, for
            // example after ERROR. The subscription is added only once reconnect reports success,
            // and in this state reconnect really starts a connect.
            reconnect(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    mqttClientConnection.addNewSubscription(subscription, mqttListener, mqttActionListener);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    //错误码32100,表示是已经连接的状态
                    if (exception != null && exception instanceof MqttException && ((MqttException) exception).getReasonCode() == 32100) {
                        //如果在重连时，已经是连接状态了，则再次订阅
                        mqttClientConnection.addNewSubscription(subscription, mqttListener, mqttActionListener);
                    } else {
                        // Any other reconnect failure goes to the caller, and the request is not
                        // stored for replay.
                        if (mqttActionListener != null) {
                            mqttActionListener.onFailure(asyncActionToken, exception);
                        }
                    }
                }
            });
        }

    }

    public void subscribe(final MqttSubscription subscription, final IReceivedMessageListener mqttListener) {
        subscribe(subscription, mqttListener, null);
    }

    public void enableTrace(boolean enable) {
        Log.d(TAG, "enableTrace() called with: enable = [" + enable + "]");
        // Before init or after disconnect the request is dropped, not kept, so tracing must be set
        // up after init.
        if (mqttClientConnection == null || mqttClientConnection.getClient() == null) {
            Log.d(TAG, "enableTrace with connection is null mqttClientConnection=" + mqttClientConnection);
            return;
        }
        mqttClientConnection.getClient().setTraceEnabled(enable);
    }

    public void setTraceHandler(MqttTraceHandler traceHandler) {
        Log.d(TAG, "setTraceHandler() called with: traceHandler = [" + traceHandler + "]");
        if (mqttClientConnection == null || mqttClientConnection.getClient() == null) {
            Log.d(TAG, "enableTrace with connection is null mqttClientConnection=" + mqttClientConnection);
            return;
        }
        mqttClientConnection.getClient().setTraceCallback(traceHandler);
    }


    public void unsubscribe(MqttSubscription subscription) {
        if (mqttClientConnection == null) {
            Log.w(TAG, "unsubscribe: subscription=" + subscription + ", but mqttClientConnection is null, abort...");
            return;
        }
        try {
            // An MqttException is only printed, and the caller gets no result.
            mqttClientConnection.unsubscribe(subscription);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * mqtt发布（推送）通用方法
     */
    public void publish(MqttPublication mqttPublication, IMqttActionListener mqttActionListener) {
        Log.d(TAG, "publish() called with: mqttPublication = [" + mqttPublication + "], mqttActionListener = [" + mqttActionListener + "]");
        // Publishing before init or after disconnect reports failure to the listener, if one is
        // given.
        if (mqttClientConnection == null) {
            Log.w(TAG, "publish with mqttClientConnection is null, abort...");
            if (mqttActionListener != null) {
                mqttActionListener.onFailure(null, new Exception("publish with MQTTClientConnection is null exception!"));
            }
            return;
        }
        mqttClientConnection.publish(mqttPublication, mqttActionListener);
    }

    public void publish(String topic, byte[] payload, int qos, boolean retained, IMqttActionListener mqttActionListener) {
        Log.d(TAG, "publish() called with: topic = [" + topic + "], payload = [" + payload + "], qos = [" + qos + "], retained = [" + retained + "], mqttActionListener = [" + mqttActionListener + "]");
        MqttPublication mqttPublication = new MqttPublication(topic, payload, qos, retained);
        publish(mqttPublication, mqttActionListener);
    }

    public void publish(String topic, String payload, int qos, boolean retained, IMqttActionListener mqttActionListener) {
        Log.d(TAG, "publish() called with: topic = [" + topic + "], payload = [" + payload + "], qos = [" + qos + "], retained = [" + retained + "], mqttActionListener = [" + mqttActionListener + "]");
        byte[] payloadByte = null;
        if (payload != null) {
            try {
                // The string is encoded as UTF-8 bytes and published through the byte-array
                // overload.
                payloadByte = payload.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            publish(topic, payloadByte, qos, retained, mqttActionListener);
        } else {
            // A null payload fails the listener and publishes nothing, while an empty string still
            // publishes a zero-length payload.
            Log.w(TAG, "publish with payload is null!");
            if (mqttActionListener != null) {
                mqttActionListener.onFailure(null, new Exception("publish with payload is null"));
            }
        }
    }

    public void publish(String topic, String payload, IMqttActionListener mqttActionListener) {
        // Defaults to QoS 0 and not retained.
        publish(topic, payload, 0, false, mqttActionListener);
    }

    public void publish(String topic, String payload) {
        publish(topic, payload, null);
    }

    public boolean isConnected() {
        return mqttClientConnection != null && mqttClientConnection.isConnected();
    }


    /**
     * 主动断开
     */
    public void disconnect() {
        Log.d(TAG, "disconnect() called");
        if (!isThisInitialized()) {
            return;
        }
        if (mqttClientConnection == null) {
            Log.w(TAG, "disconnect: mqttClientConnection is null, do nothing...");
            return;
        }
        // Without a client the status goes straight to DISCONNECTED. Otherwise DISCONNECTING is
        // set, and the result of the asynchronous disconnect is only logged.
        if (mqttClientConnection.getClient() == null) {
            mqttClientConnection.changeConnectionStatus(MqttClientConnection.ConnectionStatus.DISCONNECTED);
        } else {
            mqttClientConnection.changeConnectionStatus(MqttClientConnection.ConnectionStatus.DISCONNECTING);
            try {
                mqttClientConnection.getClient().disconnect(context, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.d(TAG, "disconnect onSuccess() called with: asyncActionToken = [" + asyncActionToken + "]");
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.d(TAG, "disconnect onFailure() called with: asyncActionToken = [" + asyncActionToken + "], exception = [" + exception + "]");
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        // Both are cleared at once, without waiting for the disconnect to finish, so the next init
        // builds a new connection.
        mqttClientConnection = null;
        isInstanceInitialized=false;

    }


    /**
     * 订阅收集
     */
    public void collectionUnSubscribe(MqttSubscription subscription, IReceivedMessageListener
            mqttListener, IMqttActionListener mqttActionListener) {
        if (subscriptionFailed == null) {
            subscriptionFailed = new HashMap<>();
        }
        // Keyed by the subscription's hash code, so a second request with the same hash is ignored
        // and the first listeners are kept. Subscribing the same object twice before init stores
        // it once.
        if (!subscriptionFailed.containsKey(String.valueOf(subscription.hashCode()))) {
            Log.e(TAG, "订阅失败的topic2222：" + subscription.getTopic());
            SubscripFailedBean bean = new SubscripFailedBean();
            bean.setSubscription(subscription);
            bean.setReceivedMessageListener(mqttListener);
            bean.setMqttActionListener(mqttActionListener);
            subscriptionFailed.put(String.valueOf(subscription.hashCode()), bean);
        }
    }


}
