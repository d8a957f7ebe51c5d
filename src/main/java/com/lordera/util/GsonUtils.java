/*
 * Holds two shared Gson instances: a default one, and one limited to fields marked @Expose.
 */
package com.lordera.util;

/**
 * 主要作为 gson 的容器
 */
public class GsonUtils {
    private static com.google.gson.Gson gson = new com.google.gson.Gson();
    private static com.google.gson.Gson secondaryGson = new com.google.gson.GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

    public static com.google.gson.Gson getGson() {
        return GsonUtils.gson;
    }

    public static com.google.gson.Gson getSecondaryGson() {
        return GsonUtils.secondaryGson;
    }
}
