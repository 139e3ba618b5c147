/*
 * Pluggable log sink: QNLogger asks isLoggable for each level and tag, then calls log.
 */
package com.qiniu.droid.camplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface QNLogHandler {
    boolean isLoggable(int level, @Nullable String tag);
    void log(int level, @Nullable String tag, @NonNull String msg, @Nullable Throwable tr);
}
