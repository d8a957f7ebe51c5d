package com.mitera.bradelia.utils;

import java.util.Map;

/**
 * Null-safe reads from maps.
 */
public class MapUtils {
    /** The value under the key as text; "" when the map or the value is missing. */
    public static String get(Map<String, ?> map, String key) {
        Object value = getValue(map, key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The value under the key, or null. */
    public static <V> V getObject(Map<String, V> map, String key) {
        return map == null ? null : map.get(key);
    }

    /** The value under the key, or null. */
    public static Object getValue(Map<String, ?> map, String key) {
        return map == null ? null : map.get(key);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
