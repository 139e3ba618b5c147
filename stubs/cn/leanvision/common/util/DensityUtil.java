/*
 * Replacement for the LvKong common library's DensityUtil (cn.leanvision.common.util).
 */
package cn.leanvision.common.util;

import android.content.Context;

public class DensityUtil {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
