/*
 * Adds connection details to the operation response: a channel id, an address, a port, a value
 * tagged rPassword and an int expired, each held as given with no checks.
 */
package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotations.JsonKey;

public class DeviceOperResp extends BasicOpResp {
    /**
     * The Java name channelId differs in case from its JsonKey name channelID, and password is
     * tagged rPassword, so match payload keys by the tag, not the field name.
     */
    @JsonKey(name = "channelID")
    private String channelId;
    @JsonKey(name = "addr")
    private String addr;
    /**
     * port and expired are ints and read 0 when never set; no range is checked on either.
     */
    @JsonKey(name = "port")
    private int port;
    @JsonKey(name = "rPassword")
    private String password;
    @JsonKey(name = "expired")
    private int expired;

    public String getAddr() {
        return this.addr;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public int getExpired() {
        return this.expired;
    }

    public String getPassword() {
        return this.password;
    }

    public int getPort() {
        return this.port;
    }

    public void setAddr(String paramString) {
        this.addr = paramString;
    }

    public void setChannelId(String paramString) {
        this.channelId = paramString;
    }

    public void setExpired(int paramInt) {
        this.expired = paramInt;
    }

    public void setPassword(String paramString) {
        this.password = paramString;
    }

    public void setPort(int paramInt) {
        this.port = paramInt;
    }

    @Override
    public String toString() {
        return "DeviceOperResp{" + super.toString() + ", channelId=" + this.channelId + ", addr=" + this.addr + ", port=" + this.port + ", password=" + this.password + ", expired=" + this.expired + '}';
    }
}
