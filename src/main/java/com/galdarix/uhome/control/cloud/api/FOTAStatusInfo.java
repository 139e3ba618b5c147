/*
 * Pairs an upgrade status code with a uSDKError in one object; both references are final and set
 * only by the constructor, and the class has no setters, so neither can be reassigned after
 * construction.
 */
package com.galdarix.uhome.control.cloud.api;

import com.galdarix.uhome.usdk.base.api.uSDKError;

public class FOTAStatusInfo {
    private final int upgradeStatus;
    private final uSDKError upgradeErrorInfo;

    public FOTAStatusInfo(int status, uSDKError errorInfo) {
        this.upgradeStatus = status;
        this.upgradeErrorInfo = errorInfo;
    }

    public uSDKError getUpgradeErrorInfo() {
        return this.upgradeErrorInfo;
    }

    public int getUpgradeStatus() {
        return this.upgradeStatus;
    }

    @Override
    public String toString() {
        return "FOTAStatusInfo{upgradeStatus=" + this.upgradeStatus + ", upgradeErrorInfo=" + this.upgradeErrorInfo + '}';
    }
}
