/*
 * Works in two asynchronous steps: connectIPC for the uuid extra, then, on its success callback,
 * startPreview rendering into the GLES surface made in onCreate. Player callbacks go through a
 * main-looper Handler before they touch views or start the preview. onDestroy sets destroyed and
 * then stops the preview and the connection. The flag keeps a late connect success from starting a
 * preview after that.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.ViEAndroidGLES20;
import com.dormelin.ppsplayer.ViERenderer;

/**
 * Full screen of the home page's U-bot camera (extra "uuid"): connects to it as the home page does and shows its
 * live picture; leaving stops the picture and the connection.
 */
public class UbotControlActivity extends Activity {
    /**
     * One player per screen, created with the activity; it owns the connection and the preview
     * that onDestroy ends.
     */
    private final CameraPlayer player = new CameraPlayer();
    /**
     * Bound to the main looper so callbacks reach the views on the UI thread, whatever thread the
     * player calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceView surfaceView;
    private TextView stateView;
    /**
     * Written in onDestroy and read only in runnables posted to the main looper, so both happen on
     * the main thread.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        stateView = new TextView(this);
        stateView.setText("连接中...");
        surfaceView = ViERenderer.CreateRenderer(this, true);
        root.addView(stateView);
        // Height 0 with weight 1 lets the picture take all the space under the state line.
        root.addView(surfaceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        player.connectIPC(getIntent().getStringExtra("uuid"), "admin", "admin", new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread when the runnable runs, so a success that
                        // arrives after the activity is gone does not open a preview.
                        if (!destroyed) {
                            startPreview();
                        }
                    }
                });
            }

            @Override
            public void PPFailureError(String errorMsg) {
                // Failure only sets the text; nothing retries the connection.
                showState("连接失败");
            }
        });
    }

    private void startPreview() {
        player.startPreview((ViEAndroidGLES20) surfaceView, true, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                // Empty text clears the connecting message once the picture plays.
                showState("");
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showState("视频打开失败");
            }
        }, new CameraPlayerVideoStopListener() {
            @Override
            public void onCameraPlayerVideoClosed() {
                showState("视频已关闭");
            }
        });
    }

    /**
     * Every player callback reports through here; posting keeps all writes to the state view on
     * the UI thread.
     */
    private void showState(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateView.setText(text);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopping, so any connect success still queued sees it.
        destroyed = true;
        // One listener that discards results, shared by both calls, since nothing is left to
        // update.
        CameraPlayerListener ignore = new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
            }

            @Override
            public void PPFailureError(String errorMsg) {
            }
        };
        // The preview is stopped before disconnecting, the reverse of the start order.
        player.stopPeview(ignore);
        player.disconnectIPC(ignore);
    }
}
