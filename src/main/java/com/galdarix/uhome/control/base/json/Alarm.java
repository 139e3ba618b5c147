package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonKey;

/** One alarm in a notification of the SDK core: name, value and time. */
public class Alarm {
    @JsonKey(name = "name")
    private String name;
    @JsonKey(name = "value")
    private String value;
    @JsonKey(name = "timestamp")
    private String timestamp;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return name + "=" + value + "@" + timestamp;
    }
}
