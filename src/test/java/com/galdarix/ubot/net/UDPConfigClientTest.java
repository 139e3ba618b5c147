/*
 * Plays the gateway for UDPConfigClient's provisioning broadcast. StandInServers is started so
 * that the ubot.udpConfigPort property names a port, and a localhost socket is bound to that port.
 * A helper thread answers the first datagram with the HW_WS2T bytes. The client's callback result
 * goes into a queue that the test polls for up to 60 seconds.
 */
package com.galdarix.ubot.net;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import com.galdarix.standin.StandInServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gateway provisioning's config broadcast goes to the address the ubot.udpBroadcast setting names (a peer on localhost
 * playing the gateway); only a reply that names the HW-WS2T gateway type counts as configured.
 */
@RunWith(RobolectricTestRunner.class)
public class UDPConfigClientTest {

    /**
     * Sent back unchanged, as UTF-8 text, as the entire reply datagram.
     */
    static final String HW_WS2T = "201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440";

    @Test
    public void gatewayThatAnswersWithItsTypeIsConfigured() throws Exception {
        System.setProperty("ubot.udpBroadcast", "127.0.0.1");
        StandInServers.start(); // the config port: a free one
        BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        // Integer.getInteger returns null when the property is unset, and unboxing that null into
        // the port argument would throw, so StandInServers.start must come first. The
        // try-with-resources closes the socket and frees the port even when the assertion fails.
        try (DatagramSocket gateway = new DatagramSocket(Integer.getInteger("ubot.udpConfigPort"), InetAddress.getByName("127.0.0.1"))) {
            Thread replier = new Thread(() -> {
                try {
                    DatagramPacket p = new DatagramPacket(new byte[256], 256);
                    // Only the sender's address from this packet is used; the config payload
                    // itself is not inspected.
                    gateway.receive(p);
                    byte[] reply = HW_WS2T.getBytes(StandardCharsets.UTF_8);
                    gateway.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            replier.start();
            UDPConfigClient.getInstance().sendGatewayConfig("ssid+key".getBytes(StandardCharsets.UTF_8), new UDPConfigClient.GatewayConfigCallback() {
                @Override
                public void onGatewayConfigSucceed() {
                    results.add("configured");
                }

                @Override
                public void onGatewayConfigFailed(int code, String msg) {
                    results.add("failed " + code);
                }
            });
            // Any failure code shows up as "failed N" in the assertion message, and a timeout
            // shows up as null.
            assertEquals("configured", results.poll(60, TimeUnit.SECONDS));
        }
    }
}
