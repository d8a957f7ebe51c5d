package com.lordera.http;

import java.util.HashMap;
import java.util.Map;

/**
 * A parsed reply as the callbacks receive it: data is the response
 * class the request names. Extras let a callback hand values from its child-thread work
 * (handleInChildThread) to onSuccess.
 */
public class HttpResponse2<T> {
    /** The parsed reply. */
    public T data;

    private final Map<String, Object> extras = new HashMap<>();

    public HttpResponse2() {
    }

    public HttpResponse2(T data) {
        this.data = data;
    }

    public void putExtra(String key, Object value) {
        synchronized (extras) {
            extras.put(key, value);
        }
    }

    /** The extra stored under key, or null. */
    public Object getExtra(String key) {
        synchronized (extras) {
            return extras.get(key);
        }
    }
}
