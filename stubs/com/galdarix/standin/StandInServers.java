/*
 * Stand-in servers: starts, once per JVM (class loader), the HTTP server that plays the sign-in API and the app's cloud API
 * (StandInHttp, with SignInApi and CloudApi registered on it) and an in-memory MQTT broker without authentication
 * (moquette), both on free localhost ports, and sets the settings that EnvServiceUtil reads to point the app at them
 * (and free UDP ports for devices' announcements, ubot.udpFindPort, and a gateway's Wi-Fi config, ubot.udpConfigPort).
 */
package com.galdarix.standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class StandInServers {

    private static StandInHttp http;
    private static Server broker;
    private static int brokerPort;

    /** Starts the servers (only the first call does) and sets the ubot.* system properties. */
    public static synchronized void start() {
        if (http != null) return;
        try {
            StandInHttp server = new StandInHttp();
            SignInApi.register(server);
            CloudApi.register(server);

            brokerPort = freePort();
            Properties props = new Properties();
            props.setProperty("host", "127.0.0.1");
            props.setProperty("port", String.valueOf(brokerPort));
            props.setProperty("websocket_port", "disabled");
            props.setProperty("allow_anonymous", "true");
            props.setProperty("persistence_enabled", "false");
            props.setProperty("telemetry_enabled", "false");
            Server mqtt = new Server();
            mqtt.startServer(new MemoryConfig(props));
            broker = mqtt;
            http = server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
        System.setProperty("ubot.baseUrl", http.baseUrl());
        System.setProperty("ubot.accountHost", http.baseUrl());
        System.setProperty("ubot.accountApiHost", http.baseUrl());
        System.setProperty("ubot.mqttBroker", "tcp://127.0.0.1:" + brokerPort);
        System.setProperty("ubot.legacyHost", http.baseUrl());
        System.setProperty("ubot.clientId", SignInApi.CLIENT_ID);
        System.setProperty("ubot.clientSecret", SignInApi.CLIENT_SECRET);
        // the port the app takes devices' UDP announcements on (ZigBeeGateway) and the one a gateway in soft-AP mode takes
        // the app's Wi-Fi config on (HwWs2tGateway): free, as other JVMs run beside this one
        try (java.net.DatagramSocket udp = new java.net.DatagramSocket(0); java.net.DatagramSocket config = new java.net.DatagramSocket(0)) {
            System.setProperty("ubot.udpFindPort", String.valueOf(udp.getLocalPort()));
            System.setProperty("ubot.udpConfigPort", String.valueOf(config.getLocalPort()));
        } catch (java.net.SocketException e) {
            throw new IllegalStateException("no free UDP port", e);
        }
        // The real sign-in server's private key is not here: the app encrypts the password salt under this server's key.
        community.haier.com.base.basenet.HttpConstant.publicKey = SignInApi.publicKey();
        // HttpConstant reads the client settings once, when it loads, which may have been before this start.
        community.haier.com.base.basenet.HttpConstant.CLIENT_ID = SignInApi.CLIENT_ID;
        community.haier.com.base.basenet.HttpConstant.CLIENT_SECRET = SignInApi.CLIENT_SECRET;
    }

    public static String baseUrl() {
        start();
        return http.baseUrl();
    }

    public static int mqttPort() {
        start();
        return brokerPort;
    }

    /** A device's message through the broker: it connects as clientId, publishes (QoS 2, not retained) and leaves. */
    public static void publish(String clientId, String topic, String payload) {
        try {
            MqttClient client = new MqttClient("tcp://127.0.0.1:" + mqttPort(), clientId, new MemoryPersistence());
            client.connect();
            client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 2, false);
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            throw new IllegalStateException(clientId + " could not publish on " + topic, e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
