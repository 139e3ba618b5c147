package com.galdarix.ubot.ui;

/**
 * Screen of a legacy kitchen appliance (type 101c120024000810140d05400000160000) from the home device list: its connection and current attributes, like the
 * sterilizer's screen.
 */
public class QuanknowActivity extends SterilizerControlActivity {
}
