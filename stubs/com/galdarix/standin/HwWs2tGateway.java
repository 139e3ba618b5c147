/*
 * Stand-in for an HW-WS2T gateway in soft-AP mode (its own access point): it takes the app's Wi-Fi config
 * "::SSID::<ssid>::Password::<password>::MGMT::..::End::" on this machine's port of the ubot.udpConfigPort setting and
 * answers with its type id; when that Wi-Fi is the router's (HomeRouter), it joins: it comes onto
 * the device host and announces itself to the app as ZigBeeGateway does ({"typeid":...,"macs":[mac]}).
 */
package com.galdarix.standin;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HwWs2tGateway {

    public static final String TYPE_ID = "201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440";
    private static final Pattern CONFIG = Pattern.compile("::SSID::(.*)::Password::(.*)::MGMT::\\d+::End::");

    /** The gateway of that mac is put in soft-AP mode: it waits (a minute at most) for the app's Wi-Fi config. */
    public static void softAp(String mac) {
        DatagramSocket socket;
        try {
            socket = new DatagramSocket(Integer.getInteger("ubot.udpConfigPort", 8066), InetAddress.getLoopbackAddress());
            socket.setSoTimeout(60_000);
        } catch (IOException e) {
            throw new IllegalStateException("the gateway could not open its access point", e);
        }
        Thread ap = new Thread(() -> serve(socket, mac), "HW-WS2T gateway " + mac);
        ap.setDaemon(true);
        ap.start();
    }

    private static void serve(DatagramSocket socket, String mac) {
        try (DatagramSocket s = socket) {
            while (true) {
                DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
                s.receive(p);
                Matcher m = CONFIG.matcher(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                if (!m.matches()) continue;
                byte[] answer = TYPE_ID.getBytes(StandardCharsets.UTF_8);
                s.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                if (HomeRouter.joins(m.group(1), m.group(2))) {
                    uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice(mac, TYPE_ID, true));
                    ZigBeeGateway.announce(TYPE_ID, mac);
                    return;
                }
            }
        } catch (IOException e) {
            // no config came in time: the access point closes
        }
    }
}
