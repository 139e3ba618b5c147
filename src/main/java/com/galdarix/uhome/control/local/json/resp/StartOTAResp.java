/*
 * Holds the module and device id read back from a start-OTA response, on top of what BasicResp
 * carries. The fields are bound to the JSON keys module and devId through @JsonKey, and the
 * getters and setters expose them as plain strings.
 */
package com.galdarix.uhome.control.local.json.resp;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicResp;

public class StartOTAResp extends BasicResp {

    @JsonKey( name = "module" )
    private String module;

    @JsonKey( name = "devId" )
    private String devId;

    public String getDevId() {
        return devId;
    }

    public String getModule() {
        return module;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public String toString() {
        return "StartOTAResp{" +
                "module='" + module + '\'' +
                ", devId='" + devId + '\'' +
                '}';
    }
}
