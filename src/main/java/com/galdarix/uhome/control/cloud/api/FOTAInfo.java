/*
 * Describes the result of a firmware version check, built from a DevCheckFWVerResp. The nested
 * FOTAInfoBuilder holds the response, and build() copies the current version and model, then sets
 * needFOTA from whether the response carries a Firmware object and, only in that case, copies the
 * new version, description, timeout, package URL, digest and key details and size from it. The
 * constructor is private, so code outside FOTAInfo gets instances only through the builder, though
 * the public setters still let any holder change fields afterwards.
 */
package com.galdarix.uhome.control.cloud.api;

import com.galdarix.uhome.control.cloud.json.resp.DevCheckFWVerResp;
import com.galdarix.uhome.usdk.base.annotation.Keep;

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
    /**
     * needFOTA is true only when build() found a Firmware object; when false, the new-version
     * fields keep their defaults of null and 0.
     */
    private boolean needFOTA;

    public static class FOTAInfoBuilder {
        /**
         * Held until build(); each build() call makes a new FOTAInfo from whatever response is set
         * at that moment.
         */
        private DevCheckFWVerResp response;

        /**
         * Returns the builder itself so setResponse(...).build() can be chained; setting null
         * makes build() return null.
         */
        public FOTAInfoBuilder setResponse(DevCheckFWVerResp response) {
            this.response = response;
            return this;
        }

        public FOTAInfo build() {
            // A missing response yields null rather than an empty FOTAInfo, so callers must
            // null-check the result.
            if (this.response == null) {
                return null;
            }

            FOTAInfo fotaInfo = new FOTAInfo();

            fotaInfo.setCurrentVersion(this.response.getVers());
            fotaInfo.setModel(this.response.getModel());
            DevCheckFWVerResp.Firmware firmware = this.response.getFirmware();
            // Example: a response whose getFirmware() returns null gives needFOTA false,
            // newVersion null, timeoutInterval 0 and size 0, while currentVersion and model are
            // still filled from the response.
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
     * Sets needFOTA to false explicitly; build() then overwrites it with the firmware check.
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

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setNewVersionDescription(String newVersionDescription) {
        this.newVersionDescription = newVersionDescription;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTimeoutInterval(int timeoutInterval) {
        this.timeoutInterval = timeoutInterval;
    }

    public void setUpgradePackageURL(String upgradePackageURL) {
        this.upgradePackageURL = upgradePackageURL;
    }

    public void setDigestAlg(String digestAlg) {
        this.digestAlg = digestAlg;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setKeyAlg(String keyAlg) {
        this.keyAlg = keyAlg;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setNeedFOTA(boolean needFOTA) {
        this.needFOTA = needFOTA;
    }

    @Override
    public String toString() {
        // Prints size wrapped in quotes like a string and leaves needFOTA out of the text.
        return "FOTAInfo{currentVersion='" + this.currentVersion + "', newVersion='" + this.newVersion + "', newVersionDescription='" + this.newVersionDescription + "', model='" + this.model + "', timeoutInterval=" + this.timeoutInterval + ", upgradePackageURL='" + this.upgradePackageURL + "', digestAlg='" + this.digestAlg + "', digest='" + this.digest + "', keyAlg='" + this.keyAlg + "', key='" + this.key + "', size='" + this.size + "'}";
    }
}
