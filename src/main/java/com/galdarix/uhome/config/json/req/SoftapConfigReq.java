/*
 * Request for the SoftAP configuration method, serialized under softap_config_req and paired with
 * SoftapConfigResp. Every string getter except getSsid returns "" in place of null, so callers
 * reading values back never see null for those fields. Only two setters enforce rules: setSsid
 * requires 1 to 32 characters, and setMainGatewayPort rejects negative ports. The other values,
 * including the int security code, are stored as given.
 */
package com.galdarix.uhome.config.json.req;

import android.text.TextUtils;

import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.usdk.base.json.BasicReq;

public class SoftapConfigReq extends BasicReq  {

    @JsonKey(name = "uplusId")
    private String uplusId;

    @JsonKey(name = "ssid")
    private String ssid;

    @JsonKey(name = "password")
    private String password;

    @JsonKey(name = "mainGatewayDomain")
    private String mainGatewayDomain;

    @JsonKey(name = "mainGatewayPort")
    private int mainGatewayPort;

    @JsonKey(name = "country")
    private String country;

    @JsonKey(name = "security")
    private int security;

    @JsonKey(name = "traceId")
    private String traceId;

    @JsonKey(name = "token")
    private String token;

    @JsonKey(name = "bssid")
    private String bssid;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("softap_config_req", JsonUtils.toJsonElement(SoftapConfigReq.this));
        return jsonBuilder.build();
    }

    public String getBssid() {
        // The same null-to-"" fallback is repeated in the country, domain, password, token,
        // traceId and uplusId getters. The fields themselves still hold null.
        if (this.bssid == null) {
            return "";
        }
        return bssid;
    }

    public String getCountry() {
        if (country == null) {
            return "";
        }
        return country;
    }

    public String getMainGatewayDomain() {
        if (mainGatewayDomain == null) {
            return "";
        }
        return mainGatewayDomain;
    }

    public int getMainGatewayPort() {
        return mainGatewayPort;
    }

    public String getPassword() {
        if (password == null) {
            return "";
        }
        return password;
    }

    public int getSecurity() {
        return security;
    }

    public String getSsid() {
        // getSsid has no fallback and returns null until setSsid has run, since setSsid itself
        // refuses null and "".
        return ssid;
    }

    public String getToken() {
        if (token == null) {
            return "";
        }
        return token;
    }

    public String getTraceId() {
        if (traceId == null) {
            return "";
        }
        return traceId;
    }

    public String getUplusId() {
        if (uplusId == null) {
            return "";
        }
        return uplusId;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMainGatewayDomain(String mainGatewayDomain) {
        this.mainGatewayDomain = mainGatewayDomain;
    }

    public void setMainGatewayPort(int mainGatewayPort) {

        // Only values below zero throw. 0, which is also the default, and any positive value such
        // as 8080 are stored.
        if (mainGatewayPort < 0) {
            throw new IllegalArgumentException("mainGatewayPort : " + mainGatewayPort);
        }
        this.mainGatewayPort = mainGatewayPort;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public void setSsid(String ssid) {

        // Both null and "" throw here, and a 33-character ssid throws below while 32 characters
        // pass.
        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("apSid should not be null");
        }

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

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    @Override
    public String toString() {
        // toString reads the raw fields, so it shows null where the getters would return "".
        return "SoftapConfigReq{" +
                "sn=" + getSn() +
                ", uplusId=" + uplusId +
                ", ssid=" + ssid +
                ", password=" + password +
                ", mainGatewayDomain=" + mainGatewayDomain +
                ", mainGatewayPort=" + mainGatewayPort +
                ", country=" + country +
                ", security=" + security +
                ", traceId=" + traceId +
                ", token=" + token +
                ", bssid=" + bssid +
                "} ";
    }
}
