package com.galdarix.ubot.utils;

import android.content.Context;

/**
 * The screen's width in pixels.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
