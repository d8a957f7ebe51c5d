/*
 * Holds one routing table entry: a key, an implementation class and a singleton flag. Construction
 * rejects a missing key or class, and toString always yields the fixed label.
 */
package com.sankuai.waimai.router.instance;

/**
 * 路由配置表条目：key、实现类和是否单例
 */

public class RouteEntry {

    private final String key;
    /**
     * Set only in the constructor, always to the empty string.
     */
    private final String label; //this is fixed a empty string.
    private final Class implementation;
    private final boolean singleton;

    public RouteEntry(String key, Class implementation, boolean singleton) {
        // A null key or implementation throws RuntimeException before any field is assigned.
        if (null == key || null == implementation) {
            throw new RuntimeException("key和implementation不应该为空");
        }
        this.key = key;
        this.label = "";
        this.implementation = implementation;
        this.singleton = singleton;
    }

    public Class getImplementation() {
        return implementation;
    }

    public boolean isSingleton() {
        return singleton;
    }

    /**
     * Returns label, so every entry prints as an empty string rather than its key or class.
     */
    @Override
    public String toString() {
        return label;
    }
}
