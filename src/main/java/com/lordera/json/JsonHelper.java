/*
 * Keeps one eagerly built instance holding a single Gson used in both directions; reading turns
 * null input and syntax errors into a null result instead of throwing.
 */
package com.lordera.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Shared Gson for turning server JSON into beans; malformed JSON gives null.
 */
public final class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();
    private final Gson gson = new Gson();

    private JsonHelper() {
    }

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            // Only syntax errors are caught; other Gson exceptions still reach the caller.
            return null;
        }
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
