/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: how the microphone is recorded for talking to a camera (voice source, 16 kHz mono, echo cancelling).
 */
package com.qiniu.droid.camplayer.audio;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class AudioRecordConfig {

    public int getAudioSource() {
        return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    }

    public int getSampleRate() {
        return 16000;
    }

    public int getChannelConfig() {
        return AudioFormat.CHANNEL_IN_MONO;
    }

    public boolean isEchoCancelEnabled() {
        return true;
    }
}
