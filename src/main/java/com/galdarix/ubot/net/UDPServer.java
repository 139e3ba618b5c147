/*
 * Runs two background UDP listeners that share one singleton. Device find answers every datagram
 * on its port with a JSON acknowledgement and hands the datagram's text to a callback. Gateway
 * config waits on port 10001 for a datagram whose first byte matches a command id. Each start
 * method spawns its own thread and binds a fresh socket, then publishes that socket in a field
 * under the instance lock so stop() can close it from the caller's thread. Callbacks run on those
 * worker threads, not on the thread that called the start method.
 */
package com.galdarix.ubot.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that listens for UDP datagrams on fixed ports. Device find and gateway config keep
 * their sockets in fields so that stop() can close them from another thread.
 */
public class UDPServer {
    /**
     * Socket of the latest device find run; it is written and cleared only while holding the
     * instance lock, which stop() also takes.
     */
    private DatagramSocket socket;
    /**
     * Socket of the latest gateway config run, set under the instance lock and never cleared here,
     * so stop() may meet one that is already closed, which the isClosed check covers.
     */
    private DatagramSocket configSocket;
    /**
     * Loop flag for device find. A loop blocked in receive() only sees it after the next datagram
     * arrives or once its socket is closed.
     */
    private Boolean deviceFindStopped = false;
    private Boolean gatewayConfigStopped = false;
    /**
     * Gets each received datagram as text, or one failure notice when the find loop ends on an
     * exception.
     */
    public interface DeviceFindCallback {
        void onDeviceFind(String msg);

        void startUdpServerFailed();
    }

    /**
     * Gets one success when a matching reply arrives, or one failure carrying the command id when
     * the config loop ends on an exception.
     */
    public interface GatewayConfigCallback {
        void onGatewayConfigSucceed();

        void onGatewayConfigFailed(int state, String msg);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private volatile static UDPServer instance = null;

    public static UDPServer getInstance() {
        if (instance == null) {
            synchronized (UDPServer.class) {
                if (instance == null) {
                    // Checked again under the lock because two threads may both pass the first
                    // check; only the first one to enter creates the instance.
                    instance = new UDPServer();
                }
            }
        }
        return instance;
    }

    private UDPServer() {
        //获取WifiManager
        @SuppressLint("WifiManagerLeak") WifiManager manager = (WifiManager) BaseApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        @SuppressLint("WifiManagerLeak") WifiManager.MulticastLock multicastLock = manager.createMulticastLock("multicastLock");
    }

    /**
     * 停止接收
     */
    public synchronized void stop() {
        deviceFindStopped = true;
        // Closing the sockets makes a blocked receive() throw SocketException. The find loop then
        // ends through its catch block, which also calls startUdpServerFailed; the config loop
        // calls onGatewayConfigFailed.
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
        if (configSocket != null && !configSocket.isClosed()) {
            configSocket.close();
        }
    }

