/*
 * Stand-in for the camera player SDK of com.dormelin.ppsplayer (the in-tree part holds the device info classes), whose native P2P player cannot run here. CameraPlayer keeps the state of one camera session and answers each call on a worker thread, as the SDK does:
 * connectIPC succeeds for a camera id with an account, preview and PTZ need a connection, a snapshot needs a running
 * preview (no frames come from a camera here, so the picture written is a blank JPEG), stopping the preview tells
 * the video-stop listener, and a connected camera turns as PTZ starts it until PTZ stops it (turning).
 */
package com.dormelin.ppsplayer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CameraPlayer {

    private String uuid;
    private boolean connected;
    private boolean previewing;
    private boolean muted = true;
    private ViEAndroidGLES20 view;
    private CameraPlayerVideoStopListener stopListener;
    /** How each camera (by id) turns: {left-right, up-down}, {0, 0} when still. */
    private static final Map<String, int[]> TURNING = new HashMap<>();

    /** How the camera of that id turns now: {left-right, up-down} as PTZ started it, {0, 0} when still. */
    public static int[] turning(String id) {
        synchronized (TURNING) {
            int[] turn = TURNING.get(id);
            return turn == null ? new int[2] : turn.clone();
        }
    }

    private void turn(int leftRight, int upDown) {
        synchronized (TURNING) {
            TURNING.put(uuid, new int[]{leftRight, upDown});
        }
    }

    private interface Step {
        /** Does the call; returns null on success or the error message. */
        String run();
    }

    private void answer(final String what, final CameraPlayerListener listener, final Step step) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                synchronized (CameraPlayer.this) {
                    error = step.run();
                }
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.PPSuccessHandler(what + " ok");
                } else {
                    listener.PPFailureError(what + ": " + error);
                }
            }
        }, "CameraPlayer " + what).start();
    }

    public void connectIPC(final String id, final String user, final String password, CameraPlayerListener listener) {
        answer("connectIPC", listener, new Step() {
            @Override
            public String run() {
                if (id == null || id.trim().isEmpty() || user == null || user.isEmpty() || password == null) {
                    return "invalid camera id or account";
                }
                uuid = id;
                connected = true;
                return null;
            }
        });
    }

    public void disconnectIPC(CameraPlayerListener listener) {
        answer("disconnectIPC", listener, new Step() {
            @Override
            public String run() {
                if (!connected) {
                    return "not connected";
                }
                stopVideo();
                connected = false;
                uuid = null;
                return null;
            }
        });
    }

    public void startPreview(final ViEAndroidGLES20 surface, boolean withAudio, CameraPlayerListener listener,
                             final CameraPlayerVideoStopListener videoStopListener) {
        answer("startPreview", listener, new Step() {
            @Override
            public String run() {
                if (!connected) {
                    return "not connected";
                }
                view = surface;
                stopListener = videoStopListener;
                previewing = true;
                return null;
            }
        });
    }

    public void stopPeview(CameraPlayerListener listener) {
        answer("stopPreview", listener, new Step() {
            @Override
            public String run() {
                if (!previewing) {
                    return "no preview";
                }
                stopVideo();
                return null;
            }
        });
    }

    private void stopVideo() {
        if (previewing) {
            previewing = false;
            view = null;
            if (stopListener != null) {
                stopListener.onCameraPlayerVideoClosed();
            }
        }
    }

    public synchronized void enableMute(boolean mute) {
        muted = mute;
    }

    public void snapshot(final String path, CameraPlayerListener listener) {
        answer("snapshot", listener, new Step() {
            @Override
            public String run() {
                if (!previewing) {
                    return "no preview";
                }
                Bitmap picture = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.BLACK);
                try (FileOutputStream out = new FileOutputStream(path)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    return null;
                } catch (IOException e) {
                    return e.getMessage();
                }
            }
        });
    }

    public void startptz(final int leftRight, final int upDown, final int speed, CameraPlayerListener listener) {
        answer("startptz", listener, new Step() {
            @Override
            public String run() {
                if (!connected) {
                    return "not connected";
                }
                turn(leftRight, upDown);
                return null;
            }
        });
    }

    public void stopptz(CameraPlayerListener listener) {
        answer("stopptz", listener, new Step() {
            @Override
            public String run() {
                if (!connected) {
                    return "not connected";
                }
                turn(0, 0);
                return null;
            }
        });
    }
}
