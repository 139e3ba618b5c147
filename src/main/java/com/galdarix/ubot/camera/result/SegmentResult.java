/*
 * Pairs a list of Segment entries with a marker string, in the same shape as HistoryResult. The
 * setter stores the caller's list reference and the getter returns it as is, with no copying or
 * sorting.
 */
package com.galdarix.ubot.camera.result;

import java.util.List;

public class SegmentResult {

    private List<Segment> items;

    private String marker;

    public List<Segment> getItems() {
        return items;
    }

    public String getMarker() {
        return marker;
    }

    public void setItems(List<Segment> items) {
        this.items = items;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public static class Segment {
        /**
         * These fields are package-private, so code in this package can read and write them
         * directly, bypassing the setters; from and to default to 0.
         */
        String frame;
        long from;
        long to;

        public String getFrame() {
            return frame;
        }

        public long getFrom() {
            return from;
        }

        public long getTo() {
            return to;
        }

        public void setFrame(String frame) {
            this.frame = frame;
        }

        public void setFrom(long from) {
            this.from = from;
        }

        public void setTo(long to) {
            this.to = to;
        }
    }
}
