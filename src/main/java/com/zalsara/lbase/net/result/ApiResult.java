package com.zalsara.lbase.net.result;

import java.util.HashMap;
import java.util.Map;

/**
 * The parsed result of an API answer: named values the parser put, read back by the caller.
 */
public class ApiResult {

    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** The value under key, cast to the caller's type; null when absent. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }
}
