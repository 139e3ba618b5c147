package com.galdarix.uhome.control.cloud.api;

import com.galdarix.uhome.control.cloud.json.resp.DevCheckFWVerResp;
import com.galdarix.uhome.usdk.base.annotation.Keep;

/**
 * Firmware-upgrade details for a device. The constructor is private, so instances come only from
 * FOTAInfoBuilder, built from a DevCheckFWVerResp.
 */
@Keep
public class FOTAInfo {
    @Keep
    private String currentVersion;
    @Keep
    private String newVersion;
    private String newVersionDescription;
    private String model;
    private int timeoutInterval;
    @Keep
    private String upgradePackageURL;
    private String digestAlg;
    @Keep
    private String digest;
    private String keyAlg;
    private String key;
    private int size;
    private boolean needFOTA;

    /**
     * Collects a response and turns it into a FOTAInfo in build(). Setting a new response replaces
     * the old one.
     */
    public static class FOTAInfoBuilder {
        private DevCheckFWVerResp response;

        public FOTAInfoBuilder setResponse(DevCheckFWVerResp response) {
            this.response = response;
            return this;
        }

        /**
         * Returns null when no response was set. needFOTA is true exactly when the response
         * carries a Firmware. Otherwise only currentVersion and model are filled, and every other
         * field stays null or 0.
         */
        public FOTAInfo build() {
            if (this.response == null) {
                return null;
            }

            FOTAInfo fotaInfo = new FOTAInfo();

            fotaInfo.setCurrentVersion(this.response.getVers());
            fotaInfo.setModel(this.response.getModel());
            DevCheckFWVerResp.Firmware firmware = this.response.getFirmware();
            // This must be set before the check below, which reads it back through isNeedFOTA().
            fotaInfo.setNeedFOTA(firmware != null);
            if (fotaInfo.isNeedFOTA()) {
                fotaInfo.setNewVersion(firmware.getVers());
                fotaInfo.setNewVersionDescription(firmware.getDesc());
                fotaInfo.setTimeoutInterval(firmware.getTimeout());
                fotaInfo.setUpgradePackageURL(firmware.getUrl());
                fotaInfo.setDigestAlg(firmware.getDigestAlg());
                fotaInfo.setDigest(firmware.getDigest());
                fotaInfo.setKeyAlg(firmware.getKeyAlg());
                fotaInfo.setKey(firmware.getKey());
                fotaInfo.setSize(firmware.getSize());
            }
            return fotaInfo;
        }
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getDigest() {
        return this.digest;
    }

    @Keep
    public String getCurrentVersion() {
        return this.currentVersion;
    }

    /**
     * needFOTA starts false, so an instance built without firmware reports that no upgrade is
     * needed.
     */
    private FOTAInfo() {
        this.needFOTA = false;
    }

    @Keep
    public String getModel() {
        return this.model;
    }

    @Keep
    public String getNewVersion() {
        return this.newVersion;
    }

    @Keep
    public String getNewVersionDescription() {
        return this.newVersionDescription;
    }

    @Keep
    public int getSize() {
        return this.size;
    }

    public String getKeyAlg() {
        return this.keyAlg;
    }

    public String getKey() {
        return this.key;
    }

    @Keep
    public int getTimeoutInterval() {
        return this.timeoutInterval;
    }

    @Keep
    public boolean isNeedFOTA() {
        return this.needFOTA;
    }

    public String getDigestAlg() {
        return this.digestAlg;
    }

    public String getUpgradePackageURL() {
        return this.upgradePackageURL;
    }

    public void setNewVersion(String str) {
        this.newVersion = str;
    }

    public void setNewVersionDescription(String str) {
        this.newVersionDescription = str;
    }

    public void setModel(String str) {
        this.model = str;
    }

    public void setTimeoutInterval(int i) {
        this.timeoutInterval = i;
    }

    public void setUpgradePackageURL(String str) {
        this.upgradePackageURL = str;
    }

    public void setDigestAlg(String str) {
        this.digestAlg = str;
    }

    public void setDigest(String str) {
        this.digest = str;
    }

    public void setKeyAlg(String str) {
        this.keyAlg = str;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public void setCurrentVersion(String str) {
        this.currentVersion = str;
    }

    public void setNeedFOTA(boolean z) {
        this.needFOTA = z;
    }

    @Override
    public String toString() {
        return "FOTAInfo{currentVersion='" + this.currentVersion + "', newVersion='" + this.newVersion + "', newVersionDescription='" + this.newVersionDescription + "', model='" + this.model + "', timeoutInterval=" + this.timeoutInterval + ", upgradePackageURL='" + this.upgradePackageURL + "', digestAlg='" + this.digestAlg + "', digest='" + this.digest + "', keyAlg='" + this.keyAlg + "', key='" + this.key + "', size='" + this.size + "'}";
    }
}
