package com.galdarix.ubot.ui;

/**
 * Screen of a legacy gas cooker from the home device list: its connection and current attributes, like the
 * sterilizer's screen.
 */
public class GasCookControlActivity extends SterilizerControlActivity {
}
