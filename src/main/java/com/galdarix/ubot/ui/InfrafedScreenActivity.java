package com.galdarix.ubot.ui;

/**
 * Control screen of the legacy infrared projector screen, opened from the home device list (extras "curuSDKDeviceId",
 * "curuSDKDeviceName"): the InfraredTVControl screen of the same family.
 */
public class InfrafedScreenActivity extends InfraredTVControl {
}
