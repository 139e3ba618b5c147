/*
 * Holds one recorded audio/video event: its start and end both as QNSTimeDay values and as int
 * times, plus one event byte and one status byte. It is a mutable bean filled by the full
 * constructor or by setters. equals and hashCode compare the same six fields, so two separately
 * built events with equal fields match. Changing a field after the object is put in a hash-based
 * set or map changes its hash.
 */
package com.galdarix.ubot.camera.p2p;

import java.io.Serializable;
import java.util.Objects;

public class QNSAvEvent implements Serializable {
    private QNSTimeDay stStartTime;
    private QNSTimeDay stEndTime;
    private int utcStartTime;
    private int utcEndTime;
    private byte event;
    private byte status;

    public QNSAvEvent() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means an instance of any subclass is never equal to a
        // QNSAvEvent, which keeps equals symmetric.
        if (o == null || QNSAvEvent.class != o.getClass()) return false;
        QNSAvEvent that = (QNSAvEvent) o;

        // The primitive fields are compared first. Objects.equals lets either QNSTimeDay field be
        // null on both sides and still match.
        return event == that.event
                && status == that.status
                && utcStartTime == that.utcStartTime
                && utcEndTime == that.utcEndTime
                && Objects.equals(stStartTime, that.stStartTime)
                && Objects.equals(stEndTime, that.stEndTime);
    }

    public byte getEvent() {
        return event;
    }

    public QNSTimeDay getStEndTime() {
        return stEndTime;
    }

    public QNSTimeDay getStStartTime() {
        return stStartTime;
    }

    public byte getStatus() {
        return status;
    }

    public int getUtcEndTime() {
        return utcEndTime;
    }

    public int getUtcStartTime() {
        return utcStartTime;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals, so equal events always produce equal hash
        // codes.
        return Objects.hash(stStartTime, stEndTime, utcStartTime, utcEndTime, event, status);
    }

    public void setEvent(byte event) {
        this.event = event;
    }

    public void setStEndTime(QNSTimeDay stEndTime) {
        this.stEndTime = stEndTime;
    }

    public void setStStartTime(QNSTimeDay stStartTime) {
        this.stStartTime = stStartTime;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setUtcEndTime(int utcEndTime) {
        this.utcEndTime = utcEndTime;
    }

    public void setUtcStartTime(int utcStartTime) {
        this.utcStartTime = utcStartTime;
    }

    public QNSAvEvent(QNSTimeDay stStartTime, QNSTimeDay stEndTime, int utcStartTime, int utcEndTime, byte event, byte status) {
        this.stStartTime = stStartTime;
        this.stEndTime = stEndTime;
        this.utcStartTime = utcStartTime;
        this.utcEndTime = utcEndTime;
        this.event = event;
        this.status = status;
    }
}
