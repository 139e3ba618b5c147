/*
 * Stand-in for the camera player SDK of com.dormelin.ppsplayer (the in-tree part holds the device info classes), whose native P2P player cannot run here: the view the video is drawn in.
 */
package com.dormelin.ppsplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ViEAndroidGLES20 extends SurfaceView {

    public ViEAndroidGLES20(Context context) {
        super(context);
    }

    public ViEAndroidGLES20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
