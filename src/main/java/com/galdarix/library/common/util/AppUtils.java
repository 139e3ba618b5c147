/*
 * Reads the app's channel from manifest meta-data, preferring CHANNEL over UMENG_CHANNEL. It gives
 * "" for a null context, missing meta-data or an unknown package.
 */
package com.galdarix.library.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** App helpers of the SDK. */
public final class AppUtils {
    /** The distribution channel from the manifest's meta-data "CHANNEL" (or "UMENG_CHANNEL"); "" when none. */
    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // GET_META_DATA is needed, otherwise metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) {
                return "";
            }
            Object channel = meta.get("CHANNEL");
            if (channel == null) {
                channel = meta.get("UMENG_CHANNEL");
            }
            // A value that is not text becomes text, e.g. an integer 1001 gives "1001".
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
