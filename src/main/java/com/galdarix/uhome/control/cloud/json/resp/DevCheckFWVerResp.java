/*
 * Response to a firmware version check, filled from JSON through the @JsonKey names. It gives an
 * error number, the model, a version string and a nested Firmware object. The Firmware fields url,
 * size, digest, digestAlg, key, keyAlg and timeout match by name the fields that BoardFOTAReq
 * takes.
 */
package com.galdarix.uhome.control.cloud.json.resp;

import com.galdarix.library.json.annotation.JsonKey;

public class DevCheckFWVerResp {

    @JsonKey(name = "errNo")
    int errNo;
    @JsonKey(name = "model")
    String model;
    /**
     * Top-level version, separate from Firmware.vers; both use the JSON key vers, but at different
     * nesting levels.
     */
    @JsonKey(name = "vers")
    String vers;
    @JsonKey(name = "firmware")
    Firmware firmware;

    /**
     * A non-static inner class, so every instance needs an enclosing DevCheckFWVerResp to be
     * constructed; code outside the outer class must write outer.new Firmware().
     */
    public class Firmware {
        @JsonKey(name = "vers")
        String vers;
        @JsonKey(name = "url")
        String url;
        @JsonKey(name = "timeout")
        int timeout;
        @JsonKey(name = "size")
        int size;
        @JsonKey(name = "digest")
        String digest;
        @JsonKey(name = "digestAlg")
        String digestAlg;
        @JsonKey(name = "desc")
        String desc;
        @JsonKey(name = "key")
        String key;
        @JsonKey(name = "keyAlg")
        String keyAlg;

        public String getDesc() {
            return desc;
        }

        public String getDigest() {
            return digest;
        }

        public String getDigestAlg() {
            return digestAlg;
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

        public String getUrl() {
            return url;
        }

        public String getVers() {
            return vers;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public void setDigestAlg(String digestAlg) {
            this.digestAlg = digestAlg;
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

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVers(String vers) {
            this.vers = vers;
        }
    }


    public int getErrNo() {
        return errNo;
    }

    public Firmware getFirmware() {
        return firmware;
    }

    public String getModel() {
        return model;
    }

    public String getVers() {
        return vers;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setFirmware(Firmware firmware) {
        this.firmware = firmware;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVers(String vers) {
        this.vers = vers;
    }
}
