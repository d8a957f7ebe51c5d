// Stand-in for WeBank's HTTP client (com.webank.mbank.wehttp, not served by Maven Central): the
// request log levels.
package com.webank.mbank.wehttp;

/** How much of each request is logged. */
public final class WeLog {

    private WeLog() {
    }

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }
}
