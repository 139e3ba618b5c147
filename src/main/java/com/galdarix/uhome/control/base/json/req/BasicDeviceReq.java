/*
 * Base for requests aimed at a single device: devId is written under the JSON key devId, and
 * subclasses add the rest.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicReq;

/** A request about one device, named by its id. */
public abstract class BasicDeviceReq extends BasicReq {
    @JsonKey(name = "devId")
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    @Override
    public String toString() {
        // Appends devId to the text the base request produces.
        return super.toString() + ", devId=" + devId;
    }
}
