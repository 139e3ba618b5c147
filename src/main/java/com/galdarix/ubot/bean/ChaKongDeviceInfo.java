/*
 * Serializable holder for one device record: id, name, status, token, seed, lastInst, bigType and
 * devType strings, plus a list of ChaKongUniteInfo entries. ChaKongListInfo collects these records
 * in its device list. Every field is a plain get/set pair with no checks or defaults.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;
import java.util.List;

public class ChaKongDeviceInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable across compatible class changes. Changing
     * it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6045571525520041722L;
    private String devID;
    private String devName;
    private String devStatus;
    private String token;
    private String seed;
    private String lastInst;
    private String bigType;
    private String devType;
    /**
     * Serializing this object serializes the list too, so the list instance must itself be
     * Serializable; ChaKongUniteInfo is. It is null until set.
     */
    private List<ChaKongUniteInfo> unitedevice;

    public String getBigType() {
        return bigType;
    }

    public String getDevID() {
        return devID;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevStatus() {
        return devStatus;
    }

    public String getDevType() {
        return devType;
    }

    public String getLastInst() {
        return lastInst;
    }

    public String getSeed() {
        return seed;
    }

    public String getToken() {
        return token;
    }

    public List<ChaKongUniteInfo> getUnitedevice() {
        return unitedevice;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevStatus(String devStatus) {
        this.devStatus = devStatus;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setLastInst(String lastInst) {
        this.lastInst = lastInst;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnitedevice(List<ChaKongUniteInfo> unitedevice) {
        this.unitedevice = unitedevice;
    }

}
