package com.galdarix.ubot.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short (or long) toast with a text or a string resource.
 */
public class ToastUtil {

    public static void show(Context context, String text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void show(Context context, int resId) { show(context, context.getString(resId), Toast.LENGTH_SHORT); }
    public static void show(Context context, String text, int duration) { Toast.makeText(context, text, duration).show(); }
    public static void showLong(Context context, String text) { show(context, text, Toast.LENGTH_LONG); }
}
