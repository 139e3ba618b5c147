package com.galdarix.ubot.ui;

/**
 * Message reminder settings, opened from the settings screen: the message settings (do-not-disturb) screen.
 */
public class MessageRemindActivity extends MessageSetActivity {
}
