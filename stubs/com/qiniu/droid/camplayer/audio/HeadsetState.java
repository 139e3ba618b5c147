/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: the state of a Bluetooth headset and its SCO audio link.
 */
package com.qiniu.droid.camplayer.audio;

public enum HeadsetState {
    HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, SCO_DISCONNECTING, SCO_CONNECTING, SCO_CONNECTED
}
