/*
 * Wraps an Android AudioTrack with a bstop flag, so play only starts a stopped track, stop only
 * halts a playing and initialized one, and release is skipped while playing. Callers fill buffer,
 * then pass a byte count to update to write it.
 */
package com.dormelin.ppsplayer;

import android.media.AudioTrack;

import java.nio.ByteBuffer;

public class AudioTrackPlayer extends AudioTrack {

    public ByteBuffer buffer = ByteBuffer.allocateDirect(720);
    public boolean bstop = true;
    public AudioTrackPlayer(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) throws IllegalArgumentException {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
    }

    @Override
    public void play() {
        if (bstop) {
            super.play();
            bstop = false;
        }
    }

    @Override
    public void release() {
        if (bstop) {
            super.release();
        }
    }

    @Override
    public void stop() {
        if (!bstop && (getState() == STATE_INITIALIZED)) {
            super.stop();
            bstop = true;
        }
    }

    public void update(int len) {
        // Drops the data without error while stopped or when the track never initialized.
        if (!bstop && (getState() == STATE_INITIALIZED)) {
            write(buffer.array(),buffer.arrayOffset(),len);
        }
    }
}
