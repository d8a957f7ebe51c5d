package com.lordera.http;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * A reply body that was read and replaced, e.g. by the decoder: the original headers give its
 * content type; the length is unknown.
 */
public class BufferedResponseBody extends ResponseBody {

    private final Headers headers;
    private final BufferedSource source;

    public BufferedResponseBody(Headers headers, BufferedSource source) {
        this.headers = headers;
        this.source = source;
    }

    @Override
    public MediaType contentType() {
        String type = headers != null ? headers.get("Content-Type") : null;
        return type != null ? MediaType.parse(type) : null;
    }

    @Override
    public long contentLength() {
        return -1L;
    }

    @Override
    public BufferedSource source() {
        return source;
    }
}