    /**
     * 开始配置网关
     */
    public void startGatewayConfig(int commandId, GatewayConfigCallback callback) {
        // Reset before the thread starts, so a new run loops even after an earlier run ended on a
        // match.
        gatewayConfigStopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramPacket datagramPacket = null;
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket(null);
                    socket.setReuseAddress(true);
                    // Address reuse only takes effect when set before bind, so a new run can bind
                    // port 10001 while an earlier socket on that port is still closing.
                    socket.bind(new InetSocketAddress(10001));
                    synchronized (UDPServer.this) {
                        configSocket = socket;
                    }
                    // The loop ends only on a reply whose first byte equals commandId, or on an
                    // exception, such as stop() closing the socket.
                    while (!gatewayConfigStopped) {
                        // A larger datagram is cut to 3000 bytes, which does not matter here
                        // because only the first byte is read.
                        byte[] buf = new byte[3000];
                        datagramPacket = new DatagramPacket(buf, buf.length);

                        socket.receive(datagramPacket);
                        byte[] data = datagramPacket.getData();

                        // The byte is sign-extended before the comparison, so only command ids
                        // from -128 to 127 can match. For example, a byte 0xCF reads as -49 and
                        // matches a commandId of -49, but it never matches 207.
                        if (data[0] == commandId) {
                            callback.onGatewayConfigSucceed();
                            gatewayConfigStopped = true;
                        }

                        // This also runs after a match, so the success callback is followed by one
                        // more second before the thread closes its socket.
                        Thread.sleep(1000);
                    }
                    datagramPacket.setPort(0);
                } catch (SocketException e) {
                    LogUtil.d("UDP配置wifi异常.SocketException\n" + android.util.Log.getStackTraceString(e));
                    callback.onGatewayConfigFailed(commandId, "UDP配置wifi异常");
                } catch (IOException e) {
                    LogUtil.d("UDP配置wifi异常.IOException\n" + android.util.Log.getStackTraceString(e));
                    callback.onGatewayConfigFailed(commandId, "UDP配置wifi异常");
                } catch (InterruptedException e) {
                    LogUtil.d("InterruptedException");
                    callback.onGatewayConfigFailed(commandId, "UDP配置wifi异常");
                } finally {
                    if (socket != null) {
                        socket.disconnect();
                        socket.close();
                        if (socket.isClosed()) {
                            LogUtil.d("关闭了");
                        } else {
                            LogUtil.d("没关掉");
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * 开始接收设备
     */
    public void startDeviceFind(DeviceFindCallback callback) {
        deviceFindStopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramPacket datagramPacket = null;
                DatagramSocket socket = null;
                try {
                    LogUtil.d("SoftAP开始接收已配网的设备");
                    // The reply {"ret":"ok"} is built once and sent back for every datagram
                    // received.
                    JSONObject response = new JSONObject();
                    response.put("ret", "ok");
                    String resp = response.toString();
                    // Each run binds its own socket to port 56666 (or the ubot.udpFindPort
                    // setting) and puts it in the field so that stop() can close it.
                    socket = new DatagramSocket(null);
                    socket.setReuseAddress(true);
                    socket.bind(new InetSocketAddress(Integer.getInteger("ubot.udpFindPort", 56666)));
                    synchronized (UDPServer.this) {
                        UDPServer.this.socket = socket;
                    }
                    while (!deviceFindStopped) {
                        LogUtil.d("收收");
                        byte[] buf = new byte[3000];
                        datagramPacket = new DatagramPacket(buf, buf.length);
                        socket.receive(datagramPacket);

                        byte[] data = datagramPacket.getData();// 得到收到的数据并打印
                        // Only the first getLength() bytes are decoded, so leftover buffer bytes
                        // never reach the callback. Decoding uses the platform default charset.
                        int len = datagramPacket.getLength();

                        String rec = new String(data, 0, len);

                        LogUtil.d("收收收" + rec);
                        callback.onDeviceFind(rec);

                        byte[] buffer = resp.getBytes();
                        // The reply goes to the datagram's source address and port, so each sender
                        // gets its own acknowledgement.
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length, datagramPacket.getSocketAddress());
                        socket.send(packet);
                        // Handles at most about one datagram per second; datagrams that arrive
                        // meanwhile wait in the socket's receive buffer.
                        Thread.sleep(1000);
                    }
                    datagramPacket.setPort(0);
                    socket.disconnect();
                    socket.close();
                    if (socket.isClosed()) {
                        LogUtil.d("关闭了");
                    } else {
                        LogUtil.d("没关掉");
                    }
                    // Clearing the local variable here makes the finally block skip its own close
                    // on this normal exit.
                    socket = null;
                } catch (SocketException e) {
                    LogUtil.d("UDP获取设备异常.SocketException\n" + android.util.Log.getStackTraceString(e));
                    callback.startUdpServerFailed();
                } catch (IOException e) {
                    LogUtil.d("UDP获取设备异常.IOException\n" + android.util.Log.getStackTraceString(e));
                    callback.startUdpServerFailed();
                } catch (JSONException e) {
                    LogUtil.d("UDP数据Json异常.JSONException\n" + android.util.Log.getStackTraceString(e));
                    callback.startUdpServerFailed();
                } catch (InterruptedException e) {
                    LogUtil.d("InterruptedException");
                    callback.startUdpServerFailed();
                } finally {
                    if (socket != null) {
                        socket.disconnect();
                        socket.close();
                        if (socket.isClosed()) {
                            LogUtil.d("关闭了");
                        } else {
                            LogUtil.d("没关掉");
                        }
                        // The field is cleared only while it still holds this run's socket, so a
                        // newer run's socket stays in place.
                        synchronized (UDPServer.this) {
                            if (UDPServer.this.socket == socket) {
                                UDPServer.this.socket = null;
                            }
                        }
                        socket = null;
                    }
                }
            }
        }).start();
    }


}
