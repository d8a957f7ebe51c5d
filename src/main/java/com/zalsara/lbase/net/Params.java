package com.zalsara.lbase.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters as name/value text pairs, in the order they were put.
 */
public class Params {

    private final Map<String, String> map = new LinkedHashMap<>();

    /** Sets a parameter; a null value is stored as an empty text. */
    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        map.put(key, value == null ? "" : value);
    }

    /** Sets a parameter to the text of the value. */
    public void put(String key, Object value) {
        put(key, value == null ? null : String.valueOf(value));
    }

    public String get(String key) {
        return map.get(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    /** The parameters as a live map. */
    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
