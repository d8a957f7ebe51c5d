package com.lordera.http;

import java.util.HashMap;
import java.util.Map;

/**
 * A parsed reply as the callbacks receive it: data (also readable as resp) is the response
 * class the request names. Extras let a callback hand values from its child-thread work
 * (handleInChildThread) to onSuccess.
 */
public class HttpResponse2<T> {
    /** The parsed reply. */
    public T data;
    /** The same parsed reply as data, set together with it by the network layer. */
    public T resp;

    private final Map<String, Object> extras = new HashMap<>();

    public HttpResponse2() {
    }

    public HttpResponse2(T data) {
        this.data = data;
        this.resp = data;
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

    /** Same as putExtra. */
    public void put(String key, Object value) {
        putExtra(key, value);
    }

    /** Same as getExtra. */
    public Object get(String key) {
        return getExtra(key);
    }
}
