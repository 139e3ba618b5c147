/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: a captured picture of the video.
 */
package com.qiniu.droid.camplayer;

import android.graphics.Bitmap;

public interface QNOnImageCapturedListener {
    void onImageCaptured(Bitmap bitmap);
}
