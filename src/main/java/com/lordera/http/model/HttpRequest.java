package com.lordera.http.model;

/**
 * What a callback knows about the request it belongs to; set before the request runs.
 */
public class HttpRequest {
    /** Wall-clock time in milliseconds when the request was started. */
    public long requestTime;
    /** The full url that was sent. */
    public String url;
    /** The method that was sent, e.g. "GET". */
    public String method;

    public HttpRequest() {
    }

    public HttpRequest(String url, String method, long requestTime) {
        this.url = url;
        this.method = method;
        this.requestTime = requestTime;
    }
}
