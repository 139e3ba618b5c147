/*
 * Bind parameters for BLE devices bound without network configuration, carrying just the
 * configurable device on top of the base trace node and timeout.
 */
package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.scanner.ConfigurableDevice;

public class PureBLEBindInfo extends BaseBindInfo {

    private ConfigurableDevice configurableDevice;

    public static final class Builder extends BaseBindInfo.BaseBindInfoBuilder<Builder> {
        private ConfigurableDevice configurableDevice;

        public PureBLEBindInfo build() {
            return new PureBLEBindInfo(this);
        }

        public Builder setConfigurableDevice(ConfigurableDevice configurableDevice) {
            this.configurableDevice = configurableDevice;
            return this;
        }
    }

    /**
     * Leaves the configurable device null; only the builder constructor sets it.
     */
    public PureBLEBindInfo(TraceNode mCsNode, int mTimeout) {
        super(mCsNode, mTimeout);
    }

    public ConfigurableDevice getConfigurableDevice() {
        return configurableDevice;
    }

    public PureBLEBindInfo(Builder builder) {
        // Chains to the two-argument constructor for the base fields, then takes the device from
        // the builder.
        this(builder.mCsNode, builder.mTimeout);
        configurableDevice = builder.configurableDevice;
    }
}
