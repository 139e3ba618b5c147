package com.galdarix.ubot.ui;

/**
 * Control screen of the legacy drum washing machine, opened from the home device list (extras "curuSDKDeviceId",
 * "curuSDKDeviceName"): the TurboWashingControlActivity screen of the same family.
 */
public class DrumWashingControlActivity extends TurboWashingControlActivity {
}
