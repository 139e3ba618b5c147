/*
 * Carries a device-update notification: 38 fields are bound to JSON keys through JsonField,
 * exposed through plain getters and setters, and handed to a new DeviceUpdateNotifyHandler from
 * the getNotifyHandler override of BasicNotify. Accessors only read and store values with no
 * checks, so any range or format rules live with whoever fills or reads the object. Several JSON
 * keys differ from the Java names, so the annotation strings, not the field names, must be kept in
 * step with the incoming data.
 */
package com.galdarix.uhome.search.json.notify;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.search.handler.DeviceUpdateNotifyHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class DeviceUpdateNotify extends BasicNotify{

	@JsonField("module")
	private String module;
	@JsonField("protocol")
	private String protocol;
	/**
	 * The JSON key is protVers while the field and its accessors use protocolVers; renaming the
	 * field does not change the key, which the annotation value names.
	 */
	@JsonField("protVers")
	private String protocolVers;
	@JsonField("uplusId")
	private String uplusId;
	@JsonField("devId")
	private String devId;
	@JsonField("softwareType")
	private String softwareType;
	@JsonField("hardwareType")
	private String hardwareType;
	/**
	 * Int fields stay 0, the Java default, and String fields stay null until set; toString prints
	 * the latter as null.
	 */
	@JsonField("smartlinkSeed")
	private int smartlinkSeed;
	@JsonField("configMode")
	private int configMode;
	@JsonField("softwareVer")
	private String softwareVer;
	@JsonField("hardwareVer")
	private String hardwareVer;
	/**
	 * Keys from here on mix casing (APConnected, BDAddress, RSSI) and is-prefixes
	 * (isLocalkeyValid, isConfigurable, isControllable, isUpdatable, isTriggerConfigurable) that
	 * the Java names drop, so keep each annotation string exactly as written when renaming a
	 * field.
	 */
	@JsonField("APConnected")
	private int apConnected;
	@JsonField("selfBind")
	private int selfBind;
	@JsonField("bleDevId")
	private String bleDevId;
	@JsonField("isLocalkeyValid")
	private int localkeyValid;
	/**
	 * The key is plain mac, stored as wifiMac, and is kept apart from bdAddress below.
	 */
	@JsonField("mac")
	private String wifiMac;
	@JsonField("isConfigurable")
	private int configurable;
	@JsonField("BDAddress")
	private String bdAddress;
	@JsonField("udpPort")
	private int udpPort;
	@JsonField("isControllable")
	private int controllable;
	@JsonField("isUpdatable")
	private int updatable;
	@JsonField("RSSI")
	private int rssi;
	@JsonField("accessoryWifi")
	private int accessoryWifi;
	@JsonField("isTriggerConfigurable")
	private int triggerConfigurable;
	@JsonField("typeMain")
	private int typeMain;
	@JsonField("typeMinor")
	private int typeMinor;
	/**
	 * The key securityVersion is stored as securityVersionName, and the key busying below is
	 * stored as busy.
	 */
	@JsonField("securityVersion")
	private String securityVersionName;
	@JsonField("busying")
	private int busy;
	@JsonField("supportNetworkQuality")
	private int supportNetworkQuality;
	@JsonField("ip4hostAddress")
	private String ip4hostAddress;
	@JsonField("ip6hostAddress")
	private String ip6hostAddress;
	@JsonField("port")
	private int port;
	@JsonField("sharedPort")
	private int sharedPort;
	/**
	 * This field keeps its is-prefix, so its accessors are getIsOnline and setIsOnline rather than
	 * an is-style getter.
	 */
	@JsonField("isOnline")
	private int isOnline;
	/**
	 * The only long field, so values beyond the int range fit without overflow.
	 */
	@JsonField("bindTimestamp")
	private long bindTimestamp;
	@JsonField("name")
	private String name;
	/**
	 * The only boolean field; every other flag-like key is an int, so those can hold values other
	 * than 0 and 1 and are read through get-prefixed accessors.
	 */
	@JsonField("propertyChanged")
	private boolean propertyChanged;
	@JsonField("productCode")
	private String productCode;

	public int getAccessoryWifi() {
		return accessoryWifi;
	}

	public int getApConnected() {
		return apConnected;
	}

	public String getBdAddress() {
		return bdAddress;
	}

	public long getBindTimestamp() {
		return bindTimestamp;
	}

	public String getBleDevId() {
		return bleDevId;
	}

	public int getBusy() {
		return busy;
	}

	public int getConfigMode() {
		return configMode;
	}

	public int getConfigurable() {
		return configurable;
	}

	public int getControllable() {
		return controllable;
	}

	public String getDevId() {
		return devId;
	}

	public String getHardwareType() {
		return hardwareType;
	}

	public String getHardwareVer() {
		return hardwareVer;
	}

	public String getIp4hostAddress() {
		return ip4hostAddress;
	}

	public String getIp6hostAddress() {
		return ip6hostAddress;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public int getLocalkeyValid() {
		return localkeyValid;
	}

	public String getModule() {
		return module;
	}

	public String getName() {
		return name;
	}

	@Override
	protected NotifyHandler getNotifyHandler() {
		return new DeviceUpdateNotifyHandler();
	}

	public int getPort() {
		return port;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getProtocolVers() {
		return protocolVers;
	}

	public int getRssi() {
		return rssi;
	}

	public String getSecurityVersionName() {
		return securityVersionName;
	}

	public int getSelfBind() {
		return selfBind;
	}

	public int getSharedPort() {
		return sharedPort;
	}

	public int getSmartlinkSeed() {
		return smartlinkSeed;
	}

	public String getSoftwareType() {
		return softwareType;
	}

	public String getSoftwareVer() {
		return softwareVer;
	}

	public int getSupportNetworkQuality() {
		return supportNetworkQuality;
	}

	public int getTriggerConfigurable() {
		return triggerConfigurable;
	}

	public int getTypeMain() {
		return typeMain;
	}

	public int getTypeMinor() {
		return typeMinor;
	}

	public int getUdpPort() {
		return udpPort;
	}

	public int getUpdatable() {
		return updatable;
	}

	public String getUplusId() {
		return uplusId;
	}

	public String getWifiMac() {
		return wifiMac;
	}

	/**
	 * The sole is-prefixed getter, matching the one boolean field.
	 */
	public boolean isPropertyChanged() {
		return propertyChanged;
	}

	public void setAccessoryWifi(int accessoryWifi) {
		this.accessoryWifi = accessoryWifi;
	}

	public void setApConnected(int apConnected) {
		this.apConnected = apConnected;
	}

	public void setBdAddress(String bdAddress) {
		this.bdAddress = bdAddress;
	}

	public void setBindTimestamp(long bindTimestamp) {
		this.bindTimestamp = bindTimestamp;
	}

	public void setBleDevId(String bleDevId) {
		this.bleDevId = bleDevId;
	}

	public void setBusy(int busy) {
		this.busy = busy;
	}

	public void setConfigMode(int configMode) {
		this.configMode = configMode;
	}

	public void setConfigurable(int configurable) {
		this.configurable = configurable;
	}

	public void setControllable(int controllable) {
		this.controllable = controllable;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public void setHardwareType(String hardwareType) {
		this.hardwareType = hardwareType;
	}

	public void setHardwareVer(String hardwareVer) {
		this.hardwareVer = hardwareVer;
	}

	public void setIp4hostAddress(String ip4hostAddress) {
		this.ip4hostAddress = ip4hostAddress;
	}

	public void setIp6hostAddress(String ip6hostAddress) {
		this.ip6hostAddress = ip6hostAddress;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public void setLocalkeyValid(int localkeyValid) {
		this.localkeyValid = localkeyValid;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setPropertyChanged(boolean propertyChanged) {
		this.propertyChanged = propertyChanged;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setProtocolVers(String protocolVers) {
		this.protocolVers = protocolVers;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setSecurityVersionName(String securityVersionName) {
		this.securityVersionName = securityVersionName;
	}

	public void setSelfBind(int selfBind) {
		this.selfBind = selfBind;
	}

	public void setSharedPort(int sharedPort) {
		this.sharedPort = sharedPort;
	}

	public void setSmartlinkSeed(int smartlinkSeed) {
		this.smartlinkSeed = smartlinkSeed;
	}

	public void setSoftwareType(String softwareType) {
		this.softwareType = softwareType;
	}

	public void setSoftwareVer(String softwareVer) {
		this.softwareVer = softwareVer;
	}

	public void setSupportNetworkQuality(int supportNetworkQuality) {
		this.supportNetworkQuality = supportNetworkQuality;
	}

	public void setTriggerConfigurable(int triggerConfigurable) {
		this.triggerConfigurable = triggerConfigurable;
	}

	public void setTypeMain(int typeMain) {
		this.typeMain = typeMain;
	}

	public void setTypeMinor(int typeMinor) {
		this.typeMinor = typeMinor;
	}

	public void setUdpPort(int udpPort) {
		this.udpPort = udpPort;
	}

	public void setUpdatable(int updatable) {
		this.updatable = updatable;
	}

	public void setUplusId(String uplusId) {
		this.uplusId = uplusId;
	}

	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}

	@Override
	public String toString() {
		// The super.toString() text sits right after the opening brace with no separator before
		// module, and the result ends with "} " including a trailing space.
		return "DeviceUpdateNotify{" +
				super.toString() +
				"module=" + module +
				", protocol=" + protocol +
				", protocolVers=" + protocolVers +
				", uplusId=" + uplusId +
				", devId=" + devId +
				", softwareType=" + softwareType +
				", hardwareType=" + hardwareType +
				", smartlinkSeed=" + smartlinkSeed +
				", configMode=" + configMode +
				", softwareVer=" + softwareVer +
				", hardwareVer=" + hardwareVer +
				", apConnected=" + apConnected +
				", selfBind=" + selfBind +
				", bleDevId=" + bleDevId +
				", localkeyValid=" + localkeyValid +
				", wifiMac=" + wifiMac +
				", configurable=" + configurable +
				", bdAddress=" + bdAddress +
				", udpPort=" + udpPort +
				", controllable=" + controllable +
				", updatable=" + updatable +
				", rssi=" + rssi +
				", accessoryWifi=" + accessoryWifi +
				", triggerConfigurable=" + triggerConfigurable +
				", typeMain=" + typeMain +
				", typeMinor=" + typeMinor +
				", securityVersionName=" + securityVersionName +
				", busy=" + busy +
				", supportNetworkQuality=" + supportNetworkQuality +
				", ip4hostAddress=" + ip4hostAddress +
				", ip6hostAddress=" + ip6hostAddress +
				", port=" + port +
				", sharedPort=" + sharedPort +
				", isOnline=" + isOnline +
				", bindTimestamp=" + bindTimestamp +
				", name=" + name +
				", propertyChanged=" + propertyChanged +
				", productCode=" + productCode +
				"} ";
	}

}
