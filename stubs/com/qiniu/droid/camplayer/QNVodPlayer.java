/*
 * Stand-in for the Qiniu camera player SDK's VOD player (com.qiniu.droid.camplayer), whose native player cannot run
 * here. It plays a recording URL as a clock: given a URL it reports "prepared" (info 2) to the info listener, or an
 * error for an empty one; while playing, the position runs with the clock from where a seek put it, and the duration
 * is the URL's end minus start (seconds, as the playback URLs carry them). There are no frames: a capture while
 * playing hands over a blank picture of the surface size. Obfuscated names the app calls: a(Context) = initialize,
 * a(Surface) = setSurface, b(String) = play that URL, k() = start/resume, i() = pause, l() = stop, j() = release,
 * a(long) = seekTo, a(int) = setSpeed, b(int) = setVolume (0 mutes), a() = capture, d() = position, e() = duration
 * (ms), a(listener) = the listener setters.
 */
package com.qiniu.droid.camplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class QNVodPlayer {

    /** Info: the URL is ready to play. */
    public static final int INFO_PREPARED = 2;
    /** Error: there is nothing to play. */
    public static final int ERROR_NO_SOURCE = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private Surface surface;
    private QNMediaPlayerInfoListener infoListener;
    private QNOnErrorListener errorListener;
    private QNOnImageCapturedListener imageCapturedListener;
    private String url;
    private long durationMs;
    private long positionMs;
    private long playingSince = -1;
    private int speed;
    private int volume;
    private boolean released;

    public QNVodPlayer(Context context) {
        this.context = context;
    }

    public void a(Context ctx) {
        context = ctx;
        released = false;
    }

    public void a(Surface newSurface) {
        surface = newSurface;
    }

    public void a(QNMediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void a(QNOnErrorListener listener) {
        errorListener = listener;
    }

    public void a(QNOnImageCapturedListener listener) {
        imageCapturedListener = listener;
    }

    /** Opens the URL: "prepared" for a URL, an error for an empty one. */
    public void b(final String newUrl) {
        l();
        url = newUrl;
        durationMs = durationOf(newUrl);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (newUrl == null || newUrl.isEmpty()) {
                    if (errorListener != null) {
                        errorListener.onError(ERROR_NO_SOURCE, "no source");
                    }
                } else if (infoListener != null) {
                    infoListener.onInfo(INFO_PREPARED, 0);
                }
            }
        });
    }

    private static long durationOf(String playUrl) {
        try {
            Uri uri = Uri.parse(playUrl);
            return Math.max(0, (Long.parseLong(uri.getQueryParameter("end")) - Long.parseLong(uri.getQueryParameter("start"))) * 1000);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Starts or resumes playing. */
    public void k() {
        if (url != null && !released && playingSince < 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    /** Pauses. */
    public void i() {
        positionMs = d();
        playingSince = -1;
    }

    /** Stops (back to the start). */
    public void l() {
        positionMs = 0;
        playingSince = -1;
    }

    /** Releases the player. */
    public void j() {
        l();
        url = null;
        released = true;
        main.removeCallbacksAndMessages(null);
    }

    public void a(long ms) {
        positionMs = Math.max(0, ms);
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public void a(int packedSpeed) {
        speed = packedSpeed;
    }

    public void b(int newVolume) {
        volume = Math.max(0, Math.min(100, newVolume));
    }

    /** Captures the picture shown: blank here, as no frames are decoded; nothing while not playing. */
    public void a() {
        if (playingSince < 0 || imageCapturedListener == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        imageCapturedListener.onImageCaptured(bitmap);
    }

    /** The position in ms. */
    public long d() {
        long position = playingSince < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - playingSince;
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    /** The duration in ms. */
    public long e() {
        return durationMs;
    }
}
