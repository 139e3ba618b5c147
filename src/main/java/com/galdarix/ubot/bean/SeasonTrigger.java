/*
 * Holds a list of season strings that Gson maps under the key season. Two instances are equal when
 * their lists compare equal through CommonUtil.equalsSafe.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeasonTrigger implements Serializable {

    @Expose
    @SerializedName("season")
    private List<String> season = new ArrayList();

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SeasonTrigger)) {
            return false;
        }
        return CommonUtil.equalsSafe(this.season, ((SeasonTrigger) obj).getSeason());
    }

    public List<String> getSeason() {
        return this.season;
    }

    public void setSeason(List<String> season) {
        this.season = season;
    }
}
