/*
 * Token response held as read-only fields named like the response's keys; AccessToken inherits all
 * of it.
 */
package com.galdarix.user.center.model;

import java.io.Serializable;

/**
 * A token as the token endpoint returns it.
 */
public class AccessTokenResultDO implements Serializable {
    private String access_token;
    private String token_type;
    private String refresh_token;
    /**
     * Token lifetime as the endpoint sends it; stays 0 when the key is absent.
     */
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
