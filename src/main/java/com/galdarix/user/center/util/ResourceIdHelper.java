/*
 * Looks up an Android resource id by type and name at runtime through reflection on the app's R
 * class.
 */
package com.galdarix.user.center.util;

import android.content.Context;

public class ResourceIdHelper {
    // 通过反射在应用的 R 类中查找资源 id，找不到时返回 0
    public static int getResourceId(Context context, String packageName, String idString) {
        int result = 0;
        String appClassName = context.getPackageName();
        try {
            Class<?> appClass = Class.forName(appClassName + ".R");
            Class<?>[] classes = appClass.getClasses();
            Class<?> activity = null;
            for (Class<?> cls : classes) {
                // Nested class names look like pkg.R$layout, so the part after the $ is matched
                // against packageName.
                if (cls.getName().split("\\$")[1].equals(packageName)) {
                    activity = cls;
                    break;
                }
            }
            if (activity != null) {
                // R fields are static, so the argument to getInt is ignored; any lookup failure
                // leaves the result at 0.
                result = activity.getField(idString).getInt(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
