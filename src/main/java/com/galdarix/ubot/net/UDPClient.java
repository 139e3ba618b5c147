package com.galdarix.ubot.net;

import android.util.Log;

import com.google.gson.Gson;
import com.galdarix.ubot.bean.DeviceAttribute;
import com.galdarix.ubot.bean.GatewayReply;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.Util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class UDPClient {
    /**
     * Lazily created singleton; the class keeps no other state, so every call's sockets and
     * buffers are local to its own thread.
     */
    private static UDPClient instance;

    private UDPClient() {
    }

    public static UDPClient getInstance() {
        if (instance == null) {
            instance = new UDPClient();
        }
        return instance;
    }

    /**
     * Returns at once, and the reply or the error arrives later through callback on the worker
     * thread. Every wait lasts at most five seconds, and a timeout is reported through onFailed.
     */
    public void sendUdpAndAwaitReply(final String host, final int port, final byte[] buf, final String id, final UdpCallback callback) {
        LogUtil.d("========" + Util.bytesToHex(buf));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Serializes calls on the class lock so that only one thread at a time binds local
                // port 10069. A second bind of that port would fail with a SocketException and be
                // reported as a connection failure.
                synchronized (UDPClient.class) {
                    DatagramSocket socket = null;
                    try {
                        InetAddress serverAddress = InetAddress.getByName("255.255.255.255".equals(host) ? System.getProperty("ubot.udpBroadcast", host) : host);
                        // 回复在固定的本地端口10069上接收
                        socket = new DatagramSocket(10069);
                        // Sending goes through a second, ephemeral socket that is closed right
                        // after the send, while the reply is expected on the port 10069 bound
                        // above.
                        DatagramSocket socket1 = new DatagramSocket();
                        DatagramPacket packet = new DatagramPacket(buf, buf.length, serverAddress, port);
                        try {
                            socket1.send(packet);
                        } finally {
                            socket1.close();
                        }
                        byte[] recvByte = new byte[2048];
                        // receive fills in the sender's address and port, so the address and port
                        // + 1 given here do not limit which datagram is accepted.
                        DatagramPacket recvPacket = new DatagramPacket(recvByte, recvByte.length, InetAddress.getLocalHost(), port + 1);
                        // SocketTimeoutException is an IOException, so five seconds without a
                        // reply goes to the third catch with the send/receive/timeout message.
                        socket.setSoTimeout(5000);
                        socket.receive(recvPacket);
                        // Copies only the bytes actually received, so a 37-byte reply gives a
                        // 37-byte array. A datagram longer than 2048 bytes arrives cut to 2048.
                        byte[] rb = new byte[recvPacket.getLength()];
                        System.arraycopy(recvByte, 0, rb, 0, recvPacket.getLength());
                        LogUtil.d("udp receive result = " + new String(recvPacket.getData(), recvPacket.getOffset(), recvPacket.getLength()));
                        // The callback runs on the worker thread while the class lock is still
                        // held, so no other call of this method can start until it returns.
                        callback.onSucceed(rb);
                        socket.close();
                    } catch (SocketException e) {
                        //服务器连接失败
                        LogUtil.d("服务器连接失败.\n" + Log.getStackTraceString(e));
                        // The first byte of the request is passed back as the frame id, together
                        // with the caller's id, so the caller can match the failure to its
                        // request.
                        callback.onFailed(buf[0], id, "服务器连接失败");
                    } catch (UnknownHostException e) {
                        //未找到服务器
                        LogUtil.d("未找到服务器.\n" + Log.getStackTraceString(e));
                        callback.onFailed(buf[0], id, "未找到服务器");
                    } catch (IOException e) {
                        //消息发送/接收失败/超时
                        LogUtil.d("消息发送/接收失败/超时.\n." + Log.getStackTraceString(e));
                        callback.onFailed(buf[0], id, "消息发送/接收失败/超时.");
                    } catch (Exception e) {
                        //未知异常
                        LogUtil.d("不知道啥错.\n" + Log.getStackTraceString(e));
                        callback.onFailed(buf[0], id, "不知道啥错");
                    } finally {
                        // Closes the receiving socket on every error path, because the close
                        // inside the try only runs on success.
                        if (socket != null && !socket.isClosed()) {
                            socket.close();
                        }
                    }
                }

            }
        }).start();
    }

    /**
     * @param host     目标主机
     * @param port     目标端口
     * @param buf      消息内容
     * @param id       失败回调中带回的标识
     * @param callback udp收到信息的回调
     */
    public void sendUdpMessage(final String host, final int port, final byte[] buf, final String id, final UdpCallback callback) {
        LogUtil.d("========" + Util.bytesToHex(buf));
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    InetAddress serverAddress = InetAddress.getByName("255.255.255.255".equals(host) ? System.getProperty("ubot.udpBroadcast", host) : host);
                    socket = new DatagramSocket();
                    DatagramPacket packet = new DatagramPacket(buf, buf.length, serverAddress, port);
                    socket.send(packet);
                    byte[] recvByte = new byte[2048];
                    DatagramPacket recvPacket = new DatagramPacket(recvByte, recvByte.length);
                    socket.setSoTimeout(5000);
                    socket.receive(recvPacket);
                    byte[] rb = new byte[recvPacket.getLength()];
                    System.arraycopy(recvByte, 0, rb, 0, recvPacket.getLength());
                    callback.onSucceed(rb);
                    socket.close();
                } catch (SocketException e) {
                    //服务器连接失败
                    LogUtil.d("服务器连接失败.\n" + Log.getStackTraceString(e));
                    callback.onFailed(buf[0], id, "服务器连接失败");
                } catch (UnknownHostException e) {
                    //未找到服务器
                    LogUtil.d("未找到服务器.\n" + Log.getStackTraceString(e));
                    callback.onFailed(buf[0], id, "未找到服务器");
                } catch (IOException e) {
                    //消息发送/接收失败/超时
                    LogUtil.d("消息发送/接收失败/超时.\n." + Log.getStackTraceString(e));
                    callback.onFailed(buf[0], id, "消息发送/接收失败/超时.");
                } catch (Exception e) {
                    //未知异常
                    LogUtil.d("不知道啥错.\n" + Log.getStackTraceString(e));
                    callback.onFailed(buf[0], id, "不知道啥错");
                } finally {
                    if (socket != null && !socket.isClosed()) {
                        socket.close();
                    }
                }
            }
        }).start();
    }


    /**
     * onFailed receives the first byte of the request buffer as frameId.
     */
    public interface UdpCallback {
        void onSucceed(byte[] rb);

        void onFailed(byte frameId, String id, String msg);
    }

    /**
     * 发现目标IP发送探测信号并监听数据包接收
     *
     * @param host     目标主机
     * @param port     目标端口
     * @param buf      消息内容
     * @param id       未使用
     * @param callback udp收到信息的回调
     */
    public void discoverGateways(String host, int port, byte[] buf, String id, BaseCallBack<List<DeviceAttribute>> callback) {
        // The local socket binds the same port number it sends to, so gateways that answer to that
        // port are heard. Results come back through BaseCallBack; the id argument is ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DeviceAttribute> gdGetwaysList = new ArrayList<>();
                InetAddress serverAddress = null;
                try {
                    serverAddress = InetAddress.getByName("255.255.255.255".equals(host) ? System.getProperty("ubot.udpBroadcast", host) : host);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    LogUtil.d("未找到服务器.\n" + Log.getStackTraceString(e));
                    callback.onFailure(-1, new IOException("未找到服务器"));
                    return;
                }
                DatagramSocket socket;
                try {
                    socket = new DatagramSocket(port);
                    socket.setBroadcast(true);
                    socket.setReuseAddress(true);
                    // Each receive waits up to five seconds, so discovery ends five seconds after
                    // the last reply that arrives.
                    socket.setSoTimeout(5000);//预设5秒超时
                } catch (SocketException e) {
                    e.printStackTrace();
                    LogUtil.d("服务器连接失败.\n" + Log.getStackTraceString(e));
                    callback.onFailure(-1, new IOException("服务器连接失败"));
                    return;
                }
                DatagramPacket packet = new DatagramPacket(buf, buf.length, serverAddress, port);
                try {
                    socket.send(packet);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.d("消息发送/接收失败/超时.\n." + Log.getStackTraceString(e));
                    callback.onFailure(-1, new IOException("消息发送/接收失败/超时."));
                    socket.close();
                    return;
                }
                byte[] recvByte = new byte[20480];
                DatagramPacket recvPacket = new DatagramPacket(recvByte, recvByte.length);
                // Counts non-timeout receive errors; after 10 of them the loop gives up even if
                // replies might still come.
                int ioExceptionCount = 0;
                Gson gson = new Gson();
                while (ioExceptionCount < 10) {
                    try {
                        // Every datagram arriving on this port is read, whoever sent it. Only text
                        // wrapped in braces is parsed below; other datagrams are logged and
                        // skipped.
                        socket.receive(recvPacket);
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        ioExceptionCount++;
                        continue;
                    }
                    // Trimming removes surrounding whitespace or newlines, which would otherwise
                    // defeat the brace check.
                    String recvByteStr = new String(recvPacket.getData(), recvPacket.getOffset(), recvPacket.getLength()).trim();
                    LogUtil.d("getNickNames: " + recvPacket.getAddress().getHostAddress().toString() + " " + recvPacket.getPort() + " " + recvByteStr);
                    if (recvByteStr != null && recvByteStr.startsWith("{") && recvByteStr.endsWith("}")) {
                        try {
                            // Lists from every gateway reply are appended in arrival order,
                            // without removing duplicates. Malformed JSON is logged and ignored,
                            // and the loop goes on.
                            GatewayReply replyBean = gson.fromJson(recvByteStr, GatewayReply.class);
                            if (replyBean != null && replyBean.getList() != null) {
                                gdGetwaysList.addAll(replyBean.getList());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reported as success even when the list is empty, for example when no gateway
                // answered before the timeout.
                callback.onSuccess(gdGetwaysList);
                socket.close();
            }
        }).start();
    }
}
