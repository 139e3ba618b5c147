/*
 * Holds an hour and minute pair as two bytes, with value-based equality and hashing over both
 * fields.
 */
package com.galdarix.ubot.camera.p2p;

import java.util.Objects;

public class QNSTimeHour {
    private byte hour;
    private byte minute;

    public QNSTimeHour() {
    }

    public byte getHour() {
        return hour;
    }

    public byte getMinute() {
        return minute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || QNSTimeHour.class != o.getClass()) return false;
        QNSTimeHour that = (QNSTimeHour) o;
        // Two instances match only when both bytes are identical; no range or normalisation is
        // applied, so 24:00 and 00:00 differ.
        return hour == that.hour && minute == that.minute;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hour, minute);
    }

    public QNSTimeHour(byte hour, byte minute) {
        this.hour = hour;
        this.minute = minute;
    }
}
