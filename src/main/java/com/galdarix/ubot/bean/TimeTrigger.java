/*
 * Stores a time of day as hour and minute strings mapped by Gson, and compares two triggers by
 * both fields.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.utils.CommonUtil;

import java.io.Serializable;

public class TimeTrigger implements Serializable{

    /**
     * Kept as text, so no range check on hour or minute happens here.
     */
    @Expose
    @SerializedName("hour")
    private String hour;

    @Expose
    @SerializedName("min")
    private String min;

    public TimeTrigger(){}

    public TimeTrigger(String hour, String min) {
        this.hour = hour;
        this.min = min;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TimeTrigger)) {
            return false;
        }
        TimeTrigger timeTrigger = (TimeTrigger) obj;
        // Two triggers are equal only when both hour and min match under CommonUtil.equalsSafe.
        if (CommonUtil.equalsSafe(hour, timeTrigger.getHour()) && CommonUtil.equalsSafe(min, timeTrigger.getMin())) {
            return true;
        }
        return false;
    }

    public String getHour() {
        return hour;
    }

    public String getMin() {
        return min;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    /**
     * This setter is named setmin with a lowercase m, and callers must use that exact name.
     */
    public void setmin(String min) {
        this.min = min;
    }

}
