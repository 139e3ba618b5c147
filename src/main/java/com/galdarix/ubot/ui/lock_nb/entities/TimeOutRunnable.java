/*
 * Abstract callback carrying an rid and a time that starts at 0; subclasses supply run().
 */
package com.galdarix.ubot.ui.lock_nb.entities;

public abstract class TimeOutRunnable {
    public long time;
    public long rid;

    public TimeOutRunnable(long rid){
        this.rid = rid;
        time = 0l;
    }

    public abstract void run();
}
