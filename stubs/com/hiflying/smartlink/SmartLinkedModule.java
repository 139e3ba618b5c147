/*
 * Stand-in for the HF smart-link Wi-Fi config SDK (com.hiflying.smartlink): these machines cannot send Wi-Fi credentials to a device. A module that joined the network: its MAC and IP address.
 */
package com.hiflying.smartlink;

public class SmartLinkedModule {

    private final String mac;
    private final String ip;

    public SmartLinkedModule(String mac, String ip) {
        this.mac = mac;
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }
}
