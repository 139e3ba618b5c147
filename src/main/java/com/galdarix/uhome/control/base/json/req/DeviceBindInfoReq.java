/*
 * Request for a device's bind information. It carries an IPv4 host address, a port, a token,
 * security and protocol strings, and an isSharePort flag stored as an int. buildJson serializes
 * the fields into a tree under device_get_bind_info_req and returns the JSON text. No setter
 * checks its argument, so null strings and any port number reach the serializer unchanged.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

/**
 * 获取设备绑定信息的请求
 */

public class DeviceBindInfoReq extends BasicDeviceReq {
    /**
     * The key keeps the capital A in ip4hostAddress. DeviceSetGatewayReq spells its key all in
     * lower case, so the two requests do not share a key spelling.
     */
    @JsonKey(name = "ip4hostAddress")
    private String ip4hostAddress;
    @JsonKey(name = "token")
    private String token;
    @JsonKey(name = "port")
    private int port;
    @JsonKey(name = "security")
    private String security;
    /**
     * Kept as an int rather than a boolean, so the JSON carries whatever number was set, 0 by
     * default.
     */
    @JsonKey(name = "isSharePort")
    private int isSharePort;
    @JsonKey(name = "protocol")
    private String protocol;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // The wrapper key names the request type. The receiver reads the payload from under it.
        jsonBuilder.add("device_get_bind_info_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }

    public String getIp4hostAddress() {
        return ip4hostAddress;
    }

    public int getIsSharePort() {
        return isSharePort;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSecurity() {
        return security;
    }

    public String getToken() {
        return token;
    }

    public void setIp4hostAddress(String ip4hostAddress) {
        this.ip4hostAddress = ip4hostAddress;
    }

    public void setIsSharePort(int isSharePort) {
        this.isSharePort = isSharePort;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // String fields are shown in single quotes. Only this class's fields are listed, not the
        // parent's, and the token is included in the text.
        return "DeviceBindInfoReq{" +
                "ip4hostAddress='" + ip4hostAddress + '\'' +
                ", token='" + token + '\'' +
                ", port=" + port +
                ", security='" + security + '\'' +
                ", isSharePort=" + isSharePort +
                ", protocol='" + protocol + '\'' +
                '}';
    }
}
