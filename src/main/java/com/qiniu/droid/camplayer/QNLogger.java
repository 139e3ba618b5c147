/*
 * Routes log calls to registered QNLogHandler sinks. Each level method funnels into one private
 * dispatcher, which asks every handler, in the order added, whether it accepts the level and tag,
 * and passes the message only to those that accept it.
 */
package com.qiniu.droid.camplayer;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class QNLogger {

    /**
     * Static, so handlers are shared by every caller; with none added, every message is dropped,
     * and a handler added twice receives each message twice.
     */
    private static final List<QNLogHandler> handlers = new ArrayList<>();

    private QNLogger() {}

    private static void log(int level, @Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
        for (QNLogHandler handler : handlers) {
            if (handler.isLoggable(level, tag)) {
                handler.log(level, tag, msg, tr);
            }
        }
    }

    public static void addHandler(QNLogHandler handler) {
        handlers.add(handler);
    }

    public static void debug(String tag, @Nullable String msg) {
        // Levels follow android.util.Log numbering: 2 verbose, 3 debug, 4 info, 5 warn, 6 error.
        log(3, tag, msg, null);
    }

    public static void error(String tag, @Nullable String msg, @Nullable Throwable tr) {
        log(6, tag, msg, tr);
    }

    public static void error(String tag, @Nullable String msg) {
        error(tag, msg, null);
    }

    public static void info(String tag, @Nullable String msg) {
        log(4, tag, msg, null);
    }

    public static void verbose(String tag, @Nullable String msg) {
        log(2, tag, msg, null);
    }

    public static void warn(String tag, @Nullable String msg) {
        log(5, tag, msg, null);
    }
}
