package com.galdarix.ubot.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON of the app's beans: toJson the plain form, toJson2 without HTML escaping (the form the app stores), fromJson2
 * reads it back, fromJsonKeepNulls reads with a Gson that keeps null fields.
 */
public class GsonTools {
    private static final Gson GSON = new Gson();
    private static final Gson GSON_NO_ESCAPE = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson GSON_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson2(Object object) {
        return GSON_NO_ESCAPE.toJson(object);
    }

    public static <T> T fromJson2(String json, Class<T> classOfT) {
        return GSON_NO_ESCAPE.fromJson(json, classOfT);
    }

    public static <T> T fromJsonKeepNulls(String json, Class<T> classOfT) {
        return GSON_NULLS.fromJson(json, classOfT);
    }
}
