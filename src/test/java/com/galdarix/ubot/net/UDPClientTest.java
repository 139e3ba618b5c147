package com.galdarix.ubot.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The UDP client against a peer on localhost: a broadcast goes to the address the ubot.udpBroadcast setting names and
 * the peer's answer comes back; with no answer the send ends in onFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class UDPClientTest {

    private DatagramSocket peer;
    /**
     * Holds at most 4 answers; add on a full ArrayBlockingQueue throws IllegalStateException
     * instead of blocking the calling thread.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);

    @Before
    public void peer() throws Exception {
        System.setProperty("ubot.udpBroadcast", "127.0.0.1");
        // Port 0 lets the system pick a free port, which the tests then pass to the client as the
        // destination.
        peer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
    }

    @After
    public void close() {
        peer.close();
    }

    private final UDPClient.UdpCallback callback = new UDPClient.UdpCallback() {
        @Override
        public void onSucceed(byte[] rb) {
            answers.add(rb);
        }

        @Override
        public void onFailed(byte frameId, String id, String msg) {
            // frameId is a byte, so the concatenation prints it as a signed decimal: 0x0F gives
            // "15", and a value of 0x80 or above would print as negative.
            answers.add(id + ":" + frameId);
        }
    };

    @Test
    public void broadcastReachesThePeerAndItsReplyComesBack() throws Exception {
        // Answers exactly one datagram. Errors are swallowed, for example when the socket is
        // closed in close(), so a problem here shows up only as the poll at the end timing out.
        Thread replier = new Thread(() -> {
            try {
                byte[] buf = new byte[256];
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                peer.receive(p);
                // Builds the reply from only the bytes received (getLength), not the whole
                // 256-byte buffer. "hello" becomes "ok:hello".
                byte[] reply = ("ok:" + new String(buf, 0, p.getLength(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                // The reply goes to the sender's own address and port, not to the broadcast
                // address, so it comes back to the socket the client sent from.
                peer.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        replier.start();
        UDPClient.getInstance().sendUdpMessage("255.255.255.255", peer.getLocalPort(), "hello".getBytes(StandardCharsets.UTF_8), "search", callback);
        // poll returns null after 60 seconds with no answer, and assertArrayEquals then fails on
        // the null.
        assertArrayEquals("ok:hello".getBytes(StandardCharsets.UTF_8), (byte[]) answers.poll(60, TimeUnit.SECONDS));
    }

    @Test
    public void noReplyEndsInOnFailedWithTheFrameIdAndTheCallersId() throws Exception {
        // Nothing reads on the peer here, so no reply comes. The expected "013:15" pairs the
        // caller's id with 15, the value of the first payload byte 0x0F.
        UDPClient.getInstance().sendUdpMessage("255.255.255.255", peer.getLocalPort(), new byte[]{0x0F, 1}, "013", callback);
        assertEquals("013:15", answers.poll(60, TimeUnit.SECONDS));
    }

    /** The gateway-config listener that no gateway answers ends when the screen stops the UDP server, freeing its port. */
    @Test
    public void gatewayConfigWithNoReplyEndsAtStop() throws Exception {
        // The 7 passed here is expected back as the state in onGatewayConfigFailed, giving "failed
        // 7".
        UDPServer.getInstance().startGatewayConfig(7, new UDPServer.GatewayConfigCallback() {
            @Override
            public void onGatewayConfigSucceed() {
                answers.add("configured");
            }

            @Override
            public void onGatewayConfigFailed(int state, String msg) {
                answers.add("failed " + state);
            }
        });
        Object answer = null;
        // Loops in rounds of a one-second poll, with an overall limit of 60 seconds, and stops as
        // soon as any answer is queued.
        for (long end = System.currentTimeMillis() + 60_000; answer == null && System.currentTimeMillis() < end; ) {
            UDPServer.getInstance().stop(); // as the screen does on each exit; again until the listener has bound
            answer = answers.poll(1, TimeUnit.SECONDS);
        }
        assertEquals("failed 7", answer);
    }
}
