package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonKey;

/** One attribute in a notification of the SDK core: name and value. */
public class Attr {
    @JsonKey(name = "name")
    private String name;
    @JsonKey(name = "value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
