/*
 * Describes one discovered device: its identifiers, network address, security version, and bind
 * and busy flags. Type details are derived from uplusId through DeviceTypeUtil each time
 * setUplusId runs and are cached in typeInfo. The three type getters read only that cache. Other
 * fields are plain stored values with no checks.
 */
package com.galdarix.uhome.base.device;

/**
 * 描述： 设备信息基础类
 */
public class BaseDeviceInfo {

    protected String devId;
    protected String uplusId;
    protected String ip;
    protected int port;

    private int securityVersion;
    private boolean readyToBind;
    private boolean busy;
    /**
     * Stays null until setUplusId is called; the no-argument and two-argument constructors leave
     * it unset.
     */
    private com.galdarix.uhome.base.util.DeviceTypeUtil.TypeInfo typeInfo;


    public BaseDeviceInfo() {
    }


    public BaseDeviceInfo(String devId, String uplusId) {
    }


    public BaseDeviceInfo(String devId, String uplusId, String ip, int port) {
        this.devId = devId;
        // Goes through the setter rather than the field so that typeInfo is computed along with
        // the id.
        setUplusId(uplusId);
        setIp(ip);
        setPort(port);
    }


    public String getUplusId() {
        return uplusId;
    }


    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
        typeInfo = com.galdarix.uhome.base.util.DeviceTypeUtil.getTypeInfo(uplusId);
    }


    public String getDevId() {
        return devId;
    }


    public void setIp(String ip) {
        this.ip = ip;
    }


    public String getIp() {
        return ip;
    }


    public void setPort(int port) {
        this.port = port;
    }


    public int getPort() {
        return port;
    }


    public int getSecurityVersion() {
        return securityVersion;
    }


    public void setSecurityVersion(int securityVersion) {
        this.securityVersion = securityVersion;
    }


    public boolean isReadyToBind() {
        return readyToBind;
    }


    public void setReadyToBind(boolean readyToBind) {
        this.readyToBind = readyToBind;
    }


    public boolean isBusy() {
        return busy;
    }


    public void setBusy(boolean busy) {
        this.busy = busy;
    }


    public DeviceType getType() {
        // Requires typeInfo to be set, otherwise this getter and the two below throw
        // NullPointerException.
        return typeInfo.type;
    }


    public int getTypeId() {
        return typeInfo.typeId;
    }


    public String getTypeName() {
        return typeInfo.typeName;
    }


    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the actual field names.
        return "BaseDeviceInfo{" +
                "mDevId=" + devId +
                ", mUplusId=" + uplusId +
                ", mIp=" + ip +
                ", mPort=" + port +
                ", mTypeInfo=" + typeInfo +
                ", mSecurityVer=" + securityVersion +
                ", mReadyToBind=" + readyToBind +
                ", mBusy=" + busy +
                '}';
    }
}
