/*
 * Stand-in for the TUTK P2P SDK's AV layer (com.tutk.IOTC): AV clients and servers on the sessions of IOTCAPIs, with
 * a simulated camera behind each. An IO control request of type T sent to the camera is answered with type T + 1
 * carrying the request's own bytes, which avRecvIOCtrl returns after a network round trip (50 ms) (the camera keeps,
 * per UID across connections, the night vision mode, set by 2032 in byte 1 and given in byte 1, after the device
 * channel 0, of the answer to 2034; so the alarm sound switch, alarm volume and sound detection, set by 1984, 2000 and
 * 1968 in byte 0, in the answers to 1984/1986, 2000/2002 and 1968/1970; and the motion detection set by 804
 * (sensitivity, hours), which answers 806; talk start 848 and stop 849 are answered 850 {result 0, 0 start/1 stop}, a
 * start {-1, 0} while another phone holds the line (cameraTalkBusy));
 * the camera's SD-card recordings (addRecording) answer the event list (792) and playback control (794), its firmware
 * (cameraRuns) the device info (816; a camera that keeps it, cameraKeepsDeviceInfo, leaves it unanswered), its SD card
 * (cameraSdCard) the storage info (898), SD format (896) and recording switch (900), and its Wi-Fi (cameraWifi) the
 * Wi-Fi status (1920) instead. Once the live stream is started on a
 * channel (511) the camera sends it video frames (plain generated H.264 frames, 25 a second), once audio is (768)
 * audio frames (G.711 A-law silence, 25 a second), until stopped (767, 769) or the channel closes; a playback started
 * (794, command 16) sends the recording's video frames on the channel it answers (the one in use until a stop (1), else a
 * free one), once opened, from the second asked to the recording's end, until stopped (1) or the channel closes (a pause
 * (0) holds it where it is, and the next start, whatever second it asks, goes on from there, on the same channel),
 * and what follows (8) sends the next recording's from its start on that channel (answered -1 when none follows), each
 * frame with its recording time, at the speed mode that 16 or 17 carries (25 frames to a second of the recording, sent
 * 25 a second at 1x, 4, 8 or 16 times as fast, or 1/8 as fast); the receives take them (the 50 newest are buffered) and
 * report "no data yet" (-20012) when none is there; the audio frames taken are counted (audioSent). Sent audio is
 * counted (audioReceived) and dropped.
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
        /** The camera's frames sent and not yet received: video, audio; each {frame info, data}. */
        final java.util.concurrent.LinkedBlockingDeque<byte[][]> video = new java.util.concurrent.LinkedBlockingDeque<>(),
                audio = new java.util.concurrent.LinkedBlockingDeque<>();
        /** The camera's senders of the video and the audio stream and of a recording played back, while started. */
        final Thread[] senders = new Thread[3];
        /** The recording played back or played last ({start, end, channel it goes out on}) and whether a pause (0) holds it. */
        volatile long[] playing;
        volatile boolean paused;
        /** The playing's speed mode, set by a start (16) or 17 (at 20): 1 = 1/8, 2 = 1x, 3 = 4x, 4 = 8x, 5 = 16x. */
        volatile int speed = 2;

        Channel(int sessionId, int channel) {
            this.sessionId = sessionId;
            this.channel = channel;
        }
    }

    private static final Map<Integer, Channel> CHANNELS = new HashMap<>();

    /** What a camera keeps across connections: night mode, alarm sound and volume, sound detection, motion detection. */
    private static class Settings {
        byte nightMode;
        byte alarmOn;
        byte alarmVolume;
        byte soundDetect;
        /** The last motion detection request (804): sensitivity at 4, start and end hour and minute at 8-11. */
        byte[] motion;
    }

    /** camera UID -> what it keeps. */
    private static final Map<String, Settings> SETTINGS = new HashMap<>();

    private static synchronized Settings settings(Channel ch) {
        return SETTINGS.computeIfAbsent(uid(ch), k -> new Settings());
    }

    private static final long ROUND_TRIP_MS = 50;
    private static final java.util.concurrent.ScheduledExecutorService NETWORK = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "simulated-camera");
        t.setDaemon(true);
        return t;
    });

    public static synchronized int avInitialize(int maxChannels) {
        if (!IOTCAPIs.initialized) {
            return AV_ER_NOT_INITIALIZED;
        }
        initialized = true;
        return maxChannels;
    }

    public static synchronized int avDeInitialize() {
        initialized = false;
        CHANNELS.values().forEach(AVAPIs::stop);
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
        stop(CHANNELS.remove(avIndex));
    }

    /** A receive waiting on a stopped channel returns at once (invalid channel), as the SDK's does. */
    private static void stop(Channel ch) {
        if (ch != null) {
            ch.answers.add(STOPPED);
            stream(ch, 767);
            stream(ch, 769);
            playback(ch, null, 0, 0);
        }
    }

    /** The live stream's video (start 511, stop 767) or audio (start 768, stop 769) sender of the camera starts or stops. */
    private static synchronized void stream(Channel ch, int ioType) {
        int i = ioType == 768 || ioType == 769 ? 1 : 0;
        if ((ioType == 511 || ioType == 768) && ch.senders[i] == null) {
            sender(ch, i, () -> send(ch, i == 1), i == 1 ? "simulated-camera-audio" : "simulated-camera-video");
        } else if (ioType == 767 || ioType == 769) {
            sender(ch, i, null, null);
        }
    }

    /** The channel's sender i stops, and with a task starts anew on a thread of that name. */
    private static synchronized void sender(Channel ch, int i, Runnable task, String name) {
        if (ch.senders[i] != null) ch.senders[i].interrupt();
        ch.senders[i] = task == null ? null : new Thread(task, name);
        if (task != null) {
            ch.senders[i].setDaemon(true);
            ch.senders[i].start();
        }
    }

    /** Sends the channel a frame every 40 ms until interrupted: video (a key frame each second) or audio. */
    private static void send(Channel ch, boolean audio) {
        long start = System.currentTimeMillis();
        java.util.concurrent.LinkedBlockingDeque<byte[][]> frames = audio ? ch.audio : ch.video;
        for (int n = 0; !Thread.currentThread().isInterrupted(); n++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
            boolean key = !audio && n % 25 == 0;
            byte[] info = new byte[16], data = new byte[audio ? 320 : key ? 2048 : 512];
            // codec (78 H.264, 138 G.711 A-law), flags (video: 1 key frame; audio: 8 kHz, 16 bit, mono), PTS in ms
            info[0] = (byte) (audio ? 138 : 78);
            info[2] = (byte) (audio ? 2 : key ? 1 : 0);
            info[4] = 1;
            writeInt(info, 12, (int) (System.currentTimeMillis() - start));
            if (audio) {
                java.util.Arrays.fill(data, (byte) 0xD5);
            } else {
                h264(data, key);
            }
            put(frames, info, data);
        }
    }

    private static byte[] h264(byte[] data, boolean key) {
        data[3] = 1;
        data[4] = (byte) (key ? 0x65 : 0x41);
        return data;
    }

    private static void put(java.util.concurrent.LinkedBlockingDeque<byte[][]> frames, byte[] info, byte[] data) {
        if (frames.size() >= 50) frames.pollFirst();
        frames.addLast(new byte[][]{info, data});
    }

    /**
     * The camera's playback sender on ch stops, and with a recording r (then the one played last) starts anew on the
     * session's channel of that number.
     */
    private static void playback(Channel ch, long[] r, long at, int channel) {
        if (r != null) ch.playing = new long[]{r[0], r[1], channel};
        ch.paused = false;
        sender(ch, 2, r == null ? null : () -> sendRecording(ch, channel, r, at), "simulated-camera-playback");
    }

    /** Frames sent per 8 ticks of 40 ms at speed mode 1 (1/8), 2 (1x, 25 a second), 3 (4x), 4 (8x) and 5 (16x). */
    private static final int[] EIGHTHS = {1, 8, 32, 64, 128};

    /**
     * Sends recording r's video frames (25 to a second of it, a key frame each second) from second at to its end, at ch's
     * speed (25 a second at 1x, 100 at 4x, one each 320 ms at 1/8), on the session's channel of that number once the app
     * opens it (within 20 s), holding while ch is paused, until interrupted or that channel closes. Frame info: frame count
     * (int at 4), the recording time played to with the frame (ms since 1970, a long at 8: the recording's start plus 40 ms
     * for each frame up to this one; its end on the last), key frame (byte 49), progress through the recording in percent
     * (byte 50; 100 on the last).
     */
    private static void sendRecording(Channel ch, int channel, long[] r, long at) {
        long all = (r[1] - r[0]) * 25, first = (at - r[0]) * 25;
        Channel out = null;
        for (int n = 0, waited = 0, due = 0; first + n < all; ) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
            if (ch.paused) continue;
            Channel open = opened(ch.sessionId, channel);
            if (out != null && open != out || open == null && ++waited > 500) return;
            if ((out = open) == null) continue;
            for (due += EIGHTHS[ch.speed - 1]; due >= 8 && first + n < all; due -= 8) {
                boolean key = n % 25 == 0;
                byte[] info = new byte[52];
                writeInt(info, 4, 1);
                info[49] = (byte) (key ? 1 : 0);
                info[50] = (byte) (100 * (first + ++n) / all);
                long time = r[0] * 1000 + (first + n) * 40;
                writeInt(info, 8, (int) time);
                writeInt(info, 12, (int) (time >> 32));
                put(out.video, info, h264(new byte[key ? 2048 : 512], key));
            }
        }
    }

    private static synchronized Channel opened(int sessionId, int channel) {
        for (Channel c : CHANNELS.values()) if (c.sessionId == sessionId && c.channel == channel) return c;
        return null;
    }

    private static final Object[] STOPPED = {};

    /** Starts an AV server on a channel of the session (the app speaks to the camera through it). */
    public static int avServStart3(int sessionId, String account, String password, int timeoutSec, int serviceType,
                                   int channel, int[] resend) {
        return open(sessionId, channel);
    }

    public static synchronized void avServStop(int avIndex) {
        stop(CHANNELS.remove(avIndex));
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
        if (ioType == 511 || ioType == 767 || ioType == 768 || ioType == 769) stream(ch, ioType);
        Settings cam = settings(ch);
        synchronized (cam) {
            if (ioType == 2032 && payload.length > 1) {
                cam.nightMode = payload[1];
            } else if (ioType == 2034) {
                payload = new byte[]{0, cam.nightMode, 0, 0};
            } else if (ioType == 1984 || ioType == 1986) {
                if (ioType == 1984 && payload.length > 0) cam.alarmOn = payload[0];
                payload = new byte[]{0, cam.alarmOn, 0, 0};
            } else if (ioType == 2000 || ioType == 2002) {
                if (ioType == 2000 && payload.length > 0) cam.alarmVolume = payload[0];
                payload = new byte[]{0, cam.alarmVolume, 0, 0};
            } else if (ioType == 1968 || ioType == 1970) {
                if (ioType == 1968 && payload.length > 0) cam.soundDetect = payload[0];
                payload = new byte[]{0, cam.soundDetect, 0, 0};
            } else if (ioType == 804) {
                cam.motion = payload;
            } else if (ioType == 806 && cam.motion != null) {
                payload = cam.motion;
            }
        }
        if (ioType == 816 && keepsDeviceInfo(ch)) return AV_ER_NoERROR;
        // talk start (848) and stop (849) are both answered with 850
        Object[] answer = {ioType == 848 || ioType == 849 ? 850 : ioType + 1, answer(ch, ioType, payload)};
        // the answer comes back after the network's round trip, not inside the call
        NETWORK.schedule(() -> ch.answers.add(answer), ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
        return AV_ER_NoERROR;
    }

    /** The camera's answer to a request: from its recordings, firmware, SD card and Wi-Fi where it holds them, else the request. */
    private static byte[] answer(Channel ch, int ioType, byte[] req) {
        switch (ioType) {
            case 792: return events(ch, req);
            case 794: return playRecord(ch, req);
            case 816: return firmware(ch) != null ? deviceInfo(ch) : req;
            case 896: return formatSdCard(ch, req);
            case 898: return storageInfo(ch);
            case 900: return storageOnOff(ch, req);
            case 1920: return wifiStatus(ch);
            case 848: return new byte[]{(byte) (talkBusy(ch) ? -1 : 0), 0, 0, 0};
            case 849: return new byte[]{0, 1, 0, 0};
            default: return req;
        }
    }

    /** camera UID -> its SD card: {total MB, free MB, recording to it 1/0}. */
    private static final Map<String, int[]> SD_CARDS = new HashMap<>();
    /** camera UID -> its Wi-Fi: {SSID, signal 0-100, its address}. */
    private static final Map<String, String[]> WIFI = new HashMap<>();

    /** The camera of that UID holds an SD card of totalMb, freeMb of it free, and records to it. */
    public static synchronized void cameraSdCard(String uid, int totalMb, int freeMb) {
        SD_CARDS.put(uid, new int[]{totalMb, freeMb, 1});
    }

    /** The camera of that UID is on this Wi-Fi: its SSID, the signal (0-100) and the address it was given. */
    public static synchronized void cameraWifi(String uid, String ssid, int signal, String address) {
        WIFI.put(uid, new String[]{ssid, String.valueOf(signal), address});
    }

    private static String uid(Channel ch) {
        synchronized (IOTCAPIs.class) {
            return IOTCAPIs.SESSIONS.get(ch.sessionId);
        }
    }

    /**
     * Storage info (898, answered 899): total, free and used MB (ints at 0, 4, 8), then the card's state (byte 12: 1
     * recording, 0 not recording, -1 no card) and the record mode (byte 13, 0 events).
     */
    private static synchronized byte[] storageInfo(Channel ch) {
        int[] card = SD_CARDS.get(uid(ch));
        byte[] out = new byte[16];
        if (card == null) {
            out[12] = -1;
            return out;
        }
        writeInt(out, 0, card[0]);
        writeInt(out, 4, card[1]);
        writeInt(out, 8, card[0] - card[1]);
        out[12] = (byte) card[2];
        return out;
    }

    /** SD format (896, answered 897 {channel, result at 4}): a card is emptied (0); without one it fails (-1). */
    private static synchronized byte[] formatSdCard(Channel ch, byte[] req) {
        int[] card = SD_CARDS.get(uid(ch));
        if (card != null) card[1] = card[0];
        return cardResult(req, card);
    }

    /** Recording on or off (900, status in byte 4; answered 901 {channel, result at 4}): needs a card. */
    private static synchronized byte[] storageOnOff(Channel ch, byte[] req) {
        int[] card = SD_CARDS.get(uid(ch));
        if (card != null && req.length > 4) card[2] = req[4] == 0 ? 0 : 1;
        return cardResult(req, card);
    }

    private static byte[] cardResult(byte[] req, int[] card) {
        byte[] out = new byte[8];
        System.arraycopy(req, 0, out, 0, Math.min(4, req.length));
        out[4] = (byte) (card == null ? -1 : 0);
        return out;
    }

    /** Wi-Fi status (1920, answered 1921): SSID (32 bytes), signal (byte 32), connected (byte 33), address (16 bytes at 34). */
    private static synchronized byte[] wifiStatus(Channel ch) {
        String[] wifi = WIFI.get(uid(ch));
        byte[] out = new byte[52];
        if (wifi == null) return out;
        byte[] ssid = wifi[0].getBytes(java.nio.charset.StandardCharsets.UTF_8);
        System.arraycopy(ssid, 0, out, 0, Math.min(31, ssid.length));
        out[32] = (byte) Integer.parseInt(wifi[1]);
        out[33] = 1;
        byte[] address = wifi[2].getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        System.arraycopy(address, 0, out, 34, Math.min(15, address.length));
        return out;
    }

    /** camera UID -> its SD-card recordings: {start, end} (seconds) and the event that started each. */
    private static final Map<String, java.util.List<long[]>> RECORDINGS = new HashMap<>();

    /** The camera of that UID records to its SD card from start to end (seconds) on an event (1 motion). */
    public static synchronized void addRecording(String uid, long start, long end, int event) {
        RECORDINGS.computeIfAbsent(uid, k -> new java.util.ArrayList<>()).add(new long[]{start, end, event});
    }

    /** camera UID -> the firmware version it runs ("2.1.0"). */
    private static final Map<String, String> FIRMWARE = new HashMap<>();

    /** The camera of that UID runs this firmware version (dotted, up to four numbers). */
    public static synchronized void cameraRuns(String uid, String version) {
        FIRMWARE.put(uid, version);
    }

    /** camera UIDs that leave the device-info request (816) unanswered. */
    private static final java.util.Set<String> NO_DEVICE_INFO = new java.util.HashSet<>();

    /** The camera of that UID does not answer the device-info request (816), so the app never hears its firmware from it. */
    public static synchronized void cameraKeepsDeviceInfo(String uid) {
        NO_DEVICE_INFO.add(uid);
    }

    /** camera UID -> how many more talk starts (848) it answers busy. */
    private static final Map<String, Integer> TALK_BUSY = new HashMap<>();

    /** Another phone holds the talk line of the camera of that UID for its next starts (848): they are answered busy. */
    public static synchronized void cameraTalkBusy(String uid, int starts) {
        TALK_BUSY.put(uid, starts);
    }

    private static synchronized boolean talkBusy(Channel ch) {
        int left = TALK_BUSY.getOrDefault(uid(ch), 0);
        TALK_BUSY.put(uid(ch), Math.max(0, left - 1));
        return left > 0;
    }

    private static synchronized boolean keepsDeviceInfo(Channel ch) {
        return NO_DEVICE_INFO.contains(uid(ch));
    }

    private static synchronized String firmware(Channel ch) {
        synchronized (IOTCAPIs.class) {
            return FIRMWARE.get(IOTCAPIs.SESSIONS.get(ch.sessionId));
        }
    }

    /** Device info (816, answered 817): the UID (16 bytes), then at 32 the firmware version's numbers, last first. */
    private static byte[] deviceInfo(Channel ch) {
        byte[] out = new byte[48];
        String uid;
        synchronized (IOTCAPIs.class) {
            uid = IOTCAPIs.SESSIONS.get(ch.sessionId);
        }
        byte[] id = uid.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        System.arraycopy(id, 0, out, 0, Math.min(16, id.length));
        String[] parts = firmware(ch).split("\\.");
        for (int i = 0; i < Math.min(4, parts.length); i++) out[35 - i] = (byte) Integer.parseInt(parts[i]);
        return out;
    }

    private static synchronized java.util.List<long[]> recordings(Channel ch) {
        String uid;
        synchronized (IOTCAPIs.class) {
            uid = IOTCAPIs.SESSIONS.get(ch.sessionId);
        }
        return new java.util.ArrayList<>(RECORDINGS.getOrDefault(uid, new java.util.ArrayList<>()));
    }

    /**
     * Event list (792, answered 793): the recordings of the asked event (byte 28, 0 all) that overlap the request's span
     * (seconds at 20 and 24), by start time, in one last packet: channel, index 0, end flag, count, then 28 bytes each
     * (start and end time of day, start and end seconds, event, status).
     */
    private static byte[] events(Channel ch, byte[] req) {
        long from = readInt(req, 20) & 0xFFFFFFFFL, to = readInt(req, 24) & 0xFFFFFFFFL;
        int event = req.length > 28 ? req[28] & 0xFF : 0;
        java.util.List<long[]> found = new java.util.ArrayList<>(), all = recordings(ch);
        all.sort(java.util.Comparator.comparingLong(r -> r[0]));
        for (long[] r : all) if (r[1] >= from && r[0] <= to && (event == 0 || r[2] == event) && found.size() < 36) found.add(r);
        byte[] out = new byte[12 + 28 * found.size()];
        System.arraycopy(req, 0, out, 0, Math.min(4, req.length));
        out[9] = 1;
        out[10] = (byte) found.size();
        for (int i = 0; i < found.size(); i++) {
            long[] r = found.get(i);
            timeDay(out, 12 + 28 * i, r[0]);
            timeDay(out, 20 + 28 * i, r[1]);
            writeInt(out, 28 + 28 * i, (int) r[0]);
            writeInt(out, 32 + 28 * i, (int) r[1]);
            out[36 + 28 * i] = (byte) r[2];
        }
        return out;
    }

    /**
     * Playback control (794, answered 795 {command, result}), laid out as the app's buildPlayRecord: channel, command, the
     * second to play from (at 8), the recording's start day (12) and at 20 the speed mode (the end time's place). Start (16)
     * and speed (17) set the speed the playing is sent at to that mode (1 = 1/8, 2 = 1x, 3 = 4x, 4 = 8x, 5 = 16x, another
     * 1x), which the playing and what follows it keep; 17 answers 0. Start (16) at a second inside a recording plays it and
     * answers its channel: the one in use, which the app reads until a stop (1), else a free one; elsewhere -1; pause (0)
     * holds the playing where it is, and a start after it, with no stop or what follows between, goes on with it whatever
     * second it asks (answering its channel); what follows (8) plays the next recording by start time after the one played
     * last, on the channel that one played on, and answers 0, or -1 when none follows; stop (1) ends the playing; 0 and 1
     * answer 0.
     */
    private static byte[] playRecord(Channel ch, byte[] req) {
        int command = readInt(req, 4);
        long at = readInt(req, 8) & 0xFFFFFFFFL;
        int result = 0, mode = readInt(req, 20);
        if (command == 16 || command == 17) ch.speed = mode >= 1 && mode <= 5 ? mode : 2;
        long[] held = ch.paused ? ch.playing : null;
        if (command == 16 && held != null) {
            ch.paused = false;
            result = (int) held[2];
        } else if (command == 16) {
            int channel = ch.senders[2] != null ? (int) ch.playing[2] : freeChannel(ch.sessionId);
            result = -1;
            for (long[] r : recordings(ch)) if (r[0] <= at && at <= r[1]) playback(ch, r, at, result = channel);
        } else if (command == 8) {
            result = -1;
            long[] last = ch.playing, next = null;
            if (last != null) for (long[] r : recordings(ch)) if (r[0] > last[0] && (next == null || r[0] < next[0])) next = r;
            if (next != null) {
                result = 0;
                playback(ch, next, next[0], (int) last[2]);
            }
        } else if (command == 0) {
            ch.paused = true;
        } else if (command == 1) {
            playback(ch, null, 0, 0);
        }
        byte[] out = new byte[8];
        writeInt(out, 0, command);
        writeInt(out, 4, result);
        return out;
    }

    private static void timeDay(byte[] out, int at, long seconds) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        out[at] = (byte) c.get(java.util.Calendar.YEAR);
        out[at + 1] = (byte) (c.get(java.util.Calendar.YEAR) >> 8);
        out[at + 2] = (byte) (c.get(java.util.Calendar.MONTH) + 1);
        out[at + 3] = (byte) c.get(java.util.Calendar.DAY_OF_MONTH);
        out[at + 4] = (byte) c.get(java.util.Calendar.DAY_OF_WEEK);
        out[at + 5] = (byte) c.get(java.util.Calendar.HOUR_OF_DAY);
        out[at + 6] = (byte) c.get(java.util.Calendar.MINUTE);
        out[at + 7] = (byte) c.get(java.util.Calendar.SECOND);
    }

    private static int readInt(byte[] b, int at) {
        return b.length < at + 4 ? 0 : (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    private static void writeInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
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
        if (answer == STOPPED) {
            return AV_ER_INVALID_SID;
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
        synchronized (AVAPIs.class) {
            AUDIO.merge(uid(ch), (long) Math.max(0, size), Long::sum);
        }
        return AV_ER_NoERROR;
    }

    /** camera UID -> the audio bytes the app has sent it (talk). */
    private static final Map<String, Long> AUDIO = new HashMap<>();

    /** The audio bytes the camera of that UID has received from the app. */
    public static synchronized long audioReceived(String uid) {
        return AUDIO.getOrDefault(uid, 0L);
    }

    /** camera UID -> the audio frames the app has taken from it. */
    private static final Map<String, Long> AUDIO_SENT = new HashMap<>();

    /** The audio frames the app has taken from the camera of that UID. */
    public static synchronized long audioSent(String uid) {
        return AUDIO_SENT.getOrDefault(uid, 0L);
    }

    /** The audio frames the channel holds, not yet received. */
    public static int avCheckAudioBuf(int avIndex) {
        Channel ch = get(avIndex);
        return ch == null ? AV_ER_INVALID_SID : ch.audio.size();
    }

    public static int avRecvAudioData(int avIndex, byte[] buffer, int bufferSize, byte[] frameInfo, int frameInfoSize,
                                      int[] frameIndex) {
        Channel ch = get(avIndex);
        if (ch == null) {
            return AV_ER_INVALID_SID;
        }
        byte[][] frame = ch.audio.pollFirst();
        if (frame == null) {
            return AV_ER_DATA_NOREADY;
        }
        synchronized (AVAPIs.class) {
            AUDIO_SENT.merge(uid(ch), 1L, Long::sum);
        }
        return take(frame, buffer, bufferSize, frameInfo, frameInfoSize);
    }

    public static int avRecvFrameData2(int avIndex, byte[] buffer, int bufferSize, int[] outBufSize, int[] outFrameSize,
                                       byte[] frameInfo, int frameInfoSize, int[] outFrameInfoSize, int[] frameIndex) {
        Channel ch = get(avIndex);
        if (ch == null) {
            return AV_ER_INVALID_SID;
        }
        byte[][] frame = ch.video.pollFirst();
        if (frame == null) {
            return AV_ER_DATA_NOREADY;
        }
        outBufSize[0] = outFrameSize[0] = frame[1].length;
        outFrameInfoSize[0] = frame[0].length;
        return take(frame, buffer, bufferSize, frameInfo, frameInfoSize);
    }

    /** Copies a received frame's info and data out; returns the data's length. */
    private static int take(byte[][] frame, byte[] buffer, int bufferSize, byte[] frameInfo, int frameInfoSize) {
        System.arraycopy(frame[0], 0, frameInfo, 0, Math.min(frame[0].length, Math.min(frameInfoSize, frameInfo.length)));
        int n = Math.min(frame[1].length, Math.min(bufferSize, buffer.length));
        System.arraycopy(frame[1], 0, buffer, 0, n);
        return n;
    }

    /** Closes the channels of a closed session. */
    static synchronized void closeSession(int sessionId) {
        for (Iterator<Channel> it = CHANNELS.values().iterator(); it.hasNext(); ) {
            Channel ch = it.next();
            if (ch.sessionId == sessionId) {
                stop(ch);
                it.remove();
            }
        }
    }

    /** The lowest channel number of the session that no AV client or server uses. */
    static synchronized int freeChannel(int sessionId) {
        int channel = 1;
        while (opened(sessionId, channel) != null) channel++;
        return channel;
    }
}
