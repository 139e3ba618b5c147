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
    public static void showToast(Context context, String text) { show(context, text); }
    public static void showToast(Context context, int resId) { show(context, resId); }
    public static void showToast(Context context, String text, int duration) { show(context, text, duration); }
    public static void showShort(Context context, String text) { show(context, text); }
    public static void showShortToast(Context context, String text) { show(context, text); }
    public static void showMessage(Context context, String text) { show(context, text); }
    public static void showText(Context context, String text) { show(context, text); }
    public static void showTextToast(Context context, String text) { show(context, text); }
    public static void showRes(Context context, int resId) { show(context, resId); }
    public static void showResToast(Context context, int resId) { show(context, resId); }
    public static void showLong(Context context, String text) { show(context, text, Toast.LENGTH_LONG); }
}
