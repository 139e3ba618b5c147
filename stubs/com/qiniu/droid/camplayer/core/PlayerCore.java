/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here. PlayerCore is the player as a state machine: initialize gives it a handle; a data source or URL, prepare, play,
 * pause/resume, stop and release move it through PlayerState (calls out of order are ignored). There is no decoder:
 * the position runs with the clock while playing (times the speed), from where seekTo put it; the duration stays 0.
 * Live frames are taken while playing (sendVideoFrame, sendAudioFrame): once it has had a video frame it shows a plain
 * 640x360 picture (its video size, 0 before; stop drops it), which captureImage hands over; the audio frames it played
 * are counted (audioFramesPlayed). Engine events reach onEvent; notifyEvent keeps the last event sent.
 */
package com.qiniu.droid.camplayer.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Surface;

import com.qiniu.droid.camplayer.PlayerOptionBinding;
import com.qiniu.droid.camplayer.QNAVType;
import com.qiniu.droid.camplayer.QNAudioFormat;
import com.qiniu.droid.camplayer.QNCodecID;

import java.util.concurrent.atomic.AtomicLong;

public class PlayerCore {

    private Context context;
    private Object handle;
    private volatile PlayerState state = PlayerState.IDLE;
    private String url;
    private Surface surface;
    private int speed = 1;
    private int playbackMode;
    private long positionMs;
    private long playingSince = -1;
    private QNCodecID videoCodec;
    private QNCodecID audioCodec;
    private QNAVType avType;
    private int lastEventWhat;
    private int lastEventArg;
    /** Whether a live video frame came while playing, since the last stop: then it shows a picture. */
    private volatile boolean hasPicture;
    /** The audio frames all players have played. */
    private static final AtomicLong AUDIO_FRAMES = new AtomicLong();

    public PlayerCore() {
    }

    public PlayerCore(Context context) {
        this.context = context;
    }

    protected String getTag() {
        return "PlayerCore";
    }

    protected void onEvent(int id, int arg1, Object arg2) {
    }

    /** An engine event, handed to onEvent. */
    public void onEngineEvent(int id, int arg1, int arg2, Object obj) {
        onEvent(id, arg1, obj);
    }

    protected void notifyEvent(int what, int arg) {
        lastEventWhat = what;
        lastEventArg = arg;
    }

    public Object getPlayerHandle() {
        return handle;
    }

    public boolean initializeWithBinding(Context ctx, PlayerOptionBinding binding) {
        if (ctx != null) {
            context = ctx;
        }
        if (handle == null) {
            handle = new Object();
        }
        state = PlayerState.INITIALIZED;
        return true;
    }

    public void setDataSourceWithBinding(String dataSource, PlayerOptionBinding binding) {
        setUrl(dataSource);
    }

    public void setUrl(String newUrl) {
        if (handle == null) {
            return;
        }
        url = newUrl;
        positionMs = 0;
        playingSince = -1;
        state = PlayerState.INITIALIZED;
    }

    public void setCodecConfig(QNAVType type, byte[] config, byte[] config1) {
        avType = type;
    }

    public void setCodecsWithBinding(QNCodecID video, QNCodecID audio, QNAudioFormat audioFormat, PlayerOptionBinding binding) {
        videoCodec = video;
        audioCodec = audio;
    }

    public void startWithBinding(QNAVType type, PlayerOptionBinding binding) {
        avType = type;
        prepare();
        play();
    }

    public void prepare() {
        if (handle != null && (state == PlayerState.INITIALIZED || state == PlayerState.STOPPED)) {
            state = PlayerState.PREPARED;
        }
    }

    public void play() {
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED) {
            state = PlayerState.PLAYING;
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            positionMs = getCurrentPosition();
            playingSince = -1;
            state = PlayerState.PAUSED;
        }
    }

    public void resume() {
        play();
    }

    public void stop() {
        if (state == PlayerState.PLAYING || state == PlayerState.PAUSED || state == PlayerState.PREPARED) {
            positionMs = 0;
            playingSince = -1;
            hasPicture = false;
            state = PlayerState.STOPPED;
        }
    }

    public void release() {
        stop();
        handle = null;
        state = PlayerState.RELEASED;
    }

    public void seekTo(long ms) {
        positionMs = Math.max(0, ms);
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public void setSpeed(int newSpeed) {
        positionMs = getCurrentPosition();
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
        speed = Math.max(1, newSpeed);
    }

    public void setSurface(Surface newSurface) {
        surface = newSurface;
    }

    public void setPlaybackMode(int mode) {
        playbackMode = mode;
    }

    public PlayerState getState() {
        return state;
    }

    public long getCurrentPosition() {
        if (playingSince < 0) {
            return positionMs;
        }
        return positionMs + (SystemClock.elapsedRealtime() - playingSince) * speed;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return hasPicture ? 640 : 0;
    }

    /** A live video frame (H.264): while playing, the player shows a picture from then on. */
    public void sendVideoFrame(byte[] data, long timestamp) {
        if (state == PlayerState.PLAYING && data != null && data.length > 0) {
            hasPicture = true;
        }
    }

    /** A live audio frame (G.711): played, and counted, while playing. */
    public void sendAudioFrame(byte[] data, long timestamp) {
        if (state == PlayerState.PLAYING && data != null && data.length > 0) {
            AUDIO_FRAMES.incrementAndGet();
        }
    }

    /** The audio frames the players have played. */
    public static long audioFramesPlayed() {
        return AUDIO_FRAMES.get();
    }

    /** The picture shown, or null when there is none: a plain black one of the video size, as nothing is decoded. */
    public Bitmap captureImage() {
        if (!hasPicture) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }
}
