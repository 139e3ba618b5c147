/*
 * Request that points a device at a gateway. It holds the gateway address and port, the device's
 * own IPv4 address and port, the module, uplusId, security, protocol and token. buildJson
 * serializes these under device_set_gateway_req. No setter checks its input: a null string or a 0
 * port is passed on as given. Two port fields live side by side, so callers must set gatewayport
 * and port separately. Each carries its own JsonKey name in the output.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

/**
 * 设置设备网关请求
 */

public class DeviceSetGatewayReq extends BasicDeviceReq {
    @JsonKey(name = "module")
    private String module;
    @JsonKey(name = "gateway")
    private String gateway;
    @JsonKey(name = "uplusId")
    private String uplusId;
    /**
     * The JSON key is all lower case ("gatewayport"), exactly as written in the annotation.
     * Renaming the Java field does not change the key, but changing the annotation does.
     */
    @JsonKey(name = "gatewayport")
    private int gatewayport;
    /**
     * Spelled "ip4hostaddress" in lower case, unlike DeviceBindInfoReq's "ip4hostAddress". The
     * receiver sees the two keys as different.
     */
    @JsonKey(name = "ip4hostaddress")
    private String ip4hostaddress;
    @JsonKey(name = "port")
    private int port;
    @JsonKey(name = "security")
    private String security;
    @JsonKey(name = "protocol")
    private String protocol;
    @JsonKey(name = "token")
    private String token;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // Gives one object with the single key device_set_gateway_req wrapping all nine fields.
        jsonBuilder.add("device_set_gateway_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }

    public String getGateway() {
        return gateway;
    }

    public int getGatewayport() {
        return gatewayport;
    }

    public String getIp4hostaddress() {
        return ip4hostaddress;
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

    public String getSecurity() {
        return security;
    }

    public String getToken() {
        return token;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setGatewayport(int gatewayport) {
        this.gatewayport = gatewayport;
    }

    public void setIp4hostaddress(String ip4hostaddress) {
        this.ip4hostaddress = ip4hostaddress;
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

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    @Override
    public String toString() {
        // String fields are quoted, and the parent's text is not included. The token appears in
        // full in the output.
        return "DeviceSetGatewayReq{" +
                "module='" + module + '\'' +
                ", gateway='" + gateway + '\'' +
                ", uplusId='" + uplusId + '\'' +
                ", gatewayport=" + gatewayport +
                ", ip4hostaddress='" + ip4hostaddress + '\'' +
                ", port=" + port +
                ", security='" + security + '\'' +
                ", protocol='" + protocol + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
