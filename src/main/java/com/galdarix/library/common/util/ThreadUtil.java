package com.galdarix.library.common.util;

/** Thread helpers of the SDK. */
public final class ThreadUtil {
    /** Sleeps the given milliseconds; returns 0, or -1 when interrupted (the interrupt flag is kept). */
    public static int sleep(int millis) {
        try {
            Thread.sleep(millis);
            return 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
