/*
 * Carries router credentials for binding over BLE: the Builder collects SSID, BSSID and password
 * along with the base trace node and timeout, and build() copies them into the private
 * constructor. The configurable device is not part of the builder; Binding.bindDeviceByBLE sets it
 * on the built object just before starting the task.
 */
package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.usdk.scanner.ConfigurableDevice;

public final class BLEBindInfo extends BaseBindInfo {

    @SuppressWarnings("WeakerAccess")
    public static final class Builder extends BaseBindInfo.BaseBindInfoBuilder<Builder> {

        private String mSsid;
        private String mBssid;
        private String mPassword;

        public Builder() {
            super();
            mSsid = null;
            mBssid = null;
            mPassword = null;
        }

        /**
         * Copies only the three router fields; the trace node, timeout and configurable device are
         * not taken from the source.
         */
        public Builder(BLEBindInfo bindInfo) {
            super();
            mSsid = bindInfo.mSsid;
            mBssid = bindInfo.mBssid;
            mPassword = bindInfo.mPassword;
        }

        public Builder routerInfo(String ssid, String bssid, String password) {
            this.mSsid = ssid;
            // Colons are stripped and letters upper-cased, so "ab:cd:ef:01:23:45" is stored as
            // "ABCDEF012345"; null stays null.
            this.mBssid = (null == bssid) ? null : bssid.replace(":","").toUpperCase();
            this.mPassword = password;
            return this;
        }

        public BLEBindInfo build() {
            return new BLEBindInfo(this);
        }

    }

    private String mBssid;
    private String mSsid;
    private String mPassword;
    private ConfigurableDevice mConfigurableDevice;

    public String getBssid() {
        return mBssid;
    }

    public ConfigurableDevice getConfigurableDevice() {
        return mConfigurableDevice;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getSsid() {
        return mSsid;
    }

    public void setConfigurableDevice(ConfigurableDevice configurableDevice) {
        this.mConfigurableDevice = configurableDevice;
    }

    private BLEBindInfo(Builder builder) {
        super(builder.mCsNode, builder.mTimeout);
        mSsid = builder.mSsid;
        mBssid = builder.mBssid;
        // A missing password becomes an empty string, so getPassword never returns null.
        mPassword = (builder.mPassword == null) ? "" : builder.mPassword;
    }
}
