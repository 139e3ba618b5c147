/*
 * Controls how the device routes two-way audio while a session runs. One shared instance reaches
 * INITIALIZED in its constructor, moves to RUNNING in start and returns to INITIALIZED in stop.
 * start saves the audio mode, speakerphone and microphone-mute settings, switches to
 * MODE_IN_COMMUNICATION, starts the AudioDeviceManager and registers a wired-headset receiver;
 * stop undoes these steps and restores the saved values. In between, updateAudioDeviceState2
 * rebuilds the set of usable outputs from the Bluetooth headset state, the wired-headset flag and
 * telephony support, then switches to the preferred output and tells the optional listener.
 */
package com.qiniu.droid.camplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.qiniu.droid.camplayer.AudioDevice;
import com.qiniu.droid.camplayer.AudioDeviceListener;
import com.qiniu.droid.camplayer.QNLogger;

import java.util.HashSet;
import java.util.Set;

public class QNAudioManager {
    private final Context context;
    private AudioManager audioManager;
    /**
     * Stays MODE_INVALID until start records the real mode for stop to restore.
     */
    private int savedMode = AudioManager.MODE_INVALID;
    /**
     * Fallback output when neither a connected Bluetooth SCO link nor a wired headset is present.
     */
    private AudioDevice defaultDevice = AudioDevice.SPEAKER_PHONE;
    private boolean savedSpeakerphoneOn = false;
    private boolean savedMicrophoneMute = false;
    private boolean wiredHeadsetConnected = false;
    private AudioState state = AudioState.UNINITIALIZED;
    /**
     * Outputs the current route may use; each update replaces the whole set and compares it with
     * the previous one to detect changes.
     */
    private Set<AudioDevice> availableDevices = new HashSet<>();
    private final AudioDeviceManager deviceManager;
    /**
     * start resets this to NONE, so the first update always selects a device.
     */
    private AudioDevice currentDevice;
    private BroadcastReceiver wiredHeadsetReceiver;
    private AudioDeviceListener deviceListener = null;
    private static QNAudioManager instance;

