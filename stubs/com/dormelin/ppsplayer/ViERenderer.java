/*
 * Stand-in for the camera player SDK of com.dormelin.ppsplayer (the in-tree part holds the device info classes), whose native P2P player cannot run here: makes the video view (the GLES 2 one when asked, else a plain SurfaceView).
 */
package com.dormelin.ppsplayer;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {

    public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
        return useOpenGLES2 ? new ViEAndroidGLES20(context) : new SurfaceView(context);
    }
}
