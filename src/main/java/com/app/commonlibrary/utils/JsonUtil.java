package com.app.commonlibrary.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Reads a JSON object into the @JsonKey String fields of a new instance; a value that is itself
 * an object or array is kept as its JSON text, and absent or null keys leave the field null.
 */
public class JsonUtil {

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            JSONObject object = new JSONObject(json);
            T result = cls.newInstance();
            for (Field field : cls.getDeclaredFields()) {
                JsonKey key = field.getAnnotation(JsonKey.class);
                if (key != null && !object.isNull(key.name())) {
                    field.setAccessible(true);
                    field.set(result, object.get(key.name()).toString());
                }
            }
            return result;
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad JSON for " + cls.getName() + ": " + json, e);
        }
    }
}
