package com.lordera.http.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the network layer parses replies with. Replies fill every field of a response class
 * by name (no @Expose needed); request parameters are collected from @Expose fields separately.
 */
public class GsonProvider {

    private static final GsonProvider instance = new GsonProvider();

    private final Gson gson;

    private GsonProvider() {
        gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    }

    public static GsonProvider getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
