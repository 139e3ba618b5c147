/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: the audio outputs.
 */
package com.qiniu.droid.camplayer;

public enum AudioDevice {
    NONE, SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH
}
