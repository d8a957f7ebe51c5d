package com.sankuai.waimai.router.instance;

import java.util.HashMap;
import java.util.Map;

/**
 * Pool of the singleton service instances, one per class.
 */
public class SingletonPool {
    private static final Map<Class<?>, Object> POOL = new HashMap<>();

    /**
     * The pooled instance of the class, or null.
     */
    public static synchronized Object get(Class<?> clazz) {
        return POOL.get(clazz);
    }

    public static synchronized void put(Class<?> clazz, Object instance) {
        if (instance != null) {
            POOL.put(clazz, instance);
        }
    }
}
