/*
 * Abstract task keyed by rid; time starts at zero, and subclasses implement run.
 */
package com.galdarix.ubot.ui.lock_bluetooth.entities;

public abstract class TimeOutRunnable {
    public long rid;
    public long time;

    public TimeOutRunnable(long rid_) {
        rid = rid_;
        time = 0;
    }

    public abstract void run();
}
