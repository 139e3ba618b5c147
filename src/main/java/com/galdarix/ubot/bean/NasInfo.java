/*
 * Describes a NAS found on the local network. Identity uses only the MAC and IP, so the same
 * device found again can be dropped from sets or lists while hostname and port are ignored.
 */
package com.galdarix.ubot.bean;

/**
 * 局域网中应答广播的 NAS：主机名、IP、MAC 及 FTP 端口。同一 MAC 与 IP 视为同一台。
 */
public class NasInfo {

    private String hostname;
    private String ip;
    private String mac;
    /**
     * The FTP port used to reach this NAS.
     */
    private int port;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NasInfo)) {
            return false;
        }
        NasInfo other = (NasInfo) o;
        // hostname and port play no part, so two replies from the same MAC and IP count as one NAS
        // even if their ports differ.
        return (mac == null ? other.mac == null : mac.equals(other.mac))
                && (ip == null ? other.ip == null : ip.equals(other.ip));
    }

    @Override
    public int hashCode() {
        // Built from the same MAC and IP fields as equals, so equal instances always hash the
        // same.
        return (mac == null ? 0 : mac.hashCode()) * 31 + (ip == null ? 0 : ip.hashCode());
    }
}
