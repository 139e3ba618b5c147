/*
 * Bind parameters for SmartLink WiFi binding: router SSID and password, a BSSID, a device id, a
 * list of uplus ids and a security flag, gathered by the Builder and copied field by field into
 * the instance. The BSSID has no setter: it is read from NetworkStateManager's current WiFi info
 * when a builder is created. A builder made before the phone joins the target network therefore
 * holds that earlier BSSID.
 */
package com.galdarix.uhome.usdk.bind;

import android.text.TextUtils;

import com.galdarix.library.common.util.NetUtils;
import com.galdarix.uhome.usdk.base.service.NetworkStateManager;

import java.util.ArrayList;

/**
 * bind info base WiFi (link from phone)
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class SmartLinkBindInfo extends BaseBindInfo {

    public static final class Builder extends BaseBindInfo.BaseBindInfoBuilder<Builder> {

        private String ssid;
        private String bssid;
        private String password;
        private ArrayList<String> uplusIdList;
        private String deviceId;
        private boolean isSecurity;

        public Builder() {
            super();
            ssid = null;
            // Captured once here; later WiFi changes do not update this builder.
            bssid = NetUtils.getBssid(NetworkStateManager.getInstance().getWifiInfo());
            password = null;
            uplusIdList = null;
            deviceId = null;
            isSecurity = false;
        }

        public Builder(SmartLinkBindInfo smartLinkBindInfo) {
            super();
            ssid = smartLinkBindInfo.ssid;
            // A null or empty BSSID in the source is replaced by the current WiFi BSSID; a
            // non-empty one is kept.
            bssid = TextUtils.isEmpty(smartLinkBindInfo.bssid) ? NetUtils.getBssid(NetworkStateManager.getInstance().getWifiInfo()) : smartLinkBindInfo.bssid;
            deviceId = smartLinkBindInfo.deviceId;
            password = smartLinkBindInfo.password;
            // The list reference is shared, so changes to it show in both the source and the new
            // builder.
            uplusIdList = smartLinkBindInfo.uplusIdList;
            isSecurity = smartLinkBindInfo.isSecurity;
        }

        /**
         * device id, stored in upper case
         *
         * @param deviceId deviceId
         * @return builder
         */
        public Builder deviceId(String deviceId) {
            // Example: "abc12f" is stored as "ABC12F"; null stays null.
            this.deviceId = (null == deviceId) ? null : deviceId.toUpperCase();
            return this;
        }

        /**
         * @param ssid         ssid
         * @param wifiPassword password
         * @return builder
         */
        public Builder routerInfo(String ssid, String wifiPassword) {
            // Sets SSID and password only; the BSSID keeps its captured value.
            this.ssid = ssid;
            this.password = wifiPassword;
            return this;
        }

        /**
         * security flag
         *
         * @param isSecurity true or false
         * @return builder
         */
        public Builder security(boolean isSecurity) {
            this.isSecurity = isSecurity;
            return this;
        }

        public SmartLinkBindInfo build() {
            return new SmartLinkBindInfo(this);
        }

        public Builder uplusIds(ArrayList<String> uplusIdList) {
            this.uplusIdList = uplusIdList;
            return this;
        }

    }

    public SmartLinkBindInfo(Builder builder) {
        super(builder.mCsNode, builder.mTimeout);
        ssid = builder.ssid;
        // Unlike the BLE and SoftAp bind infos, an unset password stays null here.
        password = builder.password;
        deviceId = builder.deviceId;
        bssid = builder.bssid;
        uplusIdList = builder.uplusIdList;
        isSecurity = builder.isSecurity;
    }

    private String ssid;
    private String bssid;
    private String password;
    private String deviceId;
    private ArrayList<String> uplusIdList;
    private boolean isSecurity;

    public String getBssid() {
        return bssid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    // Returns the stored list itself, the same object the builder was given.
    public ArrayList<String> getUplusIdList() {
        return uplusIdList;
    }

    public boolean isSecurity() {
        return isSecurity;
    }

}
