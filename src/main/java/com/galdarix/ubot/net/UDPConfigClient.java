/*
 * Sends multicast datagrams and gateway network-configuration commands through one shared
 * MulticastSocket, created when the singleton is built. Both send methods run on the caller's
 * thread; sendGatewayConfig blocks for up to five seconds waiting for a reply. release closes that
 * socket and drops the singleton, so the next getInstance builds a new one.
 */
package com.galdarix.ubot.net;

import android.util.Log;

import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

public class UDPConfigClient {
    private static UDPConfigClient instance;

    private UDPConfigClient() {
        try {
            multicastSocket = new MulticastSocket();
            // A time-to-live of 1 keeps the datagrams from passing any router, so they stay on the
            // local network segment.
            multicastSocket.setTimeToLive(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static UDPConfigClient getInstance() {
        if (instance == null) {
            instance = new UDPConfigClient();
        }
        return instance;
    }

    private MulticastSocket multicastSocket;

    /**
     * @param host 发送到目标主机的组播信息,在组播范围内,组播都能收到
     * @param buf  要发送的内容
     */
    public void sendMulticastTo(final String host, final byte[] buf, UdpCallback callback) {
        try {
            InetAddress adr = InetAddress.getByName(host);
            DatagramPacket dp = new DatagramPacket(buf, buf.length, adr, 9999);
            multicastSocket.send(dp);
            if (callback != null) {
                callback.onSucceed(new byte[0]);
            }
            try {
                // Pauses the calling thread about 1 ms after each successful send.
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
        } catch (UnknownHostException e) {
            //未找到服务器
            LogUtil.d("未找到服务器.\n" + Log.getStackTraceString(e));
            if (callback != null) {
                // This path passes an empty string as the id.
                callback.onFailed(buf[0], "", "未找到服务器");
            }

        } catch (IOException e) {
            //消息发送失败/超时
            LogUtil.d("消息发送失败/超时.\n." + Log.getStackTraceString(e));
            if (callback != null) {
                callback.onFailed(buf[0], "", "消息发送失败/超时.");

            }
        }
    }


    /**
     * 发送网关配网命令
     *
     * @param buff 配网命令内容
     */
    public void sendGatewayConfig(byte[] buff, GatewayConfigCallback callback) {
        try {
            InetAddress adr = InetAddress.getByName(System.getProperty("ubot.udpBroadcast", "255.255.255.255"));
            DatagramPacket dp = new DatagramPacket(buff, buff.length, adr, Integer.getInteger("ubot.udpConfigPort", 8066));
            multicastSocket.send(dp);
            byte[] recvByte = new byte[2048];
            DatagramPacket recvPacket = new DatagramPacket(recvByte, recvByte.length);
            // The five-second timeout stays on the shared socket for later receives as well.
            multicastSocket.setSoTimeout(5000);
            multicastSocket.receive(recvPacket);
            byte[] rb = new byte[recvPacket.getLength()];
            System.arraycopy(recvByte, 0, rb, 0, recvPacket.getLength());
            String result = new String(rb);
            LogUtil.d("接收发送配网结果" + result);
            if (DeviceTypeIdManager.getInstance().isGatewayHwWs2t(result)) {
                callback.onGatewayConfigSucceed();
            }
        } catch (UnknownHostException e) {
            //未找到服务器
            LogUtil.d("未找到服务器.\n" + Log.getStackTraceString(e));
            if (callback != null) {
                callback.onGatewayConfigFailed(-1, "未找到服务器");
            }

        } catch (IOException e) {
            //消息发送失败/超时
            LogUtil.d("消息发送失败/超时.\n." + Log.getStackTraceString(e));
            if (callback != null) {
                callback.onGatewayConfigFailed(-1, "消息发送失败/超时.");
            }

        }
    }

    public void release() {
        if (multicastSocket != null && !multicastSocket.isClosed()) {
            multicastSocket.close();
        }
        // Clearing the instance makes the next getInstance create a new client with a new socket,
        // instead of returning this one whose socket is closed.
        instance = null;
    }

    public interface UdpCallback {
        void onSucceed(byte[] rb);

        void onFailed(byte frameId, String id, String msg);
    }

    public interface GatewayConfigCallback {
        void onGatewayConfigSucceed();

        void onGatewayConfigFailed(int code, String msg);
    }
}
