/*
 * Carries key data for a lock: a numeric key id, two key strings, the lock's MAC and an auth code.
 * All are plain fields with matching getters and setters.
 */
package com.galdarix.ubot.ui.lock_bluetooth.entities;

public class BLEKeyResult {
    /**
     * The fields are public, so the accessors are optional and apply no checks.
     */
    public int secretKeyId;
    public String secretKey;
    public String businessSecretKey;
    public String mac;
    public String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public String getBusinessSecretKey() {
        return businessSecretKey;
    }

    public String getMac() {
        return mac;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public int getSecretKeyId() {
        return secretKeyId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBusinessSecretKey(String businessSecretKey) {
        this.businessSecretKey = businessSecretKey;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSecretKeyId(int secretKeyId) {
        this.secretKeyId = secretKeyId;
    }
}
