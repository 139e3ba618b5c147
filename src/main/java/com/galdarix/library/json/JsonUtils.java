package com.galdarix.library.json;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.library.json.annotation.JsonKey;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;

/**
 * JSON through gson, with the field names the SDK's annotations give: {@link JsonKey} (name or value), the other
 * package's {@link com.galdarix.library.json.annotations.JsonKey} and {@link JsonField}. Fields marked
 * {@code @JsonKey(serialize = false)} are left out.
 */
public final class JsonUtils {

    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapterFactory(new TypeAdapterFactory() {
                @Override
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    Class<?> outer = WRITING.get();
                    WRITING.set(type.getRawType());
                    try {
                        return gson.getDelegateAdapter(this, type);
                    } finally {
                        WRITING.set(outer);
                    }
                }
            })
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    return nameOf(f);
                }
            })
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    JsonKey key = f.getAnnotation(JsonKey.class);
                    return key != null && !key.serialize() || hiddenBySubclass(f);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    /** The class whose adapter is being built, so that a field a subclass declares again (same JSON name) wins. */
    private static final ThreadLocal<Class<?>> WRITING = new ThreadLocal<>();

    /** Whether a class below the field's own class, in the class whose adapter is being built, declares a field of the same JSON name. */
    static boolean hiddenBySubclass(FieldAttributes f) {
        Class<?> c = WRITING.get();
        if (c == null || c == f.getDeclaringClass() || !f.getDeclaringClass().isAssignableFrom(c)) {
            return false;
        }
        String name;
        try {
            name = nameOf(f.getDeclaringClass().getDeclaredField(f.getName()));
        } catch (NoSuchFieldException e) {
            return false;
        }
        for (; c != null && c != f.getDeclaringClass(); c = c.getSuperclass()) {
            for (Field sub : c.getDeclaredFields()) {
                if (name.equals(nameOf(sub))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonElement tree(Object o) {
        WRITING.set(o == null ? null : o.getClass());
        try {
            return GSON.toJsonTree(o);
        } finally {
            WRITING.remove();
        }
    }

    static String nameOf(Field f) {
        JsonKey key = f.getAnnotation(JsonKey.class);
        if (key != null) {
            if (!key.name().isEmpty()) {
                return key.name();
            }
            if (!key.value().isEmpty()) {
                return key.value();
            }
        }
        com.galdarix.library.json.annotations.JsonKey key2 = f.getAnnotation(com.galdarix.library.json.annotations.JsonKey.class);
        if (key2 != null && !key2.name().isEmpty()) {
            return key2.name();
        }
        JsonField field = f.getAnnotation(JsonField.class);
        if (field != null && !field.value().isEmpty()) {
            return field.value();
        }
        return f.getName();
    }

    public static String toJson(Object o) {
        return GSON.toJson(tree(o));
    }

    public static String toJsonString(Object o) {
        return GSON.toJson(tree(o));
    }

    public static JsonElement toJsonTree(Object o) {
        return tree(o);
    }

    public static JsonElement toJsonElement(Object o) {
        return tree(o);
    }

    /** The object as a JSON object; an object that is no JSON object (null, a list) gives an empty one. */
    public static JsonObject toJsonObject(Object o) {
        JsonElement e = tree(o);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
