/*
 * Holds one device id and its token, read from the JSON keys devId and token.
 */
package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonKey;

/** The access token of one device. */
public class DeviceTokenInfo {
    @JsonKey(name = "devId")
    private String devId;
    @JsonKey(name = "token")
    private String token;

    @Override
    public String toString() {
        // The token is left out, so logging this object shows only the device id.
        return "DeviceTokenInfo{devId=" + devId + '}';
    }
}
