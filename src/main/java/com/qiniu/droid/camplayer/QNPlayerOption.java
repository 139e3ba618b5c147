/*
 * String-keyed bag of option values handed to QNPlayer; only ints can be stored through this
 * class, and readers cast values on the way out.
 */
package com.qiniu.droid.camplayer;

import java.util.HashMap;
import java.util.Map;

public class QNPlayerOption {

    private Map<String, Object> options;

    public QNPlayerOption() {
        options = new HashMap<>();
    }

    public final int getIntOrDefault(String key, int defaultValue) {

        try {
            // A missing key fails when null is unboxed (NullPointerException), and a non-Integer
            // value throws ClassCastException; both cases return defaultValue.
            return getInt(key);
        } catch (NullPointerException | ClassCastException e) {
            return defaultValue;
        }
    }

    public final boolean hasKey(String key) {
        return options.containsKey(key);
    }

    public final int getInt(String key) {
        return (Integer)options.get(key);
    }

    public final void putInt(String key, int value) {
        options.put(key, value);
    }

    public final String getString(String key) {
        return (String)options.get(key);
    }
}
