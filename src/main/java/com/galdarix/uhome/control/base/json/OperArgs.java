package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotations.JsonKey;

/** One argument of a device operation: name and value. */
public class OperArgs {
    @JsonKey(name = "name")
    private String name;
    @JsonKey(name = "value")
    private String value;

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
