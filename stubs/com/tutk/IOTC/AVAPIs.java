/*
 * Stand-in for the TUTK P2P SDK's AV layer (com.tutk.IOTC): AV clients and servers on the sessions of IOTCAPIs, with
 * a simulated camera behind each. An IO control request of type T sent to the camera is answered with type T + 1
 * carrying the request's own bytes, which avRecvIOCtrl returns (the night vision mode, set by 2032 in byte 1, is kept and
 * given in byte 1, after the device channel 0, of the answer to 2034); the simulated camera sends no video or audio frames,
 * so the frame and audio receives report "no data yet" (-20012). Sent audio is counted and dropped.
 */
package com.tutk.IOTC;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AVAPIs {

    public static final int AV_ER_NoERROR = 0;
    public static final int AV_ER_INVALID_ARG = -20000;
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_TIMEOUT = -20011;
    public static final int AV_ER_NOT_INITIALIZED = -20019;

    private static boolean initialized;
    private static int nextId;

    /** One AV client or server: its session, channel and the camera's pending IO control answers. */
    private static class Channel {
        final int sessionId;
        final int channel;
        final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        long audioBytesSent;
        byte nightMode;

        Channel(int sessionId, int channel) {
            this.sessionId = sessionId;
            this.channel = channel;
        }
    }

    private static final Map<Integer, Channel> CHANNELS = new HashMap<>();

    public static synchronized int avInitialize(int maxChannels) {
        if (!IOTCAPIs.initialized) {
            return AV_ER_NOT_INITIALIZED;
        }
        initialized = true;
        return maxChannels;
    }

    public static synchronized int avDeInitialize() {
        initialized = false;
        CHANNELS.clear();
        return AV_ER_NoERROR;
    }

    private static synchronized int open(int sessionId, int channel) {
        if (!initialized) {
            return AV_ER_NOT_INITIALIZED;
        }
        synchronized (IOTCAPIs.class) {
            if (IOTCAPIs.SESSIONS.get(sessionId) == null) {
                return AV_ER_INVALID_SID;
            }
        }
        int id = nextId++;
        CHANNELS.put(id, new Channel(sessionId, channel));
        return id;
    }

    /** Starts an AV client on channel 0 of the session; the simulated camera takes any account. */
    public static int avClientStart2(int sessionId, String account, String password, int timeoutSec, int[] serviceType,
                                     int channel, int[] resend) {
        if (account == null || password == null) {
            return AV_ER_INVALID_ARG;
        }
        int id = open(sessionId, channel);
        if (id >= 0 && serviceType != null && serviceType.length > 0) {
            serviceType[0] = 0;
        }
        return id;
    }

    public static synchronized void avClientStop(int avIndex) {
        CHANNELS.remove(avIndex);
    }

    /** Starts an AV server on a channel of the session (the app speaks to the camera through it). */
    public static int avServStart3(int sessionId, String account, String password, int timeoutSec, int serviceType,
                                   int channel, int[] resend) {
        return open(sessionId, channel);
    }

    public static synchronized void avServStop(int avIndex) {
        CHANNELS.remove(avIndex);
    }

    private static synchronized Channel get(int avIndex) {
        return CHANNELS.get(avIndex);
    }

    public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int size) {
        Channel ch = get(avIndex);
        if (ch == null) {
            return AV_ER_INVALID_SID;
        }
        byte[] payload = new byte[Math.max(0, Math.min(size, data == null ? 0 : data.length))];
        if (payload.length > 0) {
            System.arraycopy(data, 0, payload, 0, payload.length);
        }
        if (ioType == 2032 && payload.length > 1) {
            ch.nightMode = payload[1];
        } else if (ioType == 2034) {
            payload = new byte[]{0, ch.nightMode, 0, 0};
        }
        ch.answers.add(new Object[]{ioType + 1, payload});
        return AV_ER_NoERROR;
    }

    /** The next answer of the camera, waiting up to timeoutMs; returns its length (at least 1) or an error. */
    public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buffer, int bufferSize, int timeoutMs) {
        Channel ch = get(avIndex);
        if (ch == null) {
            return AV_ER_INVALID_SID;
        }
        Object[] answer;
        try {
            answer = ch.answers.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return AV_ER_TIMEOUT;
        }
        if (answer == null) {
            return AV_ER_TIMEOUT;
        }
        ioType[0] = (Integer) answer[0];
        byte[] payload = (byte[]) answer[1];
        int n = Math.min(payload.length, Math.min(bufferSize, buffer.length));
        System.arraycopy(payload, 0, buffer, 0, n);
        return Math.max(1, n);
    }

    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int frameInfoSize) {
        Channel ch = get(avIndex);
        if (ch == null) {
            return AV_ER_INVALID_SID;
        }
        ch.audioBytesSent += Math.max(0, size);
        return AV_ER_NoERROR;
    }

    public static int avCheckAudioBuf(int avIndex) {
        return get(avIndex) == null ? AV_ER_INVALID_SID : 0;
    }

    public static int avRecvAudioData(int avIndex, byte[] buffer, int bufferSize, byte[] frameInfo, int frameInfoSize,
                                      int[] frameIndex) {
        return get(avIndex) == null ? AV_ER_INVALID_SID : AV_ER_DATA_NOREADY;
    }

    public static int avRecvFrameData2(int avIndex, byte[] buffer, int bufferSize, int[] outBufSize, int[] outFrameSize,
                                       byte[] frameInfo, int frameInfoSize, int[] outFrameInfoSize, int[] frameIndex) {
        return get(avIndex) == null ? AV_ER_INVALID_SID : AV_ER_DATA_NOREADY;
    }

    /** Closes the channels of a closed session. */
    static synchronized void closeSession(int sessionId) {
        for (Iterator<Channel> it = CHANNELS.values().iterator(); it.hasNext(); ) {
            if (it.next().sessionId == sessionId) {
                it.remove();
            }
        }
    }

    /** The lowest channel number of the session that no AV client or server uses. */
    static synchronized int freeChannel(int sessionId) {
        int channel = 1;
        boolean used = true;
        while (used) {
            used = false;
            for (Channel ch : CHANNELS.values()) {
                if (ch.sessionId == sessionId && ch.channel == channel) {
                    used = true;
                    channel++;
                    break;
                }
            }
        }
        return channel;
    }
}
