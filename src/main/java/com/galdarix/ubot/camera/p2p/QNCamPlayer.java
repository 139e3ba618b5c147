/*
 * Runs one shared player for a camera. TutkCamManager delivers frames, status and speaker events
 * through the five callback interfaces. Live frames go straight to the player, while playback
 * frames are queued and released by a 40 ms timer at the chosen speed. The QNPlayer is created
 * lazily and may be released and rebuilt; a rebuilt player gets the stored surface, and startPlay
 * and transformPlayerToTs reapply the live codec. Frames can also be appended raw to a record
 * file, and microphone audio is sent to the camera while talk is open. initialize must run first,
 * because it supplies the context and registers the callbacks.
 */
package com.galdarix.ubot.camera.p2p;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.qiniu.droid.camplayer.QNAVType;
import com.qiniu.droid.camplayer.QNCodecID;
import com.qiniu.droid.camplayer.QNLogger;
import com.qiniu.droid.camplayer.QNMediaPlayerInfoListener;
import com.qiniu.droid.camplayer.QNOnErrorListener;
import com.qiniu.droid.camplayer.QNOnImageCapturedListener;
import com.qiniu.droid.camplayer.QNPlayer;
import com.qiniu.droid.camplayer.audio.QNAudioRecord;
import com.qiniu.droid.camplayer.core.PlayerState;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 摄像头播放器：P2P 命令经 TutkCamManager 发给摄像头，音视频帧交给七牛播放器播放。
 * 实时流与回放流（TS）共用一个播放器，transformPlayerToLive / transformPlayerToTs 切换。
 */
