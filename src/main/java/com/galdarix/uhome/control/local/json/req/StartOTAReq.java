/*
 * Describes a request to start an OTA update on a module, with the file path, IP, port and
 * security version to use, and turns it into JSON. Unlike the BLE history requests, buildJson puts
 * the object itself in a one-entry map under module_start_ota_req and hands the map to
 * JsonUtils.toJsonString. The converter therefore handles the nested object. The timeout is kept
 * on the object, but its key is flagged serialize = false.
 */
package com.galdarix.uhome.control.local.json.req;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.uhome.control.base.json.req.BasicDeviceReq;

import java.util.HashMap;
import java.util.Map;

public class StartOTAReq extends BasicDeviceReq {

    @JsonKey( name = "module" )
    private String module;

    /**
     * This is the only key here marked serialize = false, and because it is an int, an unset
     * timeout reads 0 through getTimeout.
     */
    @JsonKey( name = "timeout", serialize = false )
    private int timeout;

    @JsonKey( name = "otaFilePath" )
    private String otaFilePath;

    @JsonKey( name = "ip" )
    private String ip;

    @JsonKey( name = "port" )
    private int port;

    @JsonKey( name = "securityVersion" )
    private String securityVersion;

    public String getIp() {
        return ip;
    }

    public String getModule() {
        return module;
    }

    public String getOtaFilePath() {
        return otaFilePath;
    }

    public int getPort() {
        return port;
    }

    public String getSecurityVersion() {
        return securityVersion;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOtaFilePath(String otaFilePath) {
        this.otaFilePath = otaFilePath;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSecurityVersion(String securityVersion) {
        this.securityVersion = securityVersion;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String buildJson(){
        // A capacity of 1 matches the single entry added below.
        Map<String, Object> datas = new HashMap<>(1);
        datas.put("module_start_ota_req", this);
        return JsonUtils.toJsonString(datas);
    }

    @Override
    public String toString() {
        return "StartOTAReq{" +
                "module='" + module + '\'' +
                ", timeout=" + timeout +
                ", otaFilePath='" + otaFilePath + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", securityVersion='" + securityVersion + '\'' +
                '}';
    }
}
