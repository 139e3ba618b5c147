/*
 * Prepares request payloads: toMap flattens a map or a plain object into string form fields, and
 * toEntity serializes any object to a JSON body with Gson.
 */
package com.galdarix.user.center.util.NetWork;

import com.google.gson.Gson;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a request object into form fields (a map's non-null entries, or the object's non-null fields, by name, its
 * superclasses' too) or a JSON body.
 */
public class ParamConverter {

    public static Map<String, String> toMap(Object params) throws InvocationTargetException, IllegalAccessException {
        Map<String, String> map = new HashMap<>();
        // No params gives an empty map, not null.
        if (params == null) {
            return map;
        }
        if (params instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                // Null values are dropped; keys and values pass through String.valueOf, e.g. 1
                // becomes "1".
                if (e.getValue() != null) {
                    map.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            return map;
        }
        // Walks from the object's class up to, but not including, Object; subclass fields come
        // first, so the containsKey check lets them win over a same-named superclass field.
        for (Class<?> c = params.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                // Non-public fields need setAccessible before get; primitives come back boxed, so
                // a long 0 becomes "0" and is kept.
                f.setAccessible(true);
                Object value = f.get(params);
                if (value != null && !map.containsKey(f.getName())) {
                    map.put(f.getName(), String.valueOf(value));
                }
            }
        }
        return map;
    }

    public static HttpEntity toEntity(Object params) {
        // A null request gives an empty body that is still typed as JSON.
        return new StringEntity(params == null ? "" : new Gson().toJson(params), ContentType.APPLICATION_JSON);
    }
}
