package com.lordera.util;

/**
 * 主要作为 gson 的容器
 */
public class GsonUtils {
    private static com.google.gson.d gson = new com.google.gson.d();
    /**
     * A second instance from a separately configured builder, so the two may serialize the same
     * object differently.
     */
    private static com.google.gson.d secondaryGson = new com.google.gson.e()
            .a()
            .b();

    public static com.google.gson.d getGson() {
        return GsonUtils.gson;
    }

    public static com.google.gson.d getSecondaryGson() {
        return GsonUtils.secondaryGson;
    }
}
