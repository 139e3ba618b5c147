/*
 * Read-only holder for a gateway access token and its lifetime in seconds; toString prints both
 * values in full.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

/**
 * 网关 access_token 及其有效期（秒）。
 */
public class TokenBean implements Serializable {

    private String access_token;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    @Override
    public String toString() {
        return "TokenBean{access_token='" + access_token + "', expires_in=" + expires_in + "}";
    }
}
