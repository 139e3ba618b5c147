/*
 * Holds network readings for a device as five int fields tagged strength, lrtt, lplr, rrtt and
 * rplr, plus a module string, all stored as given by plain setters.
 */
package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotations.JsonKey;

public class NetworkQualityResp extends BasicDeviceResp {
    /**
     * Unlike the other fields, module carries no JsonKey tag, and toString below leaves it out.
     */
    private String module;
    @JsonKey(name = "strength")
    private int strength;
    /**
     * The four int readings default to 0 when never set, so within this class a 0 reading looks
     * the same as an absent one.
     */
    @JsonKey(name = "lrtt")
    private int lrtt;
    @JsonKey(name = "lplr")
    private int lplr;
    @JsonKey(name = "rrtt")
    private int rrtt;
    @JsonKey(name = "rplr")
    private int rplr;

    public int getLplr() {
        return this.lplr;
    }

    public int getLrtt() {
        return this.lrtt;
    }

    public String getModule() {
        return this.module;
    }

    public int getRplr() {
        return this.rplr;
    }

    public int getRrtt() {
        return this.rrtt;
    }

    public int getStrength() {
        return this.strength;
    }

    public void setLplr(int paramInt) {
        this.lplr = paramInt;
    }

    public void setLrtt(int paramInt) {
        this.lrtt = paramInt;
    }

    public void setModule(String paramString) {
        this.module = paramString;
    }

    public void setRplr(int paramInt) {
        this.rplr = paramInt;
    }

    public void setRrtt(int paramInt) {
        this.rrtt = paramInt;
    }

    public void setStrength(int paramInt) {
        this.strength = paramInt;
    }

    @Override
    public String toString() {
        // Appends strength and the four readings after the BasicDeviceResp text, which supplies
        // devId, span and code.
        return "NetworkQualityResp{" + super.toString() + ", strength=" + this.strength + ", lrtt=" + this.lrtt + ", lplr=" + this.lplr + ", rrtt=" + this.rrtt + ", rplr=" + this.rplr + '}';
    }
}
