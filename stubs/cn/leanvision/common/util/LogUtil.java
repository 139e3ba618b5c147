/*
 * Replacement for the LvKong common library's LogUtil (cn.leanvision.common.util): debug lines tagged with the class.
 */
package cn.leanvision.common.util;

import android.util.Log;

public class LogUtil {

    public static void debug(Class<?> clazz, String message) {
        Log.d(clazz.getSimpleName(), String.valueOf(message));
    }
}
