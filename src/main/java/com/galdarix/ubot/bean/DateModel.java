/*
 * Holds startTime and endTime as longs plus an online flag. Nothing checks that startTime precedes
 * endTime, and all three read 0 or false until set.
 */
package com.galdarix.ubot.bean;

public class DateModel {
    private long startTime;
    private long endTime;
    private boolean online;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isOnline() {
        return online;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
