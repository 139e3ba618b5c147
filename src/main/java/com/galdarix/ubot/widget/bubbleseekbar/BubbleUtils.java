/*
 * Supplies helpers for a bubble seek bar: a check for whether the device runs MIUI, and
 * conversions from sp or dp to whole pixels using the system display metrics. The MIUI check looks
 * up one system property once, stores the answer in a static field, and later calls return that
 * stored answer directly.
 */
package com.galdarix.ubot.widget.bubbleseekbar;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class BubbleUtils {
    /**
     * Filled from build.prop only on the older-SDK path; if loading fails it stays empty, so the
     * MIUI check reports false.
     */
    private static Properties buildProperties = new Properties();
    /**
     * Null means the check has not run yet; after the first call it holds the answer.
     */
    private static Boolean miuiCache;

    /**
     * Detects MIUI by the presence of the "ro.miui.ui.version.name" system property.
     * The result is cached after the first call.
     */
    static boolean isMiui() {
        if (miuiCache != null) {
            return miuiCache.booleanValue();
        }
        // On API 24 and below the property is read from build.prop in the system root directory;
        // newer levels call the hidden SystemProperties.get by reflection instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                buildProperties.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Only the presence of the key counts, not its value.
            miuiCache = Boolean.valueOf(buildProperties.containsKey("ro.miui.ui.version.name"));
        } else {
            try {
                // An unset property comes back as an empty string, which gives false; any
                // reflection failure is caught and also gives false.
                miuiCache = Boolean.valueOf(!TextUtils.isEmpty((String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, "ro.miui.ui.version.name")));
            } catch (Exception e) {
                miuiCache = false;
            }
        }
        return miuiCache.booleanValue();
    }

    static int spToPx(int sp) {
        // applyDimension returns a float and the cast truncates, e.g. 14 sp at a scaled density of
        // 2.75 gives 38.5, stored as 38.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) sp, Resources.getSystem().getDisplayMetrics());
    }

    static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, Resources.getSystem().getDisplayMetrics());
    }
}
