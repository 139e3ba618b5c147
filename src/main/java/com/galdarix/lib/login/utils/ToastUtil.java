/*
 * Shows short toasts from a text or a string resource, both gated by the public enabled flag; the
 * private constructor throws, so the class is used only through its static methods.
 */
package com.galdarix.lib.login.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static boolean enabled = true;

    private ToastUtil () {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void show(Context context, CharSequence text) {

        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showResource(Context context, int resId) {

        if (enabled) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

}
