package com.galdarix.ubot.utils;

import android.content.Context;

/**
 * Drawables named by the data (a scene's icon name).
 */
public class ImageUtils {

    /** The drawable of that name, or the default when the app has none of that name. */
    public static int getDrawableId(Context context, String name, int defaultResId) {
        int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : defaultResId;
    }
}
