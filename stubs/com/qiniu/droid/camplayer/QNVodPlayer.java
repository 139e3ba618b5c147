/*
 * Stand-in for the Qiniu camera player SDK's VOD player (com.qiniu.droid.camplayer), whose native player cannot run
 * here. It plays a recording URL as a clock: given a URL it reports "prepared" (info 2) to the info listener, or an
 * error for an empty one (the duration is read first, off the main thread); at its first start it reports "started"
 * (3), at each start or resume "playing" (8), then each second the time being
 * played (16, in ms, as the three-argument onInfo's object: the start of the playlist's segment being played plus the
 * offset into it, or the URL's start plus the position without one), and "completed" (11) when the position reaches the
 * duration. The position runs with the clock from where a seek put it; the duration is the URL's playlist's length (its
 * segments one after another, each named for its span, clip-<from>-<to>.ts, and lasting its #EXTINF seconds, from the
 * URL's start on; times in seconds), or a local file's own (Android's MediaMetadataRetriever). There are no frames: a
 * capture while playing hands over a blank picture of the surface size.
 * prepare(String) opens that URL, start() starts or resumes (at the end: from 0), stop() stops where it is, and
 * setVolume(0) mutes.
 */
package com.qiniu.droid.camplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class QNVodPlayer {

    /** Info: the URL is ready to play. */
    public static final int INFO_PREPARED = 2;
    /** Info: playing has started. */
    public static final int INFO_STARTED = 3;
    /** Info: the picture is playing. */
    public static final int INFO_PLAYING = 8;
    /** Info: played to the end. */
    public static final int INFO_COMPLETED = 11;
    /** Info (with the time in ms): the time being played. */
    public static final int INFO_PLAY_TIME = 16;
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
    private long startMs;
    /** The playlist's segments as played: each one's time where it starts playing and its length, in ms. */
    private java.util.List<long[]> segments = new java.util.ArrayList<>();
    /** Whether the URL opened last has started playing. */
    private boolean started;
    private long positionMs;
    private long playingSince = -1;
    private int speed;
    private int volume;
    private boolean released;

    public QNVodPlayer(Context context) {
        this.context = context;
    }

    public void initialize(Context ctx) {
        context = ctx;
        released = false;
    }

    public void setSurface(Surface newSurface) {
        surface = newSurface;
    }

    public void setMediaPlayerInfoListener(QNMediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(QNOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnImageCapturedListener(QNOnImageCapturedListener listener) {
        imageCapturedListener = listener;
    }

    /** Opens the URL: "prepared" for a URL, an error for an empty one. */
    public void prepare(final String newUrl) {
        stop();
        url = newUrl;
        positionMs = 0;
        durationMs = 0;
        started = false;
        startMs = startOf(newUrl);
        segments = new java.util.ArrayList<>();
        final long urlStartMs = startMs;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final java.util.List<long[]> playlistSegments = new java.util.ArrayList<>();
                final long duration = durationOf(newUrl, urlStartMs, playlistSegments);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released || newUrl != url) {
                            return;
                        }
                        durationMs = duration;
                        segments = playlistSegments;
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
        }, "QNVodPlayer open").start();
    }

    /** The URL's length in ms; a playlist's segments, played from the URL's start on, go into segments. */
    private static long durationOf(String playUrl, long urlStartMs, java.util.List<long[]> segments) {
        try {
            Uri uri = Uri.parse(playUrl);
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(uri.getScheme() == null ? playUrl : uri.getPath());
                    return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    retriever.release();
                }
            }
            // a playlist (HLS) plays its segments (#EXTINF seconds) one after another, not the URL's whole span
            long total = 0;
            double seconds = -1;
            java.net.URLConnection connection = new java.net.URL(playUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            java.util.Scanner playlist = new java.util.Scanner(connection.getInputStream(), "UTF-8");
            try {
                while (playlist.hasNextLine()) {
                    String line = playlist.nextLine();
                    if (line.startsWith("#EXTINF:")) {
                        seconds = Double.parseDouble(line.substring(8).split(",")[0]);
                    } else if (seconds >= 0 && !line.isEmpty() && !line.startsWith("#")) {
                        // the segment is named for its span (clip-<from>-<to>.ts); it plays from the URL's start on
                        long segmentStart = Long.parseLong(line.substring(line.lastIndexOf('/') + 1).split("-")[1]) * 1000;
                        long from = Math.max(segmentStart, urlStartMs);
                        long length = segmentStart + (long) (seconds * 1000) - from;
                        if (length > 0) {
                            segments.add(new long[]{from, length});
                            total += length;
                        }
                        seconds = -1;
                    }
                }
            } finally {
                playlist.close();
            }
            return total;
        } catch (Exception e) {
            return 0;
        }
    }

    private static long startOf(String playUrl) {
        try {
            return Long.parseLong(Uri.parse(playUrl).getQueryParameter("start")) * 1000;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void post(final int what) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!released && infoListener != null) {
                    infoListener.onInfo(what, 0);
                }
            }
        });
    }

    /** The time played at that position: the segment's start plus the offset into it (the URL's start without segments). */
    private long timeAt(long position) {
        for (long[] segment : segments) {
            if (position <= segment[1]) {
                return segment[0] + position;
            }
            position -= segment[1];
        }
        return startMs + position;
    }

    /** While playing: each second the time being played, and "completed" at the end. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (released || playingSince < 0) {
                return;
            }
            long position = getCurrentPosition();
            if (infoListener != null) {
                infoListener.onInfo(INFO_PLAY_TIME, 0, timeAt(position));
            }
            if (durationMs > 0 && position >= durationMs) {
                pause();
                if (infoListener != null) {
                    infoListener.onInfo(INFO_COMPLETED, 0);
                }
            } else {
                main.postDelayed(this, 1000);
            }
        }
    };

    /** Starts or resumes playing; at the end, plays again from 0. */
    public void start() {
        if (url != null && !released && playingSince < 0) {
            if (durationMs > 0 && positionMs >= durationMs) {
                positionMs = 0;
            }
            playingSince = SystemClock.elapsedRealtime();
            if (!started) {
                started = true;
                post(INFO_STARTED);
            }
            post(INFO_PLAYING);
            main.postDelayed(tick, 1000);
        }
    }

    /** Pauses. */
    public void pause() {
        positionMs = getCurrentPosition();
        playingSince = -1;
        main.removeCallbacks(tick);
    }

    /** Stops where it is: start() plays on from there (the screens' 暂停 and 播放), a new URL from its start. */
    public void stop() {
        pause();
    }

    /** Releases the player. */
    public void release() {
        stop();
        url = null;
        released = true;
        main.removeCallbacksAndMessages(null);
    }

    public void seekTo(long ms) {
        positionMs = Math.max(0, ms);
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public void setSpeed(int packedSpeed) {
        speed = packedSpeed;
    }

    public void setVolume(int newVolume) {
        volume = Math.max(0, Math.min(100, newVolume));
    }

    /** Captures the picture shown: blank here, as no frames are decoded; nothing while not playing. */
    public void captureImage() {
        if (playingSince < 0 || imageCapturedListener == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        imageCapturedListener.onImageCaptured(bitmap);
    }

    /** The position in ms. */
    public long getCurrentPosition() {
        long position = playingSince < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - playingSince;
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    /** The duration in ms. */
    public long getDuration() {
        return durationMs;
    }
}
