package com.mitera.bradelia.module.webview;

/**
 * Gets the answer of a request that a web page had the app send for it: the page's request id,
 * the HTTP status (-1 on failure), the headers and cookies as JSON, the body in Base64 (or the
 * error text) and 1 when a response arrived, 0 when none did.
 */
public interface ProxyResultHandler {
    void proxy_result(String requestId, int status, String headers, String cookies, String body, int success);
}
