/*
 * Stores and reads key-value data in the private "ubot_preference" SharedPreferences file through
 * one lazily built shared instance. Writes go through a single editor created once. Known
 * primitives and strings keep their own type, and anything else is turned into JSON with
 * GsonTools. Each write is applied asynchronously. Reads either parse a stored JSON string back
 * into a class or return a typed value with a default.
 */
package com.galdarix.ubot.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.content.SharedPreferencesCompat;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.utils.GsonTools;

/**
 * SharedPreferences的管理类
 */
public class DataBaseManager implements DataBaseInterface {

    /**
     * 轻量级存储类
     */
    private SharedPreferences preferences;
    /**
     * 存储编辑类
     */
    private SharedPreferences.Editor editor;
    /**
     * DataBaseManager实例
     */
    private volatile static DataBaseManager instance;

    /**
     * Private so that instances are obtained through getInstance; the editor is made once here and
     * reused for every later write.
     */
    private DataBaseManager() {
        preferences = BaseApplication.getContext().getSharedPreferences("ubot_preference",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 单例模式，获取instance实例
     */
    public static DataBaseManager getInstance() {
        // The class lock is held for the whole check and return, so concurrent first calls still
        // build just one instance.
        synchronized (DataBaseManager.class){
            if (null == instance) {
                synchronized (DataBaseManager.class) {
                    instance = new DataBaseManager();
                }
            }
            return instance;
        }

    }

    @Override
    public void addData(String key, Object object) {
        // Strings, Integers, Booleans, Floats and Longs keep their native preference type;
        // anything else, including null, fails every instanceof test and reaches the JSON branch.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, GsonTools.toJson2(object));
        }
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    @Override
    public void delectData(String key) {
        // Only an existing key is removed and applied, so deleting a missing key writes nothing.
        if (preferences.contains(key)) {
            editor.remove(key);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }

    @Override
    public <T> T queryData(String key, Class<T> classOfT) {
        // A key saved with a non-string type makes getString throw ClassCastException; an absent
        // or empty string yields null without parsing.
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return GsonTools.fromJson2(json, classOfT);
        }
    }

    @Override
    public void updateData(String key, Object object) {
        addData(key, object);
    }

    /**
     * 查询封装对象
     *
     * @param key
     * @param classT
     * @return
     */
    public <T> T queryObject(String key, Class<T> classT) {
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return GsonTools.fromJsonKeepNulls(json, classT);
        }
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * The default is unboxed for the platform call, so it must not be null.
     */
    public Boolean getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

}
