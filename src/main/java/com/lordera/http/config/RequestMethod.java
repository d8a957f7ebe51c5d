package com.lordera.http.config;

/**
 * HTTP method of a request. The order matters: the volley-compatible requests pass ordinal()
 * on as the volley method number (GET = 0, POST = 1).
 */
public enum RequestMethod {
    GET,
    POST
}