    private QNAudioManager(Context context) {

        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        deviceManager = AudioDeviceManager.create(this.context, this);
        wiredHeadsetReceiver = new QNAudioManager.WiredHeadsetReceiver();
        state = AudioState.INITIALIZED;
        QNLogger.info("QNAudioManager", "Default QNAudioDevice: " + defaultDevice);
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static QNAudioManager getInstance(Context context) {
            if (instance == null) {
                instance = new QNAudioManager(context);
            }
            return instance;
    }

    /**
     * Any value outside the four listed modes, MODE_INVALID included, maps to MODE_INVALID.
     */
    static String modeToString(int mode) {
        switch(mode) {
        case AudioManager.MODE_NORMAL:
            return "MODE_NORMAL";
        case AudioManager.MODE_RINGTONE:
            return "MODE_RINGTONE";
        case AudioManager.MODE_IN_CALL:
            return "MODE_IN_CALL";
        case AudioManager.MODE_IN_COMMUNICATION:
            return "MODE_IN_COMMUNICATION";
        default:
            return "MODE_INVALID";
        }
    }

    private void unregister(BroadcastReceiver receiver) {
        this.context.unregisterReceiver(receiver);
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        this.context.registerReceiver(receiver, filter);
    }

    private void setAudioDeviceInternal(AudioDevice device) {
        QNLogger.info("QNAudioManager", "setAudioDeviceInternal(device=" + device + ")");
        // Throws AssertionError if the device is not in the available set, so availableDevices
        // must be refreshed before a device is selected.
        this.checkCondition(this.availableDevices.contains(device));
        if (device == AudioDevice.NONE) {
            QNLogger.error("QNAudioManager", "Invalid audio device selection");
        } else {
            // Speakerphone is on only for SPEAKER_PHONE; choosing the earpiece, a wired headset or
            // Bluetooth turns it off.
            this.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
            // The speaker setting above is reapplied on every call, but the listener hears only
            // real changes.
            if (this.currentDevice != device) {
                this.currentDevice = device;
                if (this.deviceListener != null) {
                    this.deviceListener.onAudioDeviceChanged(device);
                }
            }
        }
    }

    private void checkCondition(boolean condition) {
        if (!condition) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    private void setMicrophoneMute(boolean on) {
        if (this.audioManager.isMicrophoneMute() != on) {
            this.audioManager.setMicrophoneMute(on);
        }
    }

    private static boolean hasMicrophone(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.microphone");
    }

    private void setSpeakerphoneOn(boolean on) {
        boolean wasOn = this.audioManager.isSpeakerphoneOn();
        if (wasOn != on) {
            QNLogger.debug("QNAudioManager", "set speaker " + on);
            this.audioManager.setSpeakerphoneOn(on);
        }
    }

    private boolean hasTelephony() {
        return this.context.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }
    private boolean hasWiredHeadset() {
        // getDevices needs Android M, so older versions fall back to isWiredHeadsetOn; from M on,
        // the device list is scanned and the first wired headset or USB device ends the search
        // with true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return this.audioManager.isWiredHeadsetOn();
        } else {
            // Look through all input and output devices
            AudioDeviceInfo[] devices = this.audioManager.getDevices(AudioManager.GET_DEVICES_ALL);

            for (AudioDeviceInfo device : devices) {
                int type = device.getType();
                // A USB audio device counts as a wired headset too.
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    QNLogger.info("QNAudioManager", "mHasWiredHeadset: found wired headset");
                    return true;
                }

                if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                    QNLogger.info("QNAudioManager", "mHasWiredHeadset: found USB audio device");
                    return true;
                }
            }

            return false;
        }
    }

    private void logAudioState() {
        QNLogger.info("QNAudioManager", "Audio State: audio mode: " + modeToString(this.audioManager.getMode()) + ", has mic: " + hasMicrophone(this.context) + ", mic muted: " + this.audioManager.isMicrophoneMute() + ", music active: " + this.audioManager.isMusicActive() + ", speakerphone: " + this.audioManager.isSpeakerphoneOn() + ", BT SCO: " + this.audioManager.isBluetoothScoOn());
    }


    /**
     * Starts only from INITIALIZED. stop returns the state to INITIALIZED, so this instance can be
     * started again.
     */
    public synchronized void start() {
        if (this.state == AudioState.UNINITIALIZED) {
            QNLogger.error("QNAudioManager", "Error: please initialize first");
        } else if (this.state == AudioState.RUNNING) {
            QNLogger.error("QNAudioManager", "AudioManager is already active");
        } else {
            QNLogger.info("QNAudioManager", "AudioManager starting...");
            // stop clears both the AudioManager and the receiver, so a restart fetches the service
            // again and builds a new receiver.
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (this.wiredHeadsetReceiver == null) {
                this.wiredHeadsetReceiver = new QNAudioManager.WiredHeadsetReceiver();
            }
            this.state = AudioState.RUNNING;
            this.wiredHeadsetConnected = this.hasWiredHeadset();
            this.currentDevice = AudioDevice.NONE;
            // These settings are saved before switching to MODE_IN_COMMUNICATION so stop
            // can restore them.
            this.savedMode = this.audioManager.getMode();
            this.savedSpeakerphoneOn = this.audioManager.isSpeakerphoneOn();
            this.savedMicrophoneMute = this.audioManager.isMicrophoneMute();
            this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // The microphone is unmuted explicitly for the session; the mute state saved above is
            // put back in stop.
            this.setMicrophoneMute(false);
            // Clearing the set makes the first update see a change and apply a route, even if the
            // same devices were present on an earlier run.
            this.availableDevices.clear();
            this.deviceManager.start();
            // Runs after deviceManager.start, so it reads the headset state of the freshly started
            // manager.
            this.updateAudioDeviceState2();
            IntentFilter intentFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
            // HEADSET_PLUG is a sticky broadcast, so registering may deliver the last plug state
            // at once; the receiver acts only if that state differs from the value hasWiredHeadset
            // returned.
            this.register(this.wiredHeadsetReceiver, intentFilter);
            QNLogger.info("QNAudioManager", "AudioManager started");
        }
    }

    public synchronized void stop() {
        QNLogger.info("QNAudioManager", "AudioManager stop");
        if (this.state != AudioState.RUNNING) {
            QNLogger.error("QNAudioManager", "Trying to stop AudioManager in incorrect state: " + this.state);
        } else {
            // Steps run in reverse of start: stop listening, stop the device manager, then restore
            // speaker, mute and mode while the AudioManager is still held.
            this.state = AudioState.INITIALIZED;
            this.unregister(this.wiredHeadsetReceiver);
            this.wiredHeadsetReceiver = null;
            this.deviceManager.stop();
            this.setSpeakerphoneOn(this.savedSpeakerphoneOn);
            this.setMicrophoneMute(this.savedMicrophoneMute);
            this.audioManager.setMode(this.savedMode);
            this.audioManager = null;
            QNLogger.info("QNAudioManager", "AudioManager stopped");
        }
    }

    public void updateAudioDeviceState2() {

        QNLogger.warn("QNAudioManager", "updateAudioDeviceState()");
        this.logAudioState();
        // If no Bluetooth headset is usable or SCO is disconnecting, startSco is called first;
        // every later check reads the headset state again rather than caching it.
        if (this.deviceManager.getHeadsetState() == HeadsetState.HEADSET_UNAVAILABLE || this.deviceManager.getHeadsetState() == HeadsetState.SCO_DISCONNECTING) {
            this.deviceManager.startSco();
        }

        Set<AudioDevice> newAudioDevices = new HashSet<>();
        // Bluetooth is listed while SCO is connected or connecting, or while a headset is
        // available.
        if ((this.deviceManager.getHeadsetState() == HeadsetState.SCO_CONNECTED) || (this.deviceManager.getHeadsetState() == HeadsetState.SCO_CONNECTING) || (this.deviceManager.getHeadsetState() == HeadsetState.HEADSET_AVAILABLE)) {
            newAudioDevices.add(AudioDevice.BLUETOOTH);
        }

        // A wired headset replaces both speaker and earpiece; without one the speaker is always
        // offered, and the earpiece only on devices with telephony.
        if (this.wiredHeadsetConnected) {
            newAudioDevices.add(AudioDevice.WIRED_HEADSET);
        } else {
            newAudioDevices.add(AudioDevice.SPEAKER_PHONE);
            if (this.hasTelephony()) {
                newAudioDevices.add(AudioDevice.EARPIECE);
            }
        }

        // Example: with no Bluetooth, no headset and telephony the set is {SPEAKER_PHONE,
        // EARPIECE}; plugging in a headset gives {WIRED_HEADSET}, so audioDeviceSetUpdated becomes
        // true.
        boolean audioDeviceSetUpdated = !this.availableDevices.equals(newAudioDevices);
        this.availableDevices = newAudioDevices;
        boolean needBluetoothAudioStart = this.deviceManager.getHeadsetState() == HeadsetState.HEADSET_AVAILABLE;
        boolean needBluetoothAudioStop = (this.deviceManager.getHeadsetState() == HeadsetState.SCO_DISCONNECTING) || (this.deviceManager.getHeadsetState() == HeadsetState.SCO_CONNECTING);
        // A connecting or disconnecting SCO link is restarted with stopSco followed by startSco.
        if (needBluetoothAudioStop) {
            this.deviceManager.stopSco();
            this.deviceManager.startSco();
        } else if (needBluetoothAudioStart && !this.deviceManager.isBluetoothAvailable()) {
            this.availableDevices.remove(AudioDevice.BLUETOOTH);
            audioDeviceSetUpdated = true;
        }
        // Priority is a connected SCO link, then a wired headset, then defaultDevice; in the
        // example above, a plugged headset selects WIRED_HEADSET and turns the speaker off, and
        // unplugging it selects SPEAKER_PHONE.
        AudioDevice newAudioDevice = this.defaultDevice;
        if (this.deviceManager.getHeadsetState() == HeadsetState.SCO_CONNECTED) {
            QNLogger.info("QNAudioManager", "has bluetooth sco connected.");
            newAudioDevice = AudioDevice.BLUETOOTH;
        } else if (this.wiredHeadsetConnected) {
            QNLogger.info("QNAudioManager", "has wiredHeadset connected.");
            newAudioDevice = AudioDevice.WIRED_HEADSET;
        } else {
            QNLogger.info("QNAudioManager", "use default audio output.");
        }

        // A change in the available set alone also reapplies the device, which refreshes the
        // speaker setting.
        if (newAudioDevice != this.currentDevice || audioDeviceSetUpdated) {
            this.setAudioDeviceInternal(newAudioDevice);
        }

        QNLogger.info("QNAudioManager", "update QNAudioDevice state done");
    }

    public enum AudioState {
        UNINITIALIZED,
        INITIALIZED,
        RUNNING
    }

    private class WiredHeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QNLogger.info("QNAudioManager", "WiredHeadsetReceiver - onReceive()");
            // A missing extra defaults to 0 and is read as disconnected; only the value 1 counts
            // as connected.
            int state = intent.getIntExtra("state", 0);
            boolean connected = state == 1;
            if (QNAudioManager.this.wiredHeadsetConnected != connected) {
                QNAudioManager.this.wiredHeadsetConnected = connected;
                QNAudioManager.this.updateAudioDeviceState2();
            }

        }
    }
}
