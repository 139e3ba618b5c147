package com.galdarix.library.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Builds one JSON object member by member. A String value is taken as JSON text (as {@link JsonUtils#toJson} makes it)
 * and embedded as JSON; any other object is serialized through {@link JsonUtils}.
 */
public class JsonBuilder {
    private final JsonObject root = new JsonObject();

    public JsonBuilder add(String key, JsonElement value) {
        root.add(key, value);
        return this;
    }

    public JsonBuilder put(String key, Object value) {
        if (value instanceof JsonElement) {
            root.add(key, (JsonElement) value);
        } else if (value instanceof String) {
            root.add(key, JsonParser.parseString((String) value));
        } else {
            root.add(key, JsonUtils.toJsonTree(value));
        }
        return this;
    }

    public String build() {
        return root.toString();
    }

    public String toJson() {
        return root.toString();
    }

    @Override
    public String toString() {
        return root.toString();
    }
}
