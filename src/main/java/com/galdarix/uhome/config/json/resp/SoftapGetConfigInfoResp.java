/*
 * Holds the reply to a softAP configuration-info query, mapped field by field from JSON keys. The
 * fields cover the modes, device id, IP, protocol version string, a reason code, uplusId and a
 * list of ApInfo entries. Setters store values as given, except setApList, which refuses null.
 * toString prints every field and turns a missing AP list into "[]".
 */
package com.galdarix.uhome.config.json.resp;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.config.json.ApInfo;
import com.galdarix.uhome.usdk.base.json.BasicResp;

import java.util.ArrayList;

/**
 * softap获取配置信息返回.
 */
public class SoftapGetConfigInfoResp extends BasicResp{
    @JsonKey(name = "mode")
    private int mode;

    @JsonKey(name = "softapConfigMode")
    private int softapConfigMode;

    @JsonKey(name = "devId")
    private String devId;

    @JsonKey(name = "ip")
    private String ip;

    @JsonKey(name = "eProtocolVer")
    private String  eProtocolVer;

    /**
     * No getter or setter exists for reason in this class; toString is the only place that reads
     * it.
     */
    @JsonKey(name = "reason")
    private int     reason;

    @JsonKey(name = "uplusId")
    private String uplusId;

    /**
     * Stays null until set, and toString allows for that.
     */
    @JsonKey(name = "apList")
    private ArrayList<ApInfo> apList;

    public ArrayList<ApInfo> getApList() {
        return apList;
    }

    public String getDevId() {
        return devId;
    }

    public String getIp() {
        return ip;
    }

    public int getMode() {
        return mode;
    }

    public int getSoftapConfigMode() {
        return softapConfigMode;
    }

    public String getUplusId() {
        return uplusId;
    }

    /**
     * Accessor names keep the field's lowercase leading "e" (geteProtocolVer / seteProtocolVer),
     * so callers must use these exact spellings.
     */
    public String geteProtocolVer() {
        return eProtocolVer;
    }

    /**
     * Throws IllegalArgumentException on null, so this setter cannot clear the list, though the
     * field is still null before any call.
     */
    public void setApList(ArrayList<ApInfo> apList) {
        if(null == apList) {
            throw new IllegalArgumentException("apList should not be null");
        }
        this.apList = apList;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSoftapConfigMode(int softapConfigMode) {
        this.softapConfigMode = softapConfigMode;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    public void seteProtocolVer(String eProtocolVer) {
        this.eProtocolVer = eProtocolVer;
    }

    @Override
    public String toString() {
        // A null apList prints as "[]", the same text an empty list gives, so the output does not
        // tell the two apart.
        return "SoftapGetConfigInfoResp{" +
                "sn=" + getSn() +
                ", errNo=" + getErrNo() +
                ", mode=" + mode +
                ", softapConfigMode=" + softapConfigMode +
                ", reason=" + reason +
                ", uplusId=" + uplusId +
                ", devId=" + devId +
                ", ip=" + ip +
                ", eProtocolVer=" + eProtocolVer +
                ", apList=" + ( null == apList ? "[]" : apList.toString()) +
                '}';
    }
}
