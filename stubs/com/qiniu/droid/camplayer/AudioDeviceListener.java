/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: told when the audio output changes.
 */
package com.qiniu.droid.camplayer;

public interface AudioDeviceListener {
    void onAudioDeviceChanged(AudioDevice device);
}
