/*
 * Stand-in for the linphone SIP SDK (org.linphone): the native SIP core cannot run here and no door phone calls in.
 * A ProxyConfig is a SIP account of the configuration (its identity and proxy).
 */
package org.linphone.core;

public class ProxyConfig {

    private final String identity;
    private final String serverAddr;

    ProxyConfig(String identity, String serverAddr) {
        this.identity = identity;
        this.serverAddr = serverAddr;
    }
}
