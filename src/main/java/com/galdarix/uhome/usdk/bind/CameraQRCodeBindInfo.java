/*
 * Holds the WiFi SSID, password and an uplusID for binding a camera by QR code. A fluent Builder
 * fills them in, and its build() hands them to the private constructor along with the base trace
 * node and timeout.
 */
package com.galdarix.uhome.usdk.bind;

@SuppressWarnings({"unused", "WeakerAccess"})
public class CameraQRCodeBindInfo extends BaseBindInfo {

    public static final class Builder extends BaseBindInfo.BaseBindInfoBuilder<Builder> {

        private String ssid;
        private String password;
        private String uplusID;

        /**
         * Leaves all three fields null; the base builder constructor still runs implicitly.
         */
        public Builder() {
        }

        /**
         * Copies the three fields only; trace node and timeout are not taken from the source.
         */
        public Builder(CameraQRCodeBindInfo cameraQRCodeBindInfo) {
            super();
            ssid = cameraQRCodeBindInfo.ssid;
            password = cameraQRCodeBindInfo.password;
            uplusID = cameraQRCodeBindInfo.uplusID;
        }

        public CameraQRCodeBindInfo build() {
            return new CameraQRCodeBindInfo(this);
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder uplusID(String uplusID) {
            this.uplusID = uplusID;
            return this;
        }

    }

    private CameraQRCodeBindInfo(Builder builder) {
        super(builder.mCsNode, builder.mTimeout);
        ssid = builder.ssid;
        // Stored as given: a password that was never set stays null.
        password = builder.password;
        uplusID = builder.uplusID;
    }

    private String ssid;
    private String password;
    private String uplusID;

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUplusID() {
        return uplusID;
    }

}
