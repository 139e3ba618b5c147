/*
 * Request to connect to a device, covering several ways to reach it. It holds an IP and port, a
 * MAC address, a BLE device id, and also a module, uplusId, device type, protocol, token, security
 * version and shared port. Callers fill whichever fields apply through setters, none of which
 * check input, and then call buildJson. buildJson nests the serialized fields under
 * device_connect_req. Fields that are never set go to the serializer with their defaults: null for
 * strings and 0 for ints.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

/**
 * 启动与设备连接的请求
 */

public class DeviceConnectReq extends BasicDeviceReq {
    @JsonKey(name = "ip")
    private String ip;
    @JsonKey(name = "module")
    private String module;
    @JsonKey(name = "macAddress")
    private String macAddress;
    @JsonKey(name = "bleDevId")
    private String bleDevId;
    /**
     * An unset port stays 0, as do deviceType and sharedPort.
     */
    @JsonKey(name = "port")
    private int port;
    @JsonKey(name = "uplusId")
    private String uplusId;
    /**
     * The type is sent as a bare number. The shown code gives the numbers no meaning.
     */
    @JsonKey(name = "deviceType")
    private int deviceType;
    @JsonKey(name = "protocol")
    private String protocol;
    @JsonKey(name = "token")
    private String token;
    @JsonKey(name = "securityVersion")
    private String securityVersion;
    /**
     * Named sharedPort here, while DeviceBindInfoReq uses isSharePort, so the two requests carry
     * the value under different keys.
     */
    @JsonKey(name = "sharedPort")
    private int sharedPort;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // One object with the single key device_connect_req, whose value holds all eleven fields.
        jsonBuilder.add("device_connect_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }

    public String getBleDevId() {
        return bleDevId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getIp() {
        return ip;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModule() {
        return module;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSecurityVersion() {
        return securityVersion;
    }

    public int getSharedPort() {
        return sharedPort;
    }

    public String getToken() {
        return token;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setBleDevId(String bleDevId) {
        this.bleDevId = bleDevId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSecurityVersion(String securityVersion) {
        this.securityVersion = securityVersion;
    }

    public void setSharedPort(int sharedPort) {
        this.sharedPort = sharedPort;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    @Override
    public String toString() {
        // The parent's text is joined straight onto "module" with no separator. All eleven fields
        // follow, including the token.
        return "DeviceConnectReq{" +
                super.toString() +
                "module='" + module +
                ", macAddress=" + macAddress +
                ", bleDevId=" + bleDevId +
                ", ip='" + ip +
                ", port=" + port +
                ", uplusId=" + uplusId +
                ", deviceType=" + deviceType +
                ", protocol=" + protocol +
                ", token=" + token +
                ", securityVersion=" + securityVersion +
                ", sharedPort=" + sharedPort +
                '}';
    }
}
