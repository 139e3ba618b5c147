/*
 * Stand-in for the linphone SIP SDK (org.linphone): the native SIP core cannot run here and no door phone calls in.
 * CallParams: the options a call is accepted with.
 */
package org.linphone.core;

public class CallParams {

    private boolean videoEnabled;

    public void enableVideo(boolean enable) {
        videoEnabled = enable;
    }
}
