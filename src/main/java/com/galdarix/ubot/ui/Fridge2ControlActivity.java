package com.galdarix.ubot.ui;

/**
 * Control screen of the legacy fridge (second model), opened from the home device list (extras "curuSDKDeviceId",
 * "curuSDKDeviceName"): the IceBar2ControlActivity screen of the same family.
 */
public class Fridge2ControlActivity extends IceBar2ControlActivity {
}
