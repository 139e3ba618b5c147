/*
 * Cloud connection settings: environment, protocol type, and read and connect timeouts. The
 * constructors chain from the fewest arguments to the most, so an environment on its own gets
 * ProtocolType.GENERAL and both timeouts set to 30 * 1000. The copy constructor reads every value
 * from another instance. There are no setters, so the values are fixed once the object is built.
 */
package com.galdarix.uhome.upcloud.config;

import com.galdarix.uhome.upcloud.enums.CloudEnvType;
import com.galdarix.uhome.upcloud.enums.ProtocolType;

public final class UpCloudConfig {

	private CloudEnvType mCloudEnvType;
	private ProtocolType mProtocolType;

	private int mConnectTimeOut;
	private int mReadTimeOut;

	public UpCloudConfig(UpCloudConfig cloudConfig) {
		super();
		if (cloudConfig == null) {
			// A null source is rejected here at once, which is clearer than a NullPointerException
			// on the first getter call.
			throw new IllegalArgumentException("");
		}

		this.mCloudEnvType = cloudConfig.getCloudEnvType();
		this.mProtocolType = cloudConfig.getProtocolType();
		this.mReadTimeOut = cloudConfig.getReadTimeOut();
		this.mConnectTimeOut = cloudConfig.getConnectTimeOut();
	}

	public UpCloudConfig(CloudEnvType cloudEnvType) {
		this(cloudEnvType, ProtocolType.GENERAL);
	}

	public UpCloudConfig(CloudEnvType cloudEnvType, ProtocolType protocolType) {
		// Read and connect timeouts both default to 30 * 1000, which is 30000.
		this(cloudEnvType, protocolType, 30 * 1000, 30 * 1000);
	}

	/**
	 * Mind the argument order: the read timeout comes before the connect timeout, the reverse of
	 * their field order.
	 */
	public UpCloudConfig(CloudEnvType cloudEnvType, ProtocolType protocolType, int readTimeOut, int connectTimeOut) {
		super();
		this.mCloudEnvType = cloudEnvType;
		this.mProtocolType = protocolType;

		this.mReadTimeOut = readTimeOut;
		this.mConnectTimeOut = connectTimeOut;
	}

	public CloudEnvType getCloudEnvType() {
		return mCloudEnvType;
	}

	public int getConnectTimeOut() {
		return mConnectTimeOut;
	}

	public ProtocolType getProtocolType() {
		return mProtocolType;
	}

	public int getReadTimeOut() {
		return mReadTimeOut;
	}

	@Override
	public String toString() {
		return UpCloudConfig.class.getSimpleName() + " [mCloudEnvType=" + mCloudEnvType + ", mProtocolType=" + mProtocolType + ", mReadTimeOut=" + mReadTimeOut + ", mConnectTimeOut=" + mConnectTimeOut + "]";
	}

}
