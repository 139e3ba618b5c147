/*
 * Holds one shared bind window. Opening it records the user and an end time on the monotonic
 * clock, logs the opening and reports success at once.
 */
package com.galdarix.uhome.usdk.bind;

import android.os.SystemClock;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.usdk.base.api.ErrorConst;
import com.galdarix.uhome.usdk.base.api.ICallback;

/** Opens the time window in which the user's new devices may bind themselves. */
public class UserBindWindowManager {
    private static final UserBindWindowManager INSTANCE = new UserBindWindowManager();
    private String userId;
    private long openUntil;

    public static UserBindWindowManager getInstance() {
        return INSTANCE;
    }

    public void openBindWindow(String traceId, String userId, int seconds, ICallback<Void> callback) {
        // A zero or negative length fails with invalid param and leaves any earlier window
        // unchanged.
        if (seconds <= 0) {
            callback.onFailure(ErrorConst.ERR_USDK_INVALID_PARAM.toError());
            return;
        }
        synchronized (this) {
            this.userId = userId;
            // Multiplying by 1000L keeps the sum in long arithmetic; 60 seconds sets the end 60000
            // ms past the current elapsed time. Both fields are set under the lock, so they change
            // together.
            this.openUntil = SystemClock.elapsedRealtime() + seconds * 1000L;
        }
        uSDKLogger.logModule("CFG&BD", "WIN", "bind window open %ds, trace %s", seconds, traceId);
        callback.onSuccess(null);
    }
}
