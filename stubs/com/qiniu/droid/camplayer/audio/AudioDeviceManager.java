/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here. AudioDeviceManager follows the Bluetooth headset for a QNAudioManager: the headset is available when the
 * framework's AudioManager offers SCO off-call and a Bluetooth adapter is on; startSco/stopSco open and close the SCO
 * link through AudioManager. Each change makes the QNAudioManager update its audio device.
 */
package com.qiniu.droid.camplayer.audio;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

public class AudioDeviceManager {

    private final AudioManager audioManager;
    private final QNAudioManager owner;
    private HeadsetState headsetState = HeadsetState.HEADSET_UNAVAILABLE;
    private boolean started;

    private AudioDeviceManager(Context context, QNAudioManager owner) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.owner = owner;
    }

    public static AudioDeviceManager create(Context context, QNAudioManager owner) {
        return new AudioDeviceManager(context, owner);
    }

    public void start() {
        started = true;
        headsetState = isBluetoothAvailable() ? HeadsetState.HEADSET_AVAILABLE : HeadsetState.HEADSET_UNAVAILABLE;
    }

    public void stop() {
        stopSco();
        started = false;
        headsetState = HeadsetState.HEADSET_UNAVAILABLE;
    }

    public HeadsetState getHeadsetState() {
        return headsetState;
    }

    @SuppressWarnings("deprecation")
    public boolean isBluetoothAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return audioManager != null && audioManager.isBluetoothScoAvailableOffCall() && adapter != null && adapter.isEnabled();
    }

    /** Opens the SCO link when a headset is there; otherwise nothing changes. */
    @SuppressWarnings("deprecation")
    public boolean startSco() {
        if (!started || headsetState != HeadsetState.HEADSET_AVAILABLE) {
            return false;
        }
        headsetState = HeadsetState.SCO_CONNECTING;
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        headsetState = audioManager.isBluetoothScoOn() ? HeadsetState.SCO_CONNECTED : HeadsetState.HEADSET_AVAILABLE;
        if (headsetState == HeadsetState.SCO_CONNECTED) {
            owner.updateAudioDeviceState2();
        }
        return headsetState == HeadsetState.SCO_CONNECTED;
    }

    @SuppressWarnings("deprecation")
    public void stopSco() {
        if (headsetState != HeadsetState.SCO_CONNECTED && headsetState != HeadsetState.SCO_CONNECTING) {
            return;
        }
        headsetState = HeadsetState.SCO_DISCONNECTING;
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        headsetState = isBluetoothAvailable() ? HeadsetState.HEADSET_AVAILABLE : HeadsetState.HEADSET_UNAVAILABLE;
    }
}
