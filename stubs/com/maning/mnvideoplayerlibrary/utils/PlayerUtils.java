/*
 * Replacement for a missing class of MNVideoPlayer (the rest of com.maning.mnvideoplayerlibrary is in the tree): the
 * screen size of an activity's window.
 */
package com.maning.mnvideoplayerlibrary.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PlayerUtils {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
