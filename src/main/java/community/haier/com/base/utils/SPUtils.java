/*
 * Reads and writes one private preferences file, community_share_data, opened through sp on each
 * call. Typed helpers cover strings and longs, while put and get pick the storage type from the
 * value or default at run time. Writes use apply, so the in-memory value changes at once and the
 * disk write follows in the background.
 */
package community.haier.com.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具。
 */
public class SPUtils {

    public static final String FILE_NAME = "community_share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        // A null context returns the default without opening preferences.
        if (context == null) {
            return defaultValue;
        }
        return sp(context).getString(key, defaultValue);
    }

    public static void putNumber(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * 按值的类型保存（String、Integer、Long、Float、Boolean，其他类型保存 toString()）
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Strings and any other type are stored as text; a null value is stored as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // The default's type picks the getter, so it must match the type the key was written with;
        // Android throws ClassCastException otherwise.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A null default reads the key as a string, falling back to null.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
