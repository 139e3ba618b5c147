/*
 * Bind parameters for SoftAp binding: router SSID, BSSID and password, a main gateway domain and
 * port, country, uplus ids, a security flag, a background-timer flag and an IoT device BSSID. The
 * Builder collects them and runs both MAC values through NetUtils.normalizeMac. The private
 * constructor copies them with the base trace node and timeout, turning a null password into an
 * empty string.
 */
package com.galdarix.uhome.usdk.bind;

import com.galdarix.library.common.util.NetUtils;

import java.util.List;

/**
 * bind info base SoftAp
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class SoftApBindInfo extends BaseBindInfo {

    public static final class Builder extends BaseBindInfo.BaseBindInfoBuilder<Builder> {

        private String mSsid;
        private String mBssid;
        private String mPassword;
        private String mMainGatewayDomain;
        private int mMainGatewayPort;
        private String mCountry;
        private List<String> mUplusIds;
        private boolean mSecurity;
        private boolean mTimerValidInBackground;
        private String mIotDevBssid;

        public Builder() {
            super();
            mSsid = null;
            mBssid = null;
            mPassword = null;
            mMainGatewayDomain = null;
            // Port 0 and a null domain mean mainGateway was never called.
            mMainGatewayPort = 0;
            mCountry = null;
            mUplusIds = null;
            mSecurity = false;
            // Defaults to true, while security defaults to false.
            mTimerValidInBackground = true;
            mIotDevBssid = null;
        }

        /**
         * Copies all ten fields but not trace node or timeout; the uplus id list is shared, not
         * duplicated.
         */
        public Builder(SoftApBindInfo softApBindInfo) {
            super();
            mSsid = softApBindInfo.mSsid;
            mBssid = softApBindInfo.mBssid;
            mPassword = softApBindInfo.mPassword;
            mMainGatewayDomain = softApBindInfo.mMainGatewayDomain;
            mMainGatewayPort = softApBindInfo.mMainGatewayPort;
            mCountry = softApBindInfo.mCountry;
            mUplusIds = softApBindInfo.mUplusIds;
            mSecurity = softApBindInfo.mSecurity;
            mTimerValidInBackground = softApBindInfo.mTimerValidInBackground;
            mIotDevBssid = softApBindInfo.mIotDevBssid;
        }

        public SoftApBindInfo build() {
            return new SoftApBindInfo(this);
        }

        public Builder country(String country) {
            this.mCountry = country;
            return this;
        }

        public Builder iotDevBssid(String iotDevBssid) {
            // Run through the same NetUtils.normalizeMac as the router BSSID in routerInfo, so
            // both MAC values share its format.
            this.mIotDevBssid = NetUtils.normalizeMac(iotDevBssid);
            return this;
        }

        /**
         * Domain and port are set together; calling it again replaces both.
         */
        public Builder mainGateway(String domain, int port) {
            this.mMainGatewayDomain = domain;
            this.mMainGatewayPort = port;
            return this;
        }

        public Builder routerInfo(String ssid, String bssid, String wifiPassword) {
            this.mSsid = ssid;
            // The router BSSID is normalized; SSID and password are stored as given.
            this.mBssid = NetUtils.normalizeMac(bssid);
            this.mPassword = wifiPassword;
            return this;
        }

        public Builder security(boolean isSecurity) {
            this.mSecurity = isSecurity;
            return this;
        }

        public Builder timerValidInBackground(boolean isValid) {
            mTimerValidInBackground = isValid;
            return this;
        }

    }

    private SoftApBindInfo(Builder builder) {
        super(builder.mCsNode, builder.mTimeout);
        mSsid = builder.mSsid;
        mBssid = builder.mBssid;
        // A null password becomes an empty string, so getPassword never returns null, while a
        // non-null password is kept even if empty.
        mPassword = (builder.mPassword == null) ? "" : builder.mPassword;
        mMainGatewayDomain = builder.mMainGatewayDomain;
        mMainGatewayPort = builder.mMainGatewayPort;
        mCountry = builder.mCountry;
        mUplusIds = builder.mUplusIds;
        mSecurity = builder.mSecurity;
        mTimerValidInBackground = builder.mTimerValidInBackground;
        mIotDevBssid = builder.mIotDevBssid;
    }

    private String mSsid;
    private String mBssid;
    private String mPassword;
    private String mMainGatewayDomain;
    // Zero unless mainGateway supplied a port.
    private int mMainGatewayPort;
    private String mCountry;
    private List<String> mUplusIds;
    private boolean mSecurity;
    private boolean mTimerValidInBackground;
    private String mIotDevBssid;

    public String getBssid() {
        return mBssid;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getIotDevBssid() {
        return mIotDevBssid;
    }

    public String getMainGatewayDomain() {
        return mMainGatewayDomain;
    }

    public int getMainGatewayPort() {
        return mMainGatewayPort;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getSsid() {
        return mSsid;
    }

    public List<String> getUplusIds() {
        // Returns the stored list itself, the same object the builder held.
        return mUplusIds;
    }

    public boolean isSecurity() {
        return mSecurity;
    }

    // Reads the flag set by timerValidInBackground, true unless that was called with false.
    public boolean isTimerValidInBackground() {
        return mTimerValidInBackground;
    }
}
