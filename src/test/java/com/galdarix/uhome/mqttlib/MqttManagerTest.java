/*
 * Runs an embedded Moquette broker on a free local port and binds paho's MqttService into
 * Robolectric, so that the MqttManager singleton can connect to it. Each test drives the manager
 * and records outcomes as strings in events through the shared listener. await then polls while
 * idling the main looper, where the callbacks are delivered. tearDown disconnects the manager
 * before the broker stops.
 */
package com.galdarix.uhome.mqttlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/** MQTT connect, subscribe, publish and unsubscribe through MqttManager (paho's Android service) against a local broker. */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    /**
     * Filled by listener callbacks and read by the test thread; the copy-on-write list lets await
     * read its size without locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final Server broker = new Server();
    private int port;

    /**
     * Every success adds "ok" and every failure adds "fail " plus the exception message, so tests
     * assert on the order of these strings.
     */
    private final IMqttActionListener listener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken token) {
            events.add("ok");
        }

        @Override
        public void onFailure(IMqttToken token, Throwable e) {
            events.add("fail " + e.getMessage());
        }
    };

    @Before
    public void setUp() throws Exception {
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // broker can bind that port next.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        // Only the plain TCP listener is needed; the websocket listener, persistence and telemetry
        // are switched off.
        p.setProperty("websocket_port", "disabled");
        // The connect options below set no user name, so the broker must accept anonymous clients.
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker.startServer(new MemoryConfig(p));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not bind services by itself; registering this service's binder for its
        // component lets paho's bindService reach it.
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        MqttManager.getInstance().disconnect();
        broker.stopServer();
    }

    /**
     * Polls until at least count events are recorded or 60 seconds pass. On timeout it returns
     * silently, and the following assertions report the failure.
     */
    private void await(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; events.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void connectSubscribePublishReceive() throws Exception {
        MqttManager mqtt = MqttManager.getInstance();
        List<String> early = new CopyOnWriteArrayList<>();
        // Subscribing before init fails through the failure callback, and the message handler
        // never runs.
        mqtt.subscribe(new MqttSubscription("early", 1), m -> early.add("message"), new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                early.add("subscribed");
            }

            @Override
            public void onFailure(IMqttToken token, Throwable e) {
                early.add(e.getMessage());
            }
        });
        // Only the failure message is recorded, and it is there at once, before any connection
        // exists.
        assertEquals("[MqttManager is not initialized, subscribe is not allowed!]", early.toString());

        MqttConnectOptions options = new MqttConnectOptions();
        options.setServerURIs(new String[]{"tcp://127.0.0.1:" + port});
        mqtt.init(RuntimeEnvironment.getApplication(), options, listener);
        // The connect success is the first event; removing it makes later indexes count from the
        // subscription.
        await(1);
        assertEquals("ok", events.remove(0));
        assertTrue(mqtt.isConnected());

        MqttSubscription topic = new MqttSubscription("dev/A0B1/status", 1);
        mqtt.subscribe(topic, m -> events.add(m.getTopic() + "=" + new String(m.getMessage().getPayload())), listener);
        await(1);
        // With a null listener the publish outcome is not recorded, so the second event is the
        // message delivered back to this client's own subscription.
        mqtt.publish("dev/A0B1/status", "{\"online\":true}", 1, false, null);
        await(2);
        assertEquals("[ok, dev/A0B1/status={\"online\":true}]", events.toString());
        // The subscription object keeps the payload of the last message it received, as a string.
        assertEquals("{\"online\":true}", topic.getLastMessage());

        mqtt.unsubscribe(topic);
        // A null payload is refused without going to the broker: the failure is at index 2 with no
        // await in between.
        mqtt.publish("dev/A0B1/status", (String) null, 1, false, listener);
        assertEquals("fail publish with payload is null", events.get(2));
    }

    @Test
    public void secondInitWhileConnectingQueuesTheSubscription() throws Exception {
        MqttManager mqtt = MqttManager.getInstance();
        MqttConnectOptions options = new MqttConnectOptions();
        options.setServerURIs(new String[]{"tcp://127.0.0.1:" + port});
        // started twice before the broker has answered the first connect
        mqtt.init(RuntimeEnvironment.getApplication(), options, listener);
        // The second init comes before the broker has answered the first. The subscribe made
        // during that handshake fails at once with a still-connecting message, yet it still takes
        // effect once the connection completes.
        mqtt.init(RuntimeEnvironment.getApplication(), options, listener);
        MqttSubscription topic = new MqttSubscription("dev/A0B1/status", 1);
        mqtt.subscribe(topic, m -> events.add(m.getTopic() + "=" + new String(m.getMessage().getPayload())), listener);
        assertEquals("[ok, fail mqtt is still connecting, subscribe is not allowed!]", events.toString());

        // the handshake ends and the queued subscription is sent
        await(4);
        // The wait above needs four events: the two asserted earlier plus two more successes after
        // the handshake. Only then is the connection checked.
        assertTrue(mqtt.isConnected());
        mqtt.publish("dev/A0B1/status", "{\"online\":true}", 1, false, null);
        await(5);
        // Index 4 follows the four listener events, so the queued subscription's handler is what
        // received this publish.
        assertEquals("dev/A0B1/status={\"online\":true}", events.get(4));
    }
}
