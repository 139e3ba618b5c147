/*
 * Describes a slave device to bind under a master device. The Builder gathers the master
 * uSDKDevice, uplusID and productCode, and build() hands them, with the base trace node and
 * timeout, to the public constructor.
 */
package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.api.uSDKDevice;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SlaveDeviceBindInfo extends BaseBindInfo {

    public static final class Builder extends BaseBindInfo.BaseBindInfoBuilder<Builder> {

        private uSDKDevice masterDevice;
        private String uplusID;
        private String productCode;

        /**
         * All three start null; the base builder's constructor runs implicitly.
         */
        public Builder() {
            this.masterDevice = null;
            this.uplusID = null;
            this.productCode = null;
        }

        /**
         * Copies the three fields, sharing the same master device object; trace node and timeout
         * are not copied.
         */
        public Builder(SlaveDeviceBindInfo slaveDeviceBindInfo) {
            this.masterDevice = slaveDeviceBindInfo.masterDevice;
            this.uplusID = slaveDeviceBindInfo.uplusID;
            this.productCode = slaveDeviceBindInfo.productCode;
        }

        public SlaveDeviceBindInfo build() {
            return new SlaveDeviceBindInfo(this);
        }

        public Builder masterDevice(uSDKDevice masterDevice) {
            this.masterDevice = masterDevice;
            return this;
        }

        public Builder productCode(String productCode) {
            this.productCode = productCode;
            return this;
        }

        public Builder uplusID(String uplusID) {
            this.uplusID = uplusID;
            return this;
        }

    }

    public SlaveDeviceBindInfo(Builder builder) {
        super(builder.mCsNode, builder.mTimeout);
        masterDevice = builder.masterDevice;
        uplusID = builder.uplusID;
        productCode = builder.productCode;
    }

    // Sets only the base fields; master device, uplusID and productCode stay null.
    public SlaveDeviceBindInfo(TraceNode csNode, int timeout) {
        super(csNode, timeout);
    }

    private uSDKDevice masterDevice;

    private String productCode;

    // Returns the stored reference, so the caller sees the same uSDKDevice the builder was given.
    public uSDKDevice getMasterDevice() {
        return masterDevice;
    }

    public String getProductCode() {
        return productCode;
    }

    private String uplusID;

    public String getUplusID() {
        return uplusID;
    }

}
