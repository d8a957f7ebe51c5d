package com.lordera.http.config;

import java.util.LinkedHashMap;

/**
 * Headers of one request, by name, in the order they were set.
 */
public class RequestHeaders extends LinkedHashMap<String, String> {

    /** Sets a header; a later value for the same name replaces the earlier one. */
    public RequestHeaders add(String name, String value) {
        put(name, value);
        return this;
    }
}
