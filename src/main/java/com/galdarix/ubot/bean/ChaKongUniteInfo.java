/*
 * Serializable holder for one entry of ChaKongDeviceInfo's unitedevice list. It holds type ids and
 * names, lastInst, subWeight and panelType as strings, plus a logoMap from string keys to string
 * values. Nothing is validated or defaulted, and every field is null until set.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ChaKongUniteInfo implements Serializable {

    /**
     * Fixed stream id; changing it stops instances serialized before from being read.
     */
    private static final long serialVersionUID = -2954848685423269116L;
    private String devTypeID;
    private String bigType;
    private String devType;
    private String infraTypeID;
    private String infraName;
    private String lastInst;
    private String subWeight;
    private String panelType;
    /**
     * Declared as HashMap rather than Map, so whatever is stored here is serializable along with
     * the object. The getter hands out the map itself, so edits through it change this object.
     */
    private HashMap<String, String> logoMap;

    public String getBigType() {
        return bigType;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevTypeID() {
        return devTypeID;
    }

    public String getInfraName() {
        return infraName;
    }

    public String getInfraTypeID() {
        return infraTypeID;
    }

    public String getLastInst() {
        return lastInst;
    }

    public HashMap<String, String> getLogoMap() {
        return logoMap;
    }

    public String getPanelType() {
        return panelType;
    }

    public String getSubWeight() {
        return subWeight;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevTypeID(String devTypeID) {
        this.devTypeID = devTypeID;
    }

    public void setInfraName(String infraName) {
        this.infraName = infraName;
    }

    public void setInfraTypeID(String infraTypeID) {
        this.infraTypeID = infraTypeID;
    }

    public void setLastInst(String lastInst) {
        this.lastInst = lastInst;
    }

    public void setLogoMap(HashMap<String, String> logoMap) {
        this.logoMap = logoMap;
    }

    public void setPanelType(String panelType) {
        this.panelType = panelType;
    }

    public void setSubWeight(String subWeight) {
        this.subWeight = subWeight;
    }

}
