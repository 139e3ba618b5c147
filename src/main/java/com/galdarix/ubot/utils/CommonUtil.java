package com.galdarix.ubot.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONObject;

/**
 * Small shared helpers: null-safe equality, name filtering, the socket-controller web API's URLs, the soft keyboard.
 */
public class CommonUtil {

    /** True when both are null or a.equals(b). */
    public static boolean equalsSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Keeps letters, digits and Chinese characters only. */
    public static String removeSpecialChars(String str) {
        return str.replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5]", "").trim();
    }

    /** The socket controller's web API address of the path; its host is the setting ubot.baseUrl. */
    public static String buildUrl(String path) {
        String base = System.getProperty("ubot.baseUrl", "http://127.0.0.1");
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    public static String getUrl(String path) {
        return buildUrl(path);
    }

    public static JSONObject getBaseParams() {
        return new JSONObject();
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInputDelayed(final Context context, final View view) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
