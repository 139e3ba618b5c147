/*
 * Carries the parameters of a board firmware upgrade request and turns them into a JSON message. A
 * caller fills the fields through the setters, and buildJson then serializes the object and nests
 * the result under a single named key. The @JsonKey annotations give each field its JSON name. The
 * int fields stay 0 if they are never set.
 */
package com.galdarix.uhome.control.cloud.json.req;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.base.json.req.BasicDeviceReq;

public class BoardFOTAReq extends BasicDeviceReq {
    @JsonKey(name = "traceId")
    private String traceId;
    @JsonKey(name = "key")
    String key;
    @JsonKey(name = "keyAlg")
    String keyAlg;
    @JsonKey(name = "size")
    int size;
    @JsonKey(name = "digest")
    String digest;
    @JsonKey(name = "digestAlg")
    String digestAlg;
    /**
     * Stored as url in Java but written as upgradePackageURL in the JSON, so searching for the
     * wire name will not find the getter or setter.
     */
    @JsonKey(name = "upgradePackageURL")
    String url;
    @JsonKey(name = "timeout")
    int timeout;
    /**
     * Separate from timeout above; each of the two is serialized under its own key.
     */
    @JsonKey(name = "fotaTimeout")
    int fotaTimeout;


    @Override
    public String buildJson() {
        JsonBuilder builder = new JsonBuilder();
        // The whole request becomes the value of device_start_board_fota_req, so the output is one
        // object with that single key.
        builder.put("device_start_board_fota_req", JsonUtils.toJson(this));
        return builder.build();
    }

    public String getDigest() {
        return digest;
    }

    public String getDigestAlg() {
        return digestAlg;
    }

    public int getFotaTimeout() {
        return fotaTimeout;
    }

    public String getKey() {
        return key;
    }

    public String getKeyAlg() {
        return keyAlg;
    }

    public int getSize() {
        return size;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUrl() {
        return url;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setDigestAlg(String digestAlg) {
        this.digestAlg = digestAlg;
    }

    public void setFotaTimeout(int fotaTimeout) {
        this.fotaTimeout = fotaTimeout;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyAlg(String keyAlg) {
        this.keyAlg = keyAlg;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
