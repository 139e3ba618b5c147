/*
 * Holds when a scene is active: a start and end time as strings, plus the list of days it applies
 * to. All three are plain fields with getters and setters, and the class is Serializable so it can
 * be passed along with the scene.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场景的生效时间段：起止时间（HH:mm）与生效的星期列表。
 */
public class DateTrigger implements Serializable {

    private String start;
    private String end;
    /**
     * The days the time window applies to, kept as strings.
     */
    private List<String> day;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public List<String> getDay() {
        return day;
    }

    public void setDay(List<String> day) {
        this.day = day;
    }
}
