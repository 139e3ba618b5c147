/*
 * Request that starts the module with a clientId, profileUrl and profileSavePath. buildJson wraps
 * this object's JSON under module_start_req, and ProtocolProcessor pairs the class with
 * ModuleStartResp. A reply of any other class is therefore reported to the callback as a timeout.
 */
package com.galdarix.uhome.usdk.base.json.req;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicReq;

public class ModuleStartReq extends BasicReq {

    @JsonKey(name = "clientId")
    private String clientId;

    @JsonKey(name = "profileUrl")
    private String profileUrl;

    @JsonKey(name = "profileSavePath")
    private String profileSavePath;

    /**
     * super() draws the sn, so each instance gets its own serial number.
     */
    public ModuleStartReq() {
        super();
    }

    /**
     * Fields set after init() are missing from the cached content, so set all three first.
     */
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("module_start_req", JsonUtils.toJson(this));
        return jsonBuilder.build();
    }

    public String getClientId() {
        return clientId;
    }

    public String getProfileSavePath() {
        return profileSavePath;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setProfileSavePath(String profileSavePath) {
        this.profileSavePath = profileSavePath;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String toString() {
        return "ModuleStartReq{" +
                super.toString() +
                ", clientId=" + clientId +
                ", profileUrl=" + profileUrl +
                ", profileSavePath=" + profileSavePath +
                "}";
    }
}
