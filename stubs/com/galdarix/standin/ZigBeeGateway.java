/*
 * Stand-in for a ZigBee gateway's side of joining (the gateway itself is a device of the device host,
 * com.galdarix.uhome.usdk.api): once the app has opened it for joining (its addDevice attribute written), sub-devices
 * that join (join: the devices' side) come onto the device host under the gateway, the gateway reports how many joined
 * (addDevCnt) and announces them to the app over UDP as {"typeid":...,"macs":[...]} on this machine's port of the
 * ubot.udpFindPort setting, again each second until the app answers {"ret":"ok"} (a minute at most).
 */
package com.galdarix.standin;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class ZigBeeGateway {

    /**
     * Sub-devices of one type join the gateway (a switch joins as one device per gang). False, with nothing joined, when
     * the gateway is not on the device host or the app has not opened it for joining.
     */
    public static boolean join(String gatewayMac, String typeId, String... macs) {
        uSDKDevice gateway = uSDKDeviceManager.getSingleInstance().getDevice(gatewayMac);
        if (gateway == null || !gateway.getAttributeMap().containsKey("addDevice")) return false;
        for (String mac : macs) {
            uSDKDevice sub = new uSDKDevice(mac, typeId, true);
            uSDKDeviceManager.getSingleInstance().addDevice(sub);
            gateway.addSubDevice(sub);
        }
        gateway.reportAttribute("addDevCnt", String.valueOf(macs.length));
        Thread announcer = new Thread(() -> announce(typeId, macs), "ZigBee gateway " + gatewayMac);
        announcer.setDaemon(true);
        announcer.start();
        return true;
    }

    /** Announces devices of one type to the app, {"typeid":...,"macs":[...]}, until it answers ok (a minute at most). */
    public static void announce(String typeId, String... macs) {
        JsonObject found = new JsonObject();
        found.addProperty("typeid", typeId);
        JsonArray joined = new JsonArray();
        for (String mac : macs) joined.add(mac);
        found.add("macs", joined);
        byte[] data = found.toString().getBytes(StandardCharsets.UTF_8);
        InetAddress phone = InetAddress.getLoopbackAddress();
        try (DatagramSocket socket = new DatagramSocket(0, phone)) {
            socket.setSoTimeout(1000);
            DatagramPacket answer = new DatagramPacket(new byte[256], 256);
            for (int i = 0; i < 60; i++) {
                socket.send(new DatagramPacket(data, data.length, phone, Integer.getInteger("ubot.udpFindPort", 56666)));
                try {
                    socket.receive(answer);
                    if (new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).contains("\"ret\":\"ok\"")) return;
                } catch (SocketTimeoutException e) {
                    // the app is not listening yet
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("the gateway could not announce", e);
        }
    }
}
