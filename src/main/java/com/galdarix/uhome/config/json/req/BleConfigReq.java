/*
 * Request carrying Wi-Fi credentials for the BLE configuration method, serialized under
 * ble_config_req and paired with BleConfigResp. Three setters enforce rules: bleDevId is required
 * and upper-cased, ssid must be 1 to 32 characters, and password turns null into "" and allows at
 * most 64 characters. The bssid, token and trace id are stored as given.
 */
package com.galdarix.uhome.config.json.req;

import android.text.TextUtils;

import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.usdk.base.json.BasicReq;

public class BleConfigReq extends BasicReq  {

    @JsonKey(name = "bleDevId")
    private String bleDevId;

    @JsonKey(name = "ssid")
    private String ssid;

    @JsonKey(name = "password")
    private String password;

    @JsonKey(name = "token")
    private String token;

    @JsonKey(name = "traceId")
    private String traceId;

    @JsonKey(name = "bssid")
    private String bssid;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("ble_config_req", JsonUtils.toJsonElement(BleConfigReq.this));
        return jsonBuilder.build();
    }

    public String getBleDevId() {
        return bleDevId;
    }

    public String getBssid() {
        return bssid;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getToken() {
        return token;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setBleDevId(String bleDevId) {
        // A null id throws at once instead of failing later inside toUpperCase.
        if (bleDevId == null) {
            throw new IllegalArgumentException("BleConfigReq bleDevId is null");
        }
        // The id is stored upper-cased, so "ab12cd" is kept as "AB12CD" whatever case the caller
        // used.
        this.bleDevId = bleDevId.toUpperCase();
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setPassword(String password) {

        // Null is stored as "", so after setPassword has run, getPassword never returns null.
        if (password == null) {
            password = "";
        }

        // The length is counted in UTF-16 chars: 64 passes and 65 throws. The exception message
        // includes the password.
        if (password.length() > 64) {
            throw new IllegalArgumentException("password length Illegal : " + password);
        }
        this.password = password;
    }

    public void setSsid(String ssid) {

        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("ssid should not be null");
        }

        // 32 characters pass and 33 throw.
        if (ssid.length() > 32) {
            throw new IllegalArgumentException("ssid length Illegal : " + ssid);
        }
        this.ssid = ssid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        return "BleConfigReq{" +
                "bleDevId=" + bleDevId +
                ", ssid=" + ssid +
                ", bssid=" + bssid +
                ", password=" + password +
                ", token=" + token +
                ", traceId=" + traceId +
                '}';
    }
}
