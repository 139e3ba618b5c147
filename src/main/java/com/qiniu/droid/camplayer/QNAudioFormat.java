/*
 * Holds an audio format's bit depth, sample rate and channel count; only the sample rate has
 * accessors, and two formats are equal when all three fields match.
 */
package com.qiniu.droid.camplayer;

public class QNAudioFormat {

    private int bitDepth;
    private int sampleRate;
    private int channels;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof QNAudioFormat) {
            QNAudioFormat anotherFormat = (QNAudioFormat)o;
            return bitDepth == anotherFormat.bitDepth
                   && sampleRate == anotherFormat.sampleRate
                   && channels == anotherFormat.channels;
        }
        return false;
    }
}