public class QNCamPlayer implements TutkCamManager.VideoFrameCallback, TutkCamManager.AudioFrameCallback,
        TutkCamManager.TsFrameCallback, TutkCamManager.CamPlayerStatusCallback, TutkCamManager.CamSpeakerControlCallback {

    private static final String TAG = "QNCamPlayer";

    /**
     * Eager singleton, so the private constructor and its playback timer run once, when the class
     * is initialized.
     */
    private static final QNCamPlayer instance = new QNCamPlayer();

    /**
     * One manager for the whole life of the singleton; each device command below goes through it,
     * and most pass the current AV client id.
     */
    private final TutkCamManager tutkCamManager = new TutkCamManager();

    /**
     * Null before initialize and after release or releaseMemory. Frame callbacks copy it into a
     * local and skip when it is null, while player() rebuilds it on demand.
     */
    private QNPlayer player;

    /**
     * Set only by initialize; player() and onCamSpeakerStarted hand it to SDK constructors, so
     * before initialize they receive null.
     */
    private Context context;

    /**
     * Kept so that a player rebuilt by player() gets the same surface again.
     */
    private Surface surface;

    private QNMediaPlayerInfoListener mediaPlayerInfoListener;

    private QNOnErrorListener errorListener;

    private QNOnImageCapturedListener imageCapturedListener;

    private QNOnConnectInfoListener connectInfoListener;

    private QNAudioRecord audioRecord;

    // 录像文件，收到的视频帧写入其中
    private FileOutputStream recordStream;

    /**
     * Gates only live audio in onAudioFrameArrived; setAudioEnabled and muteAudio both write it.
     */
    private volatile boolean audioEnabled = true;

    // 回放数据到达时不自动开始播放
    private volatile boolean autoStartDisabled = false;

    // true 为回放（TS）模式
    private volatile boolean tsMode = false;

    /**
     * Defaults to H.264. startPlay and transformPlayerToTs reuse it, so playback decodes video
     * with the last live codec.
     */
    private QNCodecID liveCodec = QNCodecID.QN_CODEC_ID_H264;

    // 每次开始播放后，等播放器显示出第一帧画面
    private volatile boolean firstPicturePending = false;

    // 码流：上次通知 9 以来交给播放器的实时视频字节数，及其起算时间
    private long rateBytes;
    /**
     * A value of 0 means counting has not started; startPlay resets both fields.
     */
    private long rateSince;

    // 回放帧 {数据, 时间戳, 进度, 录像时间（毫秒）}：到达即排队（暂停时也留着），播放中按到达顺序以倍速交给播放器（每秒 25 × 倍速帧）
    private final LinkedBlockingQueue<Object[]> tsFrames = new LinkedBlockingQueue<>();

    // 回放倍速：每 8 个 40 ms 播放的回放帧数（1 倍 8，4 倍 32，1/8 倍 1）；tsDue：已到播放时候的帧数 × 8
    private volatile int tsRate = 8;
    /**
     * Touched only by the timer thread. A remainder below 8 carries to the next tick, so a rate of
     * 1 reaches 8 after eight ticks (320 ms).
     */
    private int tsDue;

    // 回放命令 16 后播放的回放帧数、上次通知 14 的缓冲时长（毫秒）；cameraPaused：已发暂停（0）
    private volatile long playedFrames;
    /**
     * Starts at 0; notifyBuffered compares it only in whole seconds.
     */
    private long bufferedReported;
    private volatile boolean cameraPaused;

    private QNCamPlayer() {
        // Daemon timer, so it does not keep the process alive. Each tick adds tsRate to tsDue and
        // plays one frame per full 8; a rate of 32 (4×) plays 4 frames per tick, or 100 per
        // second. The loop drains tsDue even when playTsFrame finds nothing to play, so a pause
        // builds no backlog that would burst out on resume.
        new Timer("TS Play Timer", true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                for (tsDue += tsRate; tsDue >= 8; tsDue -= 8) {
                    playTsFrame();
                }
            }
        }, 40, 40);
    }

    public static QNCamPlayer getInstance() {
        return instance;
    }

    /**
     * Registers this object for all five callbacks before init starts the manager, then
     * initializes the player. A repeated call keeps the existing player and initializes it again.
     */
    public void initialize(Context context) {
        this.context = context;
        tutkCamManager.setVideoFrameCallback(this);
        tutkCamManager.setAudioFrameCallback(this);
        tutkCamManager.setTsFrameCallback(this);
        tutkCamManager.setPlayerStatusCallback(this);
        tutkCamManager.setSpeakerControlCallback(this);
        tutkCamManager.init();
        if (player == null) {
            player = new QNPlayer(context);
        }
        player.initialize(context);
    }

    public void setMediaPlayerInfoListener(QNMediaPlayerInfoListener listener) {
        this.mediaPlayerInfoListener = listener;
    }

    public void setErrorListener(QNOnErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Stored in the manager rather than in this class.
     */
    public void setCommandResultListener(QNCamCommandResultListener listener) {
        tutkCamManager.setCommandResultListener(listener);
    }

    public void setImageCapturedListener(QNOnImageCapturedListener listener) {
        this.imageCapturedListener = listener;
    }

    public void setConnectInfoListener(QNOnConnectInfoListener listener) {
        this.connectInfoListener = listener;
    }

    public void checkDeviceOnline(String uid, int timeoutMs, QNDeviceOnlineCallback callback) {
        // Milliseconds become whole seconds by integer division, so 2500 gives 2 and anything
        // under 1000 gives 0.
        tutkCamManager.checkDeviceOnline(uid, timeoutMs / 1000, callback);
    }

    /**
     * 连接在后台线程进行（IOTC 连接会阻塞），结果经 QNOnConnectInfoListener 回调。
     */
    public void startConnectWithCam(final String uid, final String password) {
        // Each call starts a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tutkCamManager.connectToCam(uid, password);
            }
        }, "Connect Thread").start();
    }

    public void closeConnectWithCam() {
        tutkCamManager.closeConnection();
    }

    public void release() {
        // Closes any record file and the microphone first, then shuts down the manager before the
        // player. The context, surface and listeners stay, so player() can still build a new
        // player afterwards.
        stopRecord();
        onCamSpeakerStopped();
        tutkCamManager.deInit();
        if (player != null) {
            player.release();
            player = null;
        }
        // 回放倍速随播放器释放，回到 1 倍
        tsRate = 8;
    }

    /**
     * 内存不足时释放播放器；下次 startPlay/startPlayback 时重新创建。
     */
    public void releaseMemory() {
        // Unlike release, leaves the connection, recording, microphone and tsRate untouched.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Creates the player, initializes it with the stored context and attaches the stored surface.
     * The frame callbacks read the field instead, so an incoming frame never rebuilds a released
     * player.
     */
    private QNPlayer player() {
        if (player == null) {
            player = new QNPlayer(context);
            player.initialize(context);
            player.setSurface(surface);
        }
        return player;
    }

    // ---------------- 播放 ----------------

    public void setSurface(Surface surface) {
        this.surface = surface;
        // The surface is saved even with no player, so the next player() applies it.
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void transformPlayerToLive(QNCodecID codecID) {
        // Clearing tsMode makes later playback frames be ignored and live frames be fed. The
        // stream stops before the codecs change: live audio is G.711 A-law and playback audio is
        // AAC.
        tsMode = false;
        liveCodec = codecID;
        player().stop();
        player().setCodecs(codecID, QNCodecID.QN_CODEC_ID_G711A);
    }

    public void transformPlayerToTs() {
        // Frames already in tsFrames stay queued and play once the player reaches PLAYING.
        tsMode = true;
        player().stop();
        player().setCodecs(liveCodec, QNCodecID.QN_CODEC_ID_AAC);
    }

    public void startPlay() {
        // Resets the live codecs on every call, re-arms the first-picture notice and restarts
        // bit-rate counting. notifyInfo then reports 2 on this thread, and only if the player
        // reached PLAYING.
        QNPlayer p = player();
        p.setCodecs(liveCodec, QNCodecID.QN_CODEC_ID_G711A);
        p.startWithType(QNAVType.QN_AV_TYPE_AUDIO_VIDEO);
        firstPicturePending = true;
        rateBytes = 0;
        rateSince = 0;
        notifyInfo(p);
    }

    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    public void startPlayback() {
        QNPlayer p = player();
        // 2 只在开始播放时通知：回放界面收到 2 会再次 startPlayback
        boolean wasPlaying = p.getState() == PlayerState.PLAYING;
        // Resuming from PAUSED keeps the player's position; any other state starts afresh.
        if (p.getState() == PlayerState.PAUSED) {
            p.resume();
        } else {
            p.startWithType(QNAVType.QN_AV_TYPE_AUDIO_VIDEO);
        }
        // Re-armed on every call, so 6 and 8 are posted again after a resume once a picture shows.
        firstPicturePending = true;
        if (!wasPlaying) {
            notifyInfo(p);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            // Only pauses the player. tsFrames keep filling while playTsFrame stops draining them,
            // since it plays only in PLAYING.
            player.pause();
        }
    }

    public void setAutoStartDisabled(boolean disabled) {
        this.autoStartDisabled = disabled;
    }

    /**
     * @param speed CameraUtil.packInts(倍数, 分母) 打包的播放速度
     */
    public void setPlaySpeed(int speed) {
        // The high 16 bits hold the multiple and the low 16 the divisor. The player gets the
        // multiple only when the divisor is 0 or 1, else 1. tsRate is multiple × 8 / divisor: 4/1
        // gives speed 4 and rate 32, 1/8 gives speed 1 and rate 1, and 1/3 rounds down to rate 2.
        int multiple = speed >>> 16;
        int divisor = speed & 0xFFFF;
        player().setSpeed(divisor <= 1 ? multiple : 1);
        tsRate = multiple * 8 / Math.max(1, divisor);
    }

    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    public void muteAudio(boolean mute) {
        this.audioEnabled = !mute;
    }

    private void notifyInfo(QNPlayer p) {
        // Calls the listener directly on the caller's thread, unlike postInfo.
        if (mediaPlayerInfoListener != null && p.getState() == PlayerState.PLAYING) {
            // 2：已就绪
            mediaPlayerInfoListener.onInfo(2, 0);
        }
    }

    /**
     * 开始播放后播放器显示出第一帧画面时，在主线程通知 6（出画面）、8（播放中）。
     */
    private void notifyFirstPicture(QNPlayer p) {
        // A video width above 0 is taken to mean a picture was decoded; until then each frame that
        // is fed checks again.
        if (firstPicturePending && p.getVideoWidth() > 0) {
            firstPicturePending = false;
            postInfo(6, 0);
            postInfo(8, 0);
        }
    }

    /**
     * 实时视频帧交给播放器时计数，约每秒通知一次 9（其间收到的视频比特每秒）。
     */
    private void countBitRate(int bytes) {
        long now = System.currentTimeMillis();
        // The first call only starts the clock, but its bytes still count. For example, 250000
        // bytes over 1000 ms gives 250000 × 8 × 1000 / 1000 = 2000000 bits per second, computed in
        // long and then cast to int.
        rateBytes += bytes;
        if (rateSince == 0) {
            rateSince = now;
        } else if (now - rateSince >= 1000) {
            postInfo(9, (int) (rateBytes * 8 * 1000 / (now - rateSince)));
            rateBytes = 0;
            rateSince = now;
        }
    }

    private void postInfo(final int what, final int extra) {
        // Posts to the main looper. The listener is read when the runnable runs, so one cleared in
        // between gets nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayerInfoListener != null) {
                    mediaPlayerInfoListener.onInfo(what, extra);
                }
            }
        });
    }

    private void postInfo(final int what, final int extra, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayerInfoListener != null) {
                    mediaPlayerInfoListener.onInfo(what, extra, data);
                }
            }
        });
    }

    // ---------------- 录像与截图 ----------------

    public synchronized void startRecord(String path) {
        // Closes any open file first. If opening fails, recordStream stays null, frames are simply
        // not written, and the error listener gets -1.
        stopRecord();
        try {
            recordStream = new FileOutputStream(path);
        } catch (IOException e) {
            QNLogger.error(TAG, "startRecord failed: " + e.getMessage());
            if (errorListener != null) {
                errorListener.onError(-1, e.getMessage());
            }
        }
    }

    public synchronized void stopRecord() {
        if (recordStream != null) {
            try {
                recordStream.close();
            } catch (IOException e) {
                // A close error is only logged; the stream is dropped either way.
                QNLogger.error(TAG, "stopRecord failed: " + e.getMessage());
            }
            recordStream = null;
        }
    }

    /**
     * 截取当前画面，结果经 QNOnImageCapturedListener 回调；播放器没有解码出画面时不回调。
     */
    public void takeSnapshot() {
        // The captured image goes to the listener synchronously on the caller's thread; with no
        // listener, nothing is captured.
        if (player == null || player.getVideoWidth() <= 0) {
            QNLogger.info(TAG, "takeSnapshot: no decoded picture");
        } else if (imageCapturedListener != null) {
            imageCapturedListener.onImageCaptured(player.captureImage());
        }
    }

    /**
     * Synchronized with startRecord and stopRecord, so a write never meets a stream being closed.
     * Frames are appended as raw bytes in arrival order, and nothing here adds headers. A failed
     * write closes the file and reports -1, so later frames are dropped.
     */
    private synchronized void writeRecord(byte[] data) {
        if (recordStream != null) {
            try {
                recordStream.write(data);
            } catch (IOException e) {
                QNLogger.error(TAG, "write record failed: " + e.getMessage());
                stopRecord();
                if (errorListener != null) {
                    errorListener.onError(-1, e.getMessage());
                }
            }
        }
    }

    // ---------------- 对讲 ----------------

    public void startTalk() {
        // Only opens the channel; microphone capture begins when the manager calls
        // onCamSpeakerStarted.
        tutkCamManager.openSpeakerChannel();
    }

    public void stopTalk() {
        // Stops the microphone here as well as in onCamSpeakerStopped, so it is off even if that
        // callback does not come.
        if (audioRecord != null) {
            audioRecord.stopRecording();
            audioRecord = null;
        }
        tutkCamManager.stopSpeakerServer();
    }

    @Override
    public void onCamSpeakerStarted() {
        audioRecord = new QNAudioRecord(context);
        audioRecord.setListener(new QNAudioRecord.AudioRecordListener() {
            @Override
            public void audioDataAvailable(ByteBuffer buffer, int size, long timestamp, boolean islastFrame) {
                // Copies size bytes from the buffer's current position into a fresh array before
                // sending them with the recorder's timestamp.
                byte[] data = new byte[size];
                buffer.get(data, 0, size);
                tutkCamManager.sendAudioData(data, size, timestamp);
            }

            @Override
            public void readAudioDataFailed(int errorCode) {
                QNLogger.error(TAG, "read audio data failed: " + errorCode);
            }

            @Override
            public void notifyFirstAudioFrame(boolean success) {
            }
        });
        audioRecord.startRecording();
    }

    @Override
    public void onCamSpeakerStopped() {
        if (audioRecord != null) {
            audioRecord.stopRecording();
            audioRecord = null;
        }
    }

    // ---------------- TUTK 回调 ----------------

    @Override
    public void onVideoFrameArrived(byte[] frameInfo, byte[] videoBuffer, long timestamp) {
        // Copied once so that a concurrent release cannot null the field between the check and the
        // calls. Live video is written to the record file even with no player, and the bit rate
        // counts only frames fed to a player.
        QNPlayer p = player;
        if (!tsMode) {
            writeRecord(videoBuffer);
            if (p != null) {
                p.sendVideoFrame(videoBuffer, timestamp);
                notifyFirstPicture(p);
                countBitRate(videoBuffer.length);
            }
        }
    }

    @Override
    public void onAudioFrameArrived(byte[] frameInfo, byte[] audioBuffer, long timestamp) {
        QNPlayer p = player;
        // Audio is never recorded; it is fed only in live mode, with audio enabled and a player
        // present.
        if (!tsMode && audioEnabled && p != null) {
            p.sendAudioFrame(audioBuffer, timestamp);
        }
    }

    @Override
    public void onTsFrameArrived(byte[] frameInfo, byte[] data, long timestamp, boolean isIFrame, int frameProgress) {
        if (!tsMode) {
            return;
        }
        writeRecord(data);
        QNPlayer p = player;
        // Auto-start covers a player that is stopped or newly built, not one paused by
        // stopPlayback, so a user pause holds.
        if (!autoStartDisabled && p != null && p.getState() != PlayerState.PLAYING && p.getState() != PlayerState.PAUSED) {
            startPlayback();
        }
        // 帧信息 8 起为该帧播到的录像时间（毫秒，long）；frameInfo 会被复用，到达时取出
        long time = ByteBuffer.wrap(frameInfo).order(ByteOrder.LITTLE_ENDIAN).getLong(8);
        // playTsFrame reads the data, the boxed timestamp, progress and time back by index, so the
        // element order and types must match there.
        tsFrames.add(new Object[]{data, timestamp, frameProgress, time});
        notifyBuffered();
    }

    /**
     * 按倍速每 40 ms 几次（4 倍 4 次，1/8 倍每 320 ms 一次）：播放中把最早的回放帧交给播放器，每 25 帧通知 16（最后播放的那帧的录像时间，毫秒）；进度 100 的最后一帧播出时播放完毕（12）。
     */
    private void playTsFrame() {
        QNPlayer p = player;
        // Polls only in playback mode while PLAYING; in any other state frames wait in the queue.
        Object[] frame = tsMode && p != null && p.getState() == PlayerState.PLAYING ? tsFrames.poll() : null;
        if (frame == null) {
            return;
        }
        p.sendVideoFrame((byte[]) frame[0], (Long) frame[1]);
        notifyFirstPicture(p);
        notifyBuffered();
        // Counts frames played since the last fresh start; at 1× speed, 25 frames make about one
        // second.
        if (++playedFrames % 25 == 0) {
            postInfo(16, 0, frame[3]);
        }
        // Progress of 100 or more marks the end, and 12 is posted for each such frame played.
        if ((Integer) frame[2] >= 100) {
            postInfo(12, 0);
        }
    }

    /**
     * 缓冲的回放帧时长（毫秒）每变过一整秒，通知 14。
     */
    private synchronized void notifyBuffered() {
        // Each queued frame counts as 40 ms. For example, 24 frames give 960 ms (second 0) and 25
        // frames give 1000 ms (second 1), so 14 fires with 1000. Synchronized because the TUTK
        // thread and the timer thread both call it.
        long buffered = tsFrames.size() * 40L;
        if (buffered / 1000 != bufferedReported / 1000) {
            bufferedReported = buffered;
            postInfo(14, (int) buffered, null);
        }
    }

    /**
     * TUTK 状态：3 已连接 → 1002，6 已断开 → 1003，7 出错 → onError，其余原样转发。
     */
    @Override
    public void onStatusChanged(int status, int errorCode, String message) {
        // Errors go to the error listener even when no connect listener is set, and they never
        // reach the connect listener.
        if (status == 7) {
            if (errorListener != null) {
                errorListener.onError(errorCode, message);
            }
            return;
        }
        if (connectInfoListener == null) {
            return;
        }
        if (status == 3) {
            connectInfoListener.onConnectInfo(1002, errorCode);
        } else if (status == 6) {
            connectInfoListener.onConnectInfo(1003, errorCode);
        } else {
            connectInfoListener.onConnectInfo(status, errorCode);
        }
    }

    // ---------------- 回放命令 ----------------

    /**
     * 回放控制（开始 16、暂停 0、停止 1 等），fileName 为事件开始时间的 STimeDay，startTime 为开始播放的秒数（放在
     * buildPlayRecord 的 playRecordTimer 处），speedMode 为倍速模式（1 为 1/8 倍，2 为 1 倍，3 为 4 倍，4 为 8 倍，5 为 16 倍，
     * 放在 buildPlayRecord 的结束时间处）；播放器的倍速由 setPlaySpeed 设置。
     */
    public int sendPlayRecordCmd(int command, int speedMode, byte[] fileName, int startTime) {
        // 开始（16）从 startTime 播起，丢掉此前的回放帧；暂停（0）后的开始是摄像头接着发，帧数接着算
        if (command == 16 && !cameraPaused) {
            tsFrames.clear();
            playedFrames = 0;
        }
        if (command == 0 || command == 1 || command == 16) {
            // Commands other than 0, 1 and 16 leave cameraPaused as it was. The sequence 16, 0, 16
            // keeps the queue and frame count on the second start, while 16, 1, 16 clears them.
            cameraPaused = command == 0;
        }
        // The speed mode goes in the manager's last argument, and its int result is returned
        // unchanged.
        return tutkCamManager.playRecord(tutkCamManager.getAvClientId(), command, startTime, fileName, speedMode);
    }

    public int getEventList(long startTime, long endTime, int eventType) {
        return tutkCamManager.listEvents(tutkCamManager.getAvClientId(), startTime, endTime, eventType);
    }

    // ---------------- 设备命令 ----------------

    public int sendMotorCommand(int command) {
        // This and the commands below forward to the manager and return its int result unchanged.
        return tutkCamManager.ptzControl(tutkCamManager.getAvClientId(), command);
    }

    public int setVideoQuality(int quality) {
        return tutkCamManager.setStreamCtrl(tutkCamManager.getAvClientId(), quality);
    }

    public int queryVideoQuality() {
        return tutkCamManager.getStreamCtrl(tutkCamManager.getAvClientId());
    }

    public int setVideoMode(int mode) {
        return tutkCamManager.setVideoMode(tutkCamManager.getAvClientId(), mode);
    }

    public int queryVideoMode() {
        return tutkCamManager.getVideoMode(tutkCamManager.getAvClientId());
    }

    public int setSensitivity(int sensitivity, long startHour, long endHour) {
        // Sensitivity 0 sends 0 as the first argument and any other value sends 1, followed by the
        // level and the hour range as given; a sensitivity of 3 sends 1, 3, startHour, endHour.
        return tutkCamManager.setMotionDetect(sensitivity == 0 ? 0 : 1, sensitivity, startHour, endHour);
    }

    public int querySensitivity() {
        return tutkCamManager.getMotionDetect(tutkCamManager.getAvClientId());
    }

    public int queryPrivateMode() {
        // 1012：结果经 onCurrentPrivateMode 回调
        return tutkCamManager.playPromptTone(tutkCamManager.getAvClientId());
    }

    public int setWhiteLight(int flag) {
        return tutkCamManager.setWhiteLight(tutkCamManager.getAvClientId(), flag);
    }

    public int queryWhiteLight() {
        return tutkCamManager.getWhiteLight(tutkCamManager.getAvClientId());
    }

    public int setNightVisionMode(int mode) {
        return tutkCamManager.setNightVisionMode(tutkCamManager.getAvClientId(), mode);
    }

    public int queryNightVisionMode() {
        return tutkCamManager.getNightVisionMode(tutkCamManager.getAvClientId());
    }

    public int setIrCutMode(int mode) {
        return tutkCamManager.setIrCutMode(tutkCamManager.getAvClientId(), mode);
    }

    public int queryIrCutMode() {
        return tutkCamManager.getIrCutMode(tutkCamManager.getAvClientId());
    }

    public int setPromptToneMode(int flag) {
        return tutkCamManager.setPromptToneMode(tutkCamManager.getAvClientId(), flag);
    }

    public int queryPromptToneMode() {
        // 978：结果经 onCurrentPromptToneMode 回调
        return tutkCamManager.stopPromptTone(tutkCamManager.getAvClientId());
    }

    public int setStatusLedMode(int mode) {
        return tutkCamManager.setStatusLedMode(tutkCamManager.getAvClientId(), mode);
    }

    public int queryStatusLedMode() {
        return tutkCamManager.getStatusLedMode(tutkCamManager.getAvClientId());
    }

    public int rebootDevice() {
        return tutkCamManager.rebootDevice(tutkCamManager.getAvClientId());
    }

    public int getDeviceInfo() {
        return tutkCamManager.getDeviceInfo(tutkCamManager.getAvClientId());
    }

    public int getWifiStatus() {
        return tutkCamManager.getWifiStatus(tutkCamManager.getAvClientId());
    }

    /**
     * 报警提示音开关（结果经 onGetAlarmOnOff 回调）。
     */
    public int getSoundDetectState() {
        return tutkCamManager.getAlarmOnOff(tutkCamManager.getAvClientId());
    }

    /**
     * 设置报警提示音开关（结果经 onSetAlarmOnOff 回调）。
     */
    public int setSoundDetect(int flag) {
        return tutkCamManager.setAlarmOnOff(tutkCamManager.getAvClientId(), flag);
    }

    /**
     * 声音侦测开关（结果经 onGetSoundDetect 回调）。
     */
    public int querySoundDetect() {
        return tutkCamManager.getSoundDetect(tutkCamManager.getAvClientId());
    }

    public int setSoundDetectEnabled(int flag) {
        return tutkCamManager.setSoundDetect(tutkCamManager.getAvClientId(), flag);
    }

    public int getAlarmVolume() {
        return tutkCamManager.getAlarmVolume(tutkCamManager.getAvClientId());
    }

    public int setAlarmVolume(int volume) {
        return tutkCamManager.setAlarmVolume(tutkCamManager.getAvClientId(), volume);
    }

    public int queryStorageInfo(int storageIndex) {
        // storageIndex selects which external storage the manager is asked about.
        return tutkCamManager.getExtStorageInfo(tutkCamManager.getAvClientId(), storageIndex);
    }

    public int setStorageOnOff(int storageIndex, boolean enable) {
        return tutkCamManager.setExtStorageOnOff(tutkCamManager.getAvClientId(), storageIndex, enable);
    }

    public int setStorageType(int storageIndex, int type) {
        return tutkCamManager.setExtStorageType(tutkCamManager.getAvClientId(), storageIndex, type);
    }

    public int setStorageQuality(int quality) {
        return tutkCamManager.setStorageQuality(tutkCamManager.getAvClientId(), quality);
    }

    public int formatSdCard() {
        return tutkCamManager.formatSdCard(tutkCamManager.getAvClientId());
    }
}
