/*
 * Stand-in for the linphone SIP SDK (org.linphone): the native SIP core cannot run here and no door phone calls in.
 */
package org.linphone.core;

public enum LogCollectionState {
    Disabled, Enabled, EnabledWithoutPreviousLogHandler
}
