/*
 * Holds one access point's SSID, signal power and encryption type. Each field is mapped to a
 * same-named JSON key through JsonKey, and the class has plain getters, setters and a toString for
 * logging.
 */
package com.galdarix.uhome.config.json;

import com.galdarix.library.json.annotation.JsonKey;

public class ApInfo {

    @JsonKey(name = "ssid")
    private String ssid;

    @JsonKey(name = "power")
    private int power;

    @JsonKey(name = "encryptionType")
    private int encryptionType;

    public int getEncryptionType() {
        return encryptionType;
    }

    public int getPower() {
        return power;
    }

    public String getSsid() {
        return ssid;
    }

    public void setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "ApInfo{" +
                "ssid=" + ssid +
                ", power=" + power +
                ", encryptionType=" + encryptionType +
                '}';
    }
}
